/*
 * Groups the dialog section of the home response: head and tail entry lists, the consultation
 * dialog list, and float entries that HomePageDataModel passes on to build the floating booth.
 */
package com.pingan.papd.mpd.entity;

import java.util.List;

public class DialogListModule {
    public List<DialogConfigInfoResp> headModules;
    public List<ConsultDialogResp> dialogList;
    public List<DialogConfigInfoResp> tailModules;
    public List<DialogConfigInfoResp> floatModules;

    @Override
    public String toString() {
        return "DialogListModule{" +
                "headModule=" + headModules +
                ", dialogList=" + dialogList +
                ", tailModules=" + tailModules +
                ", floatModule=" + floatModules +
                '}';
    }
}
