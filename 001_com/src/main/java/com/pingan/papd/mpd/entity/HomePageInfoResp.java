/*
 * Top-level home host response holding a person module and a dialog module. It counts as empty
 * when both are null, and it can copy itself by a JSON round trip.
 */
package com.pingan.papd.mpd.entity;

import org.fentanex.util.JsonMapper;

public class HomePageInfoResp {

    public PersonListModule personListModule;
    public DialogListModule dialogListModule;

    // deep copy
    public HomePageInfoResp copyOne() {
        // On any exception the original is returned, so the result may share state with this
        // instance.
        try {
            return JsonMapper.json2pojo(JsonMapper.pojo2json(this), HomePageInfoResp.class);
        }catch (Exception e){
            return this;
        }
    }

    public boolean isEmptyData() {
        return personListModule == null && dialogListModule == null;
    }

    @Override
    public String toString() {
        return "HomePageInfoResp{" +
                "personListModule=" + personListModule +
                ", dialogListModule=" + dialogListModule +
                '}';
    }

    /**
     * Both modules start out null, so isEmptyData is true for an Empty instance unless fields are
     * set later.
     */
    public static class Empty extends HomePageInfoResp{}
}
