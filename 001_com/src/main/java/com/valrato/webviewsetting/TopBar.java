/*
 * Enumerates two top-bar modes, each carrying a string value, a visibility flag and a description.
 * Only the value is exposed, through getValue.
 */
package com.valrato.webviewsetting;

public enum TopBar {
    H5_TOPBAR("1", true,"展示H5 TopBar"),
    NATIVE_TOPBAR("0", false,"展示Native TopBar");

    private String value;
    private boolean visible;
    private String description;

    TopBar(String value, boolean visible, String description) {
      this.value = value;
      this.visible = visible;
      this.description = description;

    }

    public String getValue() {
        return value;
    }

}
