/*
 * Decides for each position whether a RecyclerView divider is hidden. The divider is hidden for
 * items whose module code is MEDICAL_O2O_CITY_GUIDE or DOCTOR_MAINPAGE_TEMPLET_V1_FASTCONSULT and
 * shown otherwise.
 */
package com.pingan.papd.hmp.mv;

import android.support.v7.widget.RecyclerView;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.devlog.DLog;
import com.pingan.papd.entity.PageModuleInfoWrapper;
import com.pingan.papd.hmp.adapter.MedicalMainPageAdapter;
import com.pingan.views.recycler.FlexibleDividerDecoration;
import com.pingan.views.recycler.IItemInfo;

import java.util.List;

/**
 * 特殊的分隔
 */
public class RecyclerDividerProvider implements FlexibleDividerDecoration.VisibilityProvider {


    /**
     * [指定分隔线的显示与否]
     *
     * @param position RecyclerView的Item位置
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // The adapter must be a MedicalMainPageAdapter or this cast throws; a missing adapter,
        // missing data or an out-of-range position shows the divider.
        MedicalMainPageAdapter mainPageAdapter = (MedicalMainPageAdapter) parent.getAdapter();
        if (mainPageAdapter == null) {
            return false;
        }
        List<IItemInfo> data = mainPageAdapter.getDatas();
        if (data == null) {
            return false;
        }
        final int dateSize = data.size();
        if (position < 0 || position >= dateSize) {
            return false;
        }
        final IItemInfo iItemInfo = data.get(position);

        boolean isShow = false;
        // logItemCode returns false for every item, so this line only logs the code and never
        // returns here.
        if (logItemCode(iItemInfo)) return true;
        if (iItemInfo instanceof PageModuleInfoWrapper) {
            PageModuleInfoWrapper page = (PageModuleInfoWrapper) iItemInfo;
           // The result of getModuleItemData is read without a null check.
           OPMMainPageInfo pageInfo = page.getModuleItemData();
            String code = pageInfo.code;
            if("MEDICAL_O2O_CITY_GUIDE".equals(code) || "DOCTOR_MAINPAGE_TEMPLET_V1_FASTCONSULT".equals(code)){
                return true;
            }
        }

        return isShow;
    }

    /**
     * Logs the module code of PageModuleInfoWrapper items under the RecyclerDividerProvider tag.
     */
    private boolean logItemCode(IItemInfo iItemInfo) {

        if (iItemInfo instanceof PageModuleInfoWrapper) {
            PageModuleInfoWrapper page = (PageModuleInfoWrapper) iItemInfo;
            OPMMainPageInfo pageInfo = page.getModuleItemData();
            String code = pageInfo.code;
            DLog.withTag("RecyclerDividerProvider").logMessage("processFurtherConsultionDivider-code=" + code);

        }

        return false;
    }
}
