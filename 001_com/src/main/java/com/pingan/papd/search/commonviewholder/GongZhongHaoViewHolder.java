/*
 * Shows one account result (avatar, nickname, description) and, on click, logs an analytics event
 * and opens that account's page. The page address is built from a configured base address.
 * bindData stores the entity together with the stats and page context, then calls updateViews to
 * fill the views. onClick reads the same fields, so it depends on bindData having run first.
 */
package com.pingan.papd.search.commonviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_HlOAEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Instrumented
public class GongZhongHaoViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_HlOAEntity, StupidCutdown> implements View.OnClickListener {
    private Context context;
    /**
     * This field is set by bindData and read by both updateViews and onClick.
     */
    private Api_SKYDIVE_HlOAEntity entity;

    private ImageView avatarView;
    private TextView titleView;
    private TextView descriptionView;

    public GongZhongHaoViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        avatarView = (ImageView) itemView.findViewById(R.id.iv_customciv);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
    }

    @Override
    public void bindData(Api_SKYDIVE_HlOAEntity itemsEntry, int position,
                     StupidCutdown stupidCutdown, ViewPageInfo pageInfo) {
        entity = itemsEntry;
        this.statsHelper = stupidCutdown;
        this.pageInfo = pageInfo;
        updateViews();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, GongZhongHaoViewHolder.class);
        // The event is sent only when stats context exists. The navigation below runs whether or
        // not it is sent.
        if (statsHelper != null) {
            SearchData data = new SearchData()
                    .begin()
                    .eventId("pajk_search_result_detail")
                    .keyword(statsHelper.keyword)
                    .categoryId(statsHelper.categoryId)
                    .moduleType(Contants.officialAccountType)
                    .searchSource(statsHelper.searchSource)
                    .pageSource(statsHelper.pageSource)
                    .pageIndex(pageInfo.pageIndex + "")
                    .pageName(pageInfo.pageName)
                    .accountId(entity.uid + "")
                    .contentType(entity.type + "")
                    .hasResult(entity.hasresult)
                    .spm(SearchSpmEvent.SPM_CONTENT + entity.index);
            // Category ids 1000000000, 16000 and 17000 mark the event with specialCategory "yes".
            // For any other id the field is left unset.
            if (statsHelper.categoryId.equals("1000000000")) {
                data.specialCategory("yes");
            } else if (statsHelper.categoryId.equals("16000")) {
                data.specialCategory("yes");
            } else if (statsHelper.categoryId.equals("17000")) {
                data.specialCategory("yes");
            }
            data.send(context);
        }

        // A pageSource of "home" becomes "search_home". A null or empty one falls back to
        // "search_NoPageSource".
        String pageSourceTemp = "search_NoPageSource";
        if (statsHelper != null && !TextUtils.isEmpty(statsHelper.pageSource)) {
            pageSourceTemp = "search_" + statsHelper.pageSource;
        }

        String pageSource = pageSourceTemp;
        // With a configured base B, pageSource "home" and uid 42, the result is
        // B?business=search_home#/account/42.
        String targetUrl = EnvWrapper.getConfigContent("HealthHeadLineHomeURL")
                .concat("?")
                .concat("business=" + pageSource)
                .concat("#/account/" + entity.uid);
        // Only the logged copy is URL-decoded. A decoding failure is printed and does not stop the
        // navigation.
        if (!TextUtils.isEmpty(targetUrl)) {
            try {
                PajkLogger.log(URLDecoder.decode(targetUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // The undecoded address is the one handed to the schema bridge.
        if (!TextUtils.isEmpty(targetUrl)) {
            SchemaBridgeHelper.openSchema(context, targetUrl);
        }

    }

    private void updateViews() {
        // With no entity the views keep their current content.
        if (entity == null) {
            return;
        }

        // An empty avatar shows the default icon directly. Otherwise a 100x100 thumbnail is
        // loaded, with the default icon as both placeholder and error image.
        if (ExTextUtils.isEmpty(entity.avatar)) {
            avatarView.setImageResource(R.drawable.default_user_icon_mine);
        } else {
            ImageLoaderUtil.loadImage(context, avatarView, ImageUtils.getThumbnailFullPath(entity.avatar, "100x100"),
                    R.drawable.default_user_icon_mine, R.drawable.default_user_icon_mine);
        }
        // Empty text is written as "" so that a reused holder does not keep the previous item's
        // nickname or description.
        if (!ExTextUtils.isEmpty(entity.nick)) {
            titleView.setText(entity.nick);
        } else {
            titleView.setText("");
        }

        if (!ExTextUtils.isEmpty(entity.description)) {
            descriptionView.setText(entity.description);
        } else {
            descriptionView.setText("");
        }
    }
}
