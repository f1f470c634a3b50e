package com.pingan.anydoor.anydoorui.module.bulemsg.model;

import java.util.List;

/**
 * Body of the blue-bar operation message answer.
 */
public class BlueOperationMsgBody {
    private String dataVersion;
    private List<BlueOperationMsgVo> data;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public List<BlueOperationMsgVo> getData() {
        return data;
    }

    public void setData(List<BlueOperationMsgVo> data) {
        this.data = data;
    }
}
