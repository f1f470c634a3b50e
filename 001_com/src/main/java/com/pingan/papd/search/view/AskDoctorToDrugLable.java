/*
 * Shows a no-results hint with a button that leads the user to ask a doctor about a drug. The
 * layout is inflated and the description styled once at construction. Callers then fill in the
 * button text, tip text, forward URL and search keyword through setters. A button click
 * substitutes the keyword into the URL, opens it through SchemaBridgeHelper and then notifies the
 * registered OnAskClickListener.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;

/**
 * 无结果时，向医生提问找药的提示视图
 */
@Instrumented
public class AskDoctorToDrugLable extends LinearLayout implements View.OnClickListener {

    private View rootView;

    private TextView noResultTips;

    private TextView drugButton;

    private TextView descriptionView;

    /**
     * Starts empty, so a click does nothing until setRecForwardUrl supplies a URL.
     */
    String forwardUrl = "";

    private String keyword;

    OnAskClickListener listener;

    public AskDoctorToDrugLable(Context context) {
        super(context);
        initViews();
    }

    public AskDoctorToDrugLable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AskDoctorToDrugLable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout directly to this LinearLayout, so
        // the child views are looked up under it.
        rootView = inflate(getContext(), R.layout.search2_ask_doctor_to_drug_lable, this);
        drugButton = (TextView) rootView.findViewById(R.id.btn_ask_to_drug);
        noResultTips = (TextView) rootView.findViewById(R.id.tv_search_no_result_tips);
        descriptionView = (TextView) rootView.findViewById(R.id.tv_ask_to_drug_description);
        drugButton.setOnClickListener(this);
        String descStr = getContext().getString(R.string.search_ask_doc_to_drug_desc);
        SpannableStringBuilder style = new SpannableStringBuilder(descStr);
        ForegroundColorSpan oneSpan = new ForegroundColorSpan(Color.LTGRAY);
        ForegroundColorSpan twoSpan = new ForegroundColorSpan(Color.LTGRAY);
        ForegroundColorSpan threeSpan = new ForegroundColorSpan(Color.LTGRAY);
        // Colors the single characters at offsets 5, 12 and 19 light gray. The string resource
        // must be at least 20 characters long, or setSpan throws.
        style.setSpan(oneSpan, 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(twoSpan, 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(threeSpan, 19, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionView.setText(style);
    }

    public void setRecoButtonShowText(String text){
        drugButton.setText(text);
    }

    public void setRecoContentShowText(String text){
        noResultTips.setText(text);
    }

    public void setRecForwardUrl(String url){
        this.forwardUrl = url;
    }

    public void setmSearchKey(String keyword){
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, AskDoctorToDrugLable.class);
        // Only the button has this view as its click listener, so other ids fall through.
        if(v.getId() == R.id.btn_ask_to_drug){
            if(!TextUtils.isEmpty(forwardUrl)){
                // Replaces every literal occurrence of the text "keyword" with the search term, so
                // "q=keyword" becomes "q=cold" for the term "cold". The result is stored back into
                // forwardUrl.
                forwardUrl = forwardUrl.replace("keyword",keyword);
                SchemaBridgeHelper.openSchema(getContext(),forwardUrl);
                // The listener is told only after a non-empty URL has been opened. With an empty
                // URL, neither the open nor the callback happens.
                if(listener != null){
                    listener.onAskClick();
                }
            }
        }
    }

    public void setAskToDoctorListener(OnAskClickListener listener){
        this.listener = listener;
    }

    public static interface OnAskClickListener{
        void onAskClick();
    }
}
