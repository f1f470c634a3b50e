/*
 * Popup query result: popup and confirmation flags, scenario, confirmXref, result text and binding
 * as a string. Binding describes a list of image and page URLs.
 */
package com.pingan.papd.entity;

import java.io.Serializable;
import java.util.List;

public class PopupQueryData implements Serializable {
    public boolean confirmRequired;
    public String confirmXref;
    public String scenario;
    public boolean popup;
    public String binding;
    public String result;

    public static class Binding {
        public List<BindingData> data;

        public static class BindingData {
            public String imgUrl;
            public String pageUrl;
        }
    }
}
