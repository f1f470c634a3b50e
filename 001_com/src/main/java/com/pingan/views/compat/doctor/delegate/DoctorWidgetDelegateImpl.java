/*
 * Fills a DoctorWidget's views from a doctor-info response. updateUI runs the binding steps in
 * order: it stores the module title pair in the DoctorWidgetData singleton, loads a circular
 * thumbnail sized from 42 dp, sets the name and job/department lines and the introduction line,
 * and then builds tag chips. Each step looks up views by id on the widget and returns early when
 * the widget is null. Tag chips are built after a post to the tag row and are added left to right
 * until the next one would not fit in the screen width. Clicking a chip passes its text to the
 * widget.
 */
package com.pingan.views.compat.doctor.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.views.compat.doctor.DoctorWidgetData;
import com.pingan.views.compat.doctor.R;
import com.pingan.views.compat.doctor.entity.opm.OpmSimpleDoctorInfo;
import com.pingan.views.compat.doctor.entity.opm.OpmSimpleDoctorInfoResp;
import com.ixrovo.mensesrecord.utils.ScreenSize;
import com.pingan.views.compat.doctor.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.views.compat.doctor.utils.DisplayUtil;
import com.pingan.views.compat.doctor.utils.ViewUtil;
import com.pingan.views.compat.doctor.view.DoctorWidget;

import java.util.List;

public class DoctorWidgetDelegateImpl implements IWidgetDelegate<OpmSimpleDoctorInfoResp> {
    private static final String TAG = "DoctorWidgetDelegateImpl";

    private DoctorWidget mWidget;

    public DoctorWidgetDelegateImpl(DoctorWidget widget) {
        mWidget = widget;
    }

    @Override
    public void updateUI(OpmSimpleDoctorInfoResp infoResp) {
        // Precondition: infoResp and its opmSimpleDoctorInfo must be non-null, since both are
        // dereferenced here and in the later steps without checks.
        OpmSimpleDoctorInfo info = infoResp.opmSimpleDoctorInfo;

        bindModuleTitle(infoResp);
        loadImage(info);
        bindTitleViews(info);
        bindDescViews(info);
        bindTagViews(infoResp.optTags);
    }

    /**
     * Unchecked cast to whatever type the caller assigns to; a mismatched id and type throws
     * ClassCastException at the assignment.
     */
    private <T> T findView(@IdRes int id) {
        return (T) mWidget.findViewById(id);
    }

    private void bindModuleTitle(final OpmSimpleDoctorInfoResp infoResp) {
        if (infoResp == null) return;
        if (mWidget == null) return;
        Pair<String, String> moduleTitle = new Pair<String, String>(infoResp.title, infoResp.titleUrl);
        DoctorWidgetData.getInstance().setModuleTitlePair(moduleTitle);
    }

    private void loadImage(OpmSimpleDoctorInfo info) {
        if (mWidget == null) return;
        ImageView imgIcon = findView(R.id.img_icon);
        // The thumbnail spec repeats the pixel size, e.g. if dip2px returns 126 the spec is
        // "126x126".
        int size = DisplayUtil.dip2px(imgIcon.getContext(), 42f);
        String specification = size + "x" + size;  //尺寸规格
        String path = ImageUtils.getThumbnailFullPath(info.portraitImg, specification);
        ImageLoaderUtil.loadCircleImage(imgIcon.getContext(), imgIcon, path, 0, 0);
    }

    private void bindTitleViews(OpmSimpleDoctorInfo info) {
        if (mWidget == null) return;
        TextView tvDoctorName = findView(R.id.tv_doctor_name);
        String name = info.name;
        tvDoctorName.setText(
                (TextUtils.isEmpty(name) ? "" : name)
        );

        String title = info.jobTitle;
        // Empty parts become "" and trim drops the joining space, so a missing department leaves
        // just the job title, and both missing leave an empty line.
        String subline = new StringBuilder()
                .append((TextUtils.isEmpty(title) ? "" : title))
                .append(" ")
                .append((TextUtils.isEmpty(info.deptName) ? "" : info.deptName))
                .toString();
        TextView tvDoctorNameSub = findView(R.id.tv_doctor_name_sub);
        tvDoctorNameSub.setText(subline.trim());
    }

    private void bindDescViews(OpmSimpleDoctorInfo info) {
        if (mWidget == null) return;
        TextView tvDoctorDesc = findView(R.id.tv_doctor_desc);
        // A missing introduction still shows the prefix label with nothing after it.
        String desc = (TextUtils.isEmpty(info.introduction) ? "" : info.introduction);
        tvDoctorDesc.setText(
                String.format("擅长：%1$s", desc)
        );
    }

    /**
     * 绑定tag
     */
    private void bindTagViews(final List<String> tags) {
        if (mWidget == null) return;
        // A null list counts as size 0 and hides the whole tag area.
        int size = (tags == null ? 0 : tags.size());
        LinearLayout layoutTags = findView(R.id.layout_tags);
        if (size < 1) {
            layoutTags.setVisibility(View.GONE);
        } else {
            layoutTags.setVisibility(View.VISIBLE);

            final LinearLayout tagLayout = findView(R.id.ll_tags);
            // Clears chips left from an earlier bind so repeated updateUI calls do not stack tags.
            if (tagLayout.getChildCount() > 0) {
                tagLayout.removeAllViews();
            }

            // Runs later on the row's message queue, after the current call has returned.
            tagLayout.post(new Runnable() {
                @Override
                public void run() {
                    initTags(tagLayout, tags);
                }
            });
        }
    }

    private void initTags(LinearLayout tagLayout, List<String> tags) {
        Context context = mWidget.getContext();
        int screenWidth = ScreenSize.getScreenWidth(context);
        int marginLeft = DisplayUtil.dip2px(context, 7f);
        int sumWidth = 0;
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            if (TextUtils.isEmpty(tag)) continue;
            TextView textView = createTagTextView(context);
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(marginLeft, 0, 0, 0);
                textView.setLayoutParams(params);
            }
            textView.setPadding(
                    DisplayUtil.dip2px(context, 8f),
                    DisplayUtil.dip2px(context, 7f),
                    DisplayUtil.dip2px(context, 10f),
                    DisplayUtil.dip2px(context, 6f)
            );

            textView.setText(tag);
            // Width is taken before the chip is added to the layout, from the text and padding
            // just set.
            int viewWidth = ViewUtil.getViewWidth(textView);

            // Stops at the first chip that does not fit in the space left, e.g. with screenWidth
            // 1080 and sumWidth 900 a 200 px chip ends the loop, and the later tags are dropped
            // even if they are shorter.
            if (screenWidth - sumWidth < viewWidth) {
                return;
            }

            tagLayout.addView(textView);
            // Each placed chip also reserves one marginLeft in the running total.
            sumWidth += (viewWidth + marginLeft);
        }
    }

    private TextView createTagTextView(Context context) {
        final TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setTextSize(13f);
        textView.setTextColor(Color.parseColor("#779ACC"));
        textView.setBackgroundResource(R.drawable.bg_rectangle_f6fbff);

        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        // The listener captures this chip's own TextView, so it reports the text shown on the
        // clicked chip, and it does nothing if the widget is gone.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				/*bonree埋入代码开始*/
				CrashTrail.getInstance().onClickEventEnter(v, DoctorWidgetDelegateImpl.class);
				/*bonree埋入代码结束*/
                if (mWidget == null) return;
                mWidget.onTagClick(textView.getText());
            }
        });
        return textView;
    }

}
