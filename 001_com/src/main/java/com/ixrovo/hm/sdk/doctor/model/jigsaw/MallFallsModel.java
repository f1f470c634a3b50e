package com.ixrovo.hm.sdk.doctor.model.jigsaw;

import java.util.List;

/**
 * Answer of the gateway's unicorn.getModulePaging call: one page of a mall module (the goods
 * falls of the health home), each section's goods as a JSON string in its content.
 */
public class MallFallsModel {

    public static class Api_UNICORN_SectionDTO {
        public long id;
        public String content;
    }

    public static class Api_UNICORN_ModuleDTO {
        public long id;
        public List<Api_UNICORN_SectionDTO> sections;
    }
}
