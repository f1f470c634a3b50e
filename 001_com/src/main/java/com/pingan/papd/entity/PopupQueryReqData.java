/*
 * Popup query request that carries a scenario code and, in the two-argument form, a confirmXref as
 * well.
 */
package com.pingan.papd.entity;

import java.io.Serializable;

public class PopupQueryReqData implements Serializable {
    private String scenario;
    private String confirmXref;
    private String contextData;

    public PopupQueryReqData(String code) {
        this.scenario = code;
    }

    public PopupQueryReqData(String code, String confirmXref) {
        this.scenario = code;
        this.confirmXref = confirmXref;
    }
}
