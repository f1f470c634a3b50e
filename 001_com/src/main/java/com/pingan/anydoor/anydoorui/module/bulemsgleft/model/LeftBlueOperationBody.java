package com.pingan.anydoor.anydoorui.module.bulemsgleft.model;

/**
 * One message of the left-screen blue bar.
 */
public class LeftBlueOperationBody {
    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
