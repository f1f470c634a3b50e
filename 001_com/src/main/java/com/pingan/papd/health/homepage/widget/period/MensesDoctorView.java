/*
 * Shows a title and one row of tappable question tags, keeping only the tags whose text fits in
 * the width left beside the title. setData measures the free width and builds each tag with
 * createTagView. It adds a tag only while that tag still fits, then subtracts the tag's width and
 * spacing. A tap on a tag passes its list index, description and link to the Listener set through
 * setListener. The listener is read at click time, so it may be set after setData.
 */
package com.pingan.papd.health.homepage.widget.period;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.mensesrecord.entity.QuestionTagVO;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;

import java.util.List;

public class MensesDoctorView extends RelativeLayout {
    private ViewGroup tagContainerRoot;
    private LinearLayout tagLayout;
    private TextView titleView;
    private Listener listener;

    public MensesDoctorView(Context context) {
        super(context);
        initViews();
    }

    public MensesDoctorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MensesDoctorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent and then added, so the layout's root gets default params from
        // addView.
        tagContainerRoot = (ViewGroup) View.inflate(getContext(), R.layout.menses_doctor_view_layout, null);
        addView(tagContainerRoot);
        tagLayout = (LinearLayout) tagContainerRoot.findViewById(R.id.ll_tag_view);
        titleView = (TextView) tagContainerRoot.findViewById(R.id.doctor_title);
    }

    public void setData(List<QuestionTagVO> list) {
        if (list != null && list.size() > 0) {
            setVisibility(VISIBLE);
            tagLayout.removeAllViews();
            // Free width is the screen minus the 30dp margin on both sides, the measured width of
            // the ask title text and a dp_19 gap.
            int maxLineWidth = DisplayUtil.getScreenWidth(getContext()) - this.getResources().getDimensionPixelOffset(R.dimen.margin_30dp) * 2
                    - BitmapHelper.getBaseStringMaxLineWidth(getContext().getString(R.string.health_menses_doctor_ask), titleView.getPaint())
                    - this.getResources().getDimensionPixelOffset(R.dimen.dp_19);
            int index = 0;
            for (QuestionTagVO questionTagVO : list) {
                TextView view = createTagView(questionTagVO, index);
                // A tag with an empty description comes back null; the exception from reading its
                // text is caught and that item is skipped.
                try {
                    // A tag that does not fit is skipped, yet a later shorter one can still be
                    // added. For example, with 600 px free, a 100 px text, dp_8 = 16 px and dp_12
                    // = 24 px, 600 - 100 - 16 - 48 leaves 436 px.
                    if (maxLineWidth > BitmapHelper.getBaseStringMaxLineWidth(view.getText().toString(), view.getPaint())) {
                        maxLineWidth = maxLineWidth
                                - BitmapHelper.getBaseStringMaxLineWidth(view.getText().toString(), view.getPaint())
                                - getResources().getDimensionPixelOffset(R.dimen.dp_8)
                                - getResources().getDimensionPixelOffset(R.dimen.dp_12) * 2;//乘2表示左右两个padding，dp_8表示view间的距离
                        tagLayout.addView(view);
                    }
                } catch (Exception e) {
                }
                // The index counts every list item, skipped ones included, so the listener gets
                // the tag's position in the original list.
                index++;
            }
        } else {
            setVisibility(GONE);
        }
    }


    public TextView createTagView(final QuestionTagVO questionTagVO, final int index) {
        // Returns null for an empty description; setData then skips that item.
        if (TextUtils.isEmpty(questionTagVO.questionDesc)) {
            return null;
        }
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 26dp height, with a padding_8dp gap to the right of each tag and at most one line
        // of text.
        params.height = getResources().getDimensionPixelOffset(R.dimen.dp_26);
        params.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_8dp), 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_round_gray);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
        textView.setTextColor(getResources().getColor(R.color.deep_gray));
        textView.setMaxLines(1);
        textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_12), 0, this.getResources().getDimensionPixelOffset(R.dimen.dp_12), 0);
        textView.setText(questionTagVO.questionDesc);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MensesDoctorView.class);
                // Taps before a listener is set are ignored.
                if (listener != null) {
                    listener.onClick(index, questionTagVO.questionDesc, questionTagVO.questionUrl);
                }
            }
        });
        return textView;
    }

    /**
     * Replaces any earlier listener; null turns tap callbacks off.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClick(int index, String questionDesc, String questionUrl);
    }

}
