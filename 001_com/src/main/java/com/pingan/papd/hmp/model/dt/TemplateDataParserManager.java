/*
 * Routes page-module records to parsers by the module id derived from their code. isSupported
 * reports true only for ids 1030 and 1031. parse creates one parser per id through
 * DataParserFactory on first use and reuses it from a per-instance map.
 */
package com.pingan.papd.hmp.model.dt;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.papd.entity.PageModuleInfoWrapper;
import com.pingan.papd.hmp.MedicalModuleCodeMapper;

import java.util.HashMap;
import java.util.Map;

public class TemplateDataParserManager {

    private Map<Integer, IDataParse<OPMMainPageInfo, PageModuleInfoWrapper>> parsers =
            new HashMap<Integer, IDataParse<OPMMainPageInfo, PageModuleInfoWrapper>>();

    /**
     * 动态模版
     */
    public boolean isSupported(OPMMainPageInfo networkData) {
        // networkData is dereferenced directly, so it must be non-null.
        int moduleId = MedicalModuleCodeMapper.toModuleId(networkData.code);
        return 1030 == moduleId || 1031 == moduleId;
    }

    /**
     * 支持动态模版的数据解析
     */
    public PageModuleInfoWrapper parse(OPMMainPageInfo networkData) {
        int moduleId = MedicalModuleCodeMapper.toModuleId(networkData.code);
        // Ids other than 1030 and 1031 get the default parser, whose parse returns null.
        IDataParse<OPMMainPageInfo, PageModuleInfoWrapper> parser = parsers.get(moduleId);
        if (parser == null) {
            parser = DataParserFactory.getParser(moduleId);
            parsers.put(moduleId, parser);
        }
        return parser.parse(networkData);
    }
}
