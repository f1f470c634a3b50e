package com.pingan.net.api.response;

/**
 * Answer of hm.getMainPageModule: the JSON content is the module list (RCMainPageInfoList's
 * JSON), which the caller reads from getData().
 */
public class MainPageInfoListResponse {

    public String data;

    private String json;

    public MainPageInfoListResponse() {
    }

    public MainPageInfoListResponse(String json) throws org.json.JSONException {
        this.json = json;
        this.data = json;
    }

    public String getData() {
        return data;
    }
}
