/*
 * Maps a dialog record to a bind-doctor list item. The record is given a last message to show
 * first, and it is changed in place before the item wraps it.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import android.text.TextUtils;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.VDialogDTO;
import com.pingan.papd.medical.mainpage.ventity.listitem.PdBindDoctorItemInfo;

public class PdBindDoctorMapper extends AbsItemMapper<AbsItemInfo, VDialogDTO, MainPageModule> {

    public PdBindDoctorMapper(int moduleType) {
        super(moduleType);
    }
    @Override
    protected AbsItemInfo createItemInfo(VDialogDTO moduleData, int moduleType, MainPageModule module) {
        fillLastMessage(moduleData);
        return new PdBindDoctorItemInfo(moduleType, moduleData);
    }

    /**
     * A null or empty lastMessageContent is replaced with defaultContent, which may itself be
     * empty. A null record throws here.
     */
    private void fillLastMessage(VDialogDTO vdto) {
        if (TextUtils.isEmpty(vdto.lastMessageContent)) {
            vdto.lastMessageContent = vdto.defaultContent;
        }
    }
}
