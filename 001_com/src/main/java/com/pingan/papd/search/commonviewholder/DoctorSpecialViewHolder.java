/*
 * Shows a full-width doctor special image banner in search results and, on tap, reports the click
 * and opens the banner's URL. bindData stores the doctor entity and loads a thumbnail sized to the
 * screen. onClick reads the stored entity, so a bind with non-null data must come first.
 */
package com.pingan.papd.search.commonviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_PUDoctorEntity;

public class DoctorSpecialViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_PUDoctorEntity, StupidCutdown> implements View.OnClickListener {
    private ImageView imageView;
    private Context itemContext;
    /**
     * The last non-null entity bound; a null bind keeps the earlier one.
     */
    Api_SKYDIVE_PUDoctorEntity doctor;

    public DoctorSpecialViewHolder(View itemView) {
        super(itemView);
        itemContext = itemView.getContext();
        imageView = (ImageView) itemView.findViewById(R.id.iv_search_ads);
    }

    @Override
    public void bindData(Api_SKYDIVE_PUDoctorEntity dada, int position, StupidCutdown headViewHolderItemDecoration, ViewPageInfo pageInfo) {
        // A null StupidCutdown keeps the earlier helper rather than clearing it.
        if (headViewHolderItemDecoration != null) {
            statsHelper = headViewHolderItemDecoration;
        }

        this.pageInfo = pageInfo;

        if (dada == null) {
            return;
        }
        this.doctor = dada;
        if (dada.imgOnly != null && !TextUtils.isEmpty(dada.imgOnly.pic)) {
            // The thumbnail is requested at screen width by 130dp in pixels, e.g. 1080x390 on a
            // 1080-pixel-wide, density-3 screen. Without a picture the image view is left as it
            // was.
            String imagePath = ImageUtils.getThumbnailFullPath(dada.imgOnly.pic, DisplayUtil.getScreenWidth(itemContext) + "x" + DisplayUtil.dpToPx(itemContext, 130f));
            ImageLoaderUtil.loadImage(itemContext, imageView, imagePath, R.drawable.ground_liebiaomoren);
        }
    }

    @Override
    public void onClick(View v) {
        if (statsHelper != null) {
            // pageInfo is null-checked here, so without one the page index and location are
            // reported as null; the keywordCategory literal is passed as is.
            new SearchData()
                    .reset()
                    .eventName("pajk_search_result_detail")
                    .keyword(statsHelper.keyword)
                    .channelCode(statsHelper.channelCode)
                    .keywordCategory("tokyoheat")
                    .source(statsHelper.pageSource).resultPage(pageInfo != null ? pageInfo.pageIndex+"" : null)
                    .resultLoc(pageInfo != null ? pageInfo.pageName : null)
                    .itemIdSetter(doctor.adId + "")
                    .topicId(doctor.adId)
                    .topicName(doctor.adName)
                    .report(itemContext);
        }
        // The page opens only when the image has a URL; otherwise the tap only reports.
        if (doctor.imgOnly != null && !TextUtils.isEmpty(doctor.imgOnly.url)) {
            SchemaBridgeHelper.openSchema(itemContext, doctor.imgOnly.url);
        }
    }
}
