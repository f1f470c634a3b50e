package com.pingan.api.response;

import java.util.List;

/**
 * JSON key "value"; one result per uploaded file.
 */
public class MultiFileGWRespond {
    public List<FileGWResponse> value;
}
