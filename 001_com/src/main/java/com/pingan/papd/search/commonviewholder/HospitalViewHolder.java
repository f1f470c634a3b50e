/*
 * Binds a hospital search result to a list row and opens the hospital detail page on tap. bindData
 * stores the entity and analytics context, then bindView fills the thumbnail, name, level text,
 * address, a booking button whose colour depends on can_register, and a distance label cut to two
 * decimals. onClick reports a result-detail event when analytics context exists. It then builds
 * the detail URL from a configured base, the hospital id and a page source, logs a decoded copy
 * and opens it through SchemaBridgeHelper.
 */
package com.pingan.papd.search.commonviewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_HospitalEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Instrumented
public class HospitalViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_HospitalEntity, StupidCutdown> implements View.OnClickListener {

    private TextView nameView,rankView,addressView,distanceView,appointmentView;

    private ImageView bgView;

    private Context ctx;

    private Api_SKYDIVE_HospitalEntity hospitalEntity;

    /**
     * Thumbnail size of 90 x 60 dp in pixels, also used as the size requested from the image URL
     * helper.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    int screenWidth,tinyPadding;

    public HospitalViewHolder(View itemView) {
        super(itemView);
        ctx = itemView.getContext();
        nameView = itemView.findViewById(R.id.tv_hospital_name);
        rankView = itemView.findViewById(R.id.tv_hospital_rank);
        addressView = itemView.findViewById(R.id.tv_hospital_address);
        distanceView = itemView.findViewById(R.id.tv_hospital_distance);
        appointmentView = itemView.findViewById(R.id.tv_hospital_appointment);
        bgView = itemView.findViewById(R.id.iv_hospital_bg);

        imageWidth = DisplayUtil.dpToPx(ctx, 90f);
        imageHeight = DisplayUtil.dpToPx(ctx, 60f);
        screenWidth = DisplayUtil.getScreenWidth(ctx);
        tinyPadding = DisplayUtil.dpToPx(ctx , 5f);
    }

    @Override
    public void bindData(Api_SKYDIVE_HospitalEntity hospitalEntity, int i, StupidCutdown mallHolder, ViewPageInfo viewPageInfo) {

        this.hospitalEntity = hospitalEntity;
        // Stored on inherited fields for onClick; either may be null.
        statsHelper = mallHolder;
        pageInfo = viewPageInfo;

        bindView();
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HospitalViewHolder.class);
        // Reported only when stats context exists. The event carries the hospital id, the
        // hasresult flag and an event tag suffixed with the item index.
        if (statsHelper != null){
            new SearchData().reset()
                    .eventName("pajk_search_result_detail")
                    .keyword(statsHelper.keyword)
                    .channelCode(statsHelper.channelCode)
                    .keywordType(statsHelper.keywordType)
                    .keywordCategory(Contants.hospitalType)
                    .source(statsHelper.source)
                    .resultPage("" + pageInfo.pageIndex)
                    .resultLoc(pageInfo.pageName)
                    .sortBy(statsHelper.sortBy)
                    .filterBy(statsHelper.filterBy)
                    .hospitalId("" + hospitalEntity.hospital_id)
                    .hasResult(hospitalEntity.hasresult)
                    .eventTag(SearchSpmEvent.searchResultHospital + hospitalEntity.index)
                    .report(ctx);
        }

        // Stats source "home" yields "search_home"; with no source the value is
        // "search_NoPageSource".
        String pageSouce = "search_";
        if(statsHelper != null && !TextUtils.isEmpty(statsHelper.source)){
            pageSouce+= statsHelper.source;
        }else {
            pageSouce+= "NoPageSource";
        }

        // "hospitalId=" is appended directly to the configured value, giving for example
        // <HospitalDetail>hospitalId=42&page_source=search_home, so the base must already end
        // where a parameter can start.
        String f = EnvWrapper.getConfigContent("HospitalDetail").concat("hospitalId=" + hospitalEntity.hospital_id);
        f += "&";
        f += "page_source="+pageSouce;
        if (!TextUtils.isEmpty(f)) {
            try {
                // The logged copy is URL-decoded; the undecoded string is what gets opened.
                PajkLogger.log(URLDecoder.decode(f, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(f)) {
            SchemaBridgeHelper.openSchema(ctx, f);
        }
    }

    private void bindView(){

        // An empty image URL shows the placeholder at once instead of requesting a thumbnail.
        if (!ExTextUtils.isEmptyOrNull(hospitalEntity.hospital_img))
            GlideUtil.loadWithPlaceholder(ctx, bgView, ImageUtils.getThumbnailFullPath(hospitalEntity.hospital_img, imageWidth + "x" + imageHeight), R.drawable.ground_liebiaomoren);
        else
            bgView.setImageResource(R.drawable.ground_liebiaomoren);

        //计算title宽度
        int totalWidth = screenWidth;
        int charsBtnWidth = imageWidth + tinyPadding * 2 + tinyPadding;

        // A missing name hides its view, whereas rank and address are set to empty text and keep
        // their space.
        if(!ExTextUtils.isEmptyOrNull(hospitalEntity.hospital_name)){
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(hospitalEntity.hospital_name);
        }else{
            nameView.setVisibility(View.GONE);
        }

        appointmentView.setText(ctx.getString(R.string.search_guahao));
        appointmentView.setTextColor(Color.WHITE);
        appointmentView.setGravity(Gravity.CENTER);

        // Both states share the shape, 2 dp corners, 9 dp side padding and 3 px top and bottom
        // padding. Only the fill differs: green 0xff00d27d when booking is possible, grey
        // 0xffcccccc otherwise.
        if (hospitalEntity.can_register){
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(DisplayUtil.dpToPx(ctx, 2f));
            gd.setColor(0xff00d27d);
            appointmentView.setPadding(DisplayUtil.dpToPx(ctx, 9f), 3, DisplayUtil.dpToPx(ctx, 9f),3);
            appointmentView.setBackground(gd);
        }else{
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(DisplayUtil.dpToPx(ctx, 2f));
            gd.setColor(0xffcccccc);
            appointmentView.setPadding(DisplayUtil.dpToPx(ctx, 9f), 3, DisplayUtil.dpToPx(ctx, 9f),3);
            appointmentView.setBackground(gd);
        }

        if(!ExTextUtils.isEmptyOrNull(hospitalEntity.hospital_level_text)){
            rankView.setText(hospitalEntity.hospital_level_text);
        }else{
            rankView.setText("");
        }

        if(!ExTextUtils.isEmptyOrNull(hospitalEntity.hospital_address)){
            addressView.setText(hospitalEntity.hospital_address);
        }else{
            addressView.setText("");
        }

        // Distance in km: values above 100 show ">100 km", zero hides the view, and anything else
        // is shown truncated, not rounded, to at most two decimals.
        if (hospitalEntity.distance > 100) {
            distanceView.setText(">100 km");
        } else if (hospitalEntity.distance != 0) {
            distanceView.setVisibility(View.VISIBLE);
            // Truncation works on the decimal text. "3.14159" keeps ".14" and shows "3.14 km".
            // "2.5" has fewer than three characters from the dot onward, so it keeps ".5" and
            // shows "2.5 km".
            String targetDistVal = (hospitalEntity.distance + "").trim();
            int dotIndex = targetDistVal.indexOf(".");
            if (dotIndex != -1) {
                int length = targetDistVal.length();
                String dotPart = length > dotIndex + 3 ? targetDistVal.substring(dotIndex, dotIndex + 3) : targetDistVal.substring(dotIndex);
                targetDistVal = targetDistVal.substring(0, dotIndex) + dotPart;
            }

            distanceView.setText(targetDistVal + " km");
        } else {
            distanceView.setVisibility(View.GONE);
        }
    }
}
