/*
 * Shows an inquiry record screen: a styled count of inquiries above a vertical list of service
 * records. showInquiryTimes formats the count into the inquiry_times string resource, then styles
 * the number apart from the label text around it.
 */
package com.pingan.consultation.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.consultation.widget.DividerItemDecoration;
import com.pingan.consultation.widget.adapter.ServiceRecordAdapter;
import com.pingan.im.ui.activity.BaseActivity;

public class InquiryRecordActivity extends BaseActivity {

    /**
     * Finds the first occurrence of the number in the formatted text and applies the number style
     * from one character before it to its end. Label styling covers the text on either side. For
     * example, if 100 starts at index 5, then indexFirst is 4 and indexSecond is 8. Characters 4
     * to 7 get the number style, and 0 to 3 and 8 onward get the label style.
     */
    private void showInquiryTimes(int inquiryTimes) {

        String inquiryTimesString =  String.format(inquiryTimesFormat, inquiryTimes);
        int numSize = String.valueOf(inquiryTimes).length();
        int indexNum = inquiryTimesString.indexOf(String.valueOf(inquiryTimes));
        int indexFirst = indexNum - 1;
        int indexSecond = indexFirst + numSize + 1;
        SpannableString spannableString = new SpannableString(inquiryTimesString);

        spannableString.setSpan(new TextAppearanceSpan(this, R.style.inquiry_times_label), 0, indexFirst, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.inquiry_times_num), indexFirst, indexSecond, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.inquiry_times_label), indexSecond, inquiryTimesString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inquiryTimesText.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    String inquiryTimesFormat;
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private TextView inquiryTimesText;
    private RecyclerView recordRecyclerView;
    private ServiceRecordAdapter serviceRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_video_recode);
        bindTitleViews(R.string.video_inquiry_record_title);
        bindLeftViews(R.drawable.arrow_back, backListener);

        // The format must be loaded before showInquiryTimes, which reads it.
        inquiryTimesFormat = getResources().getString(R.string.inquiry_times);
        inquiryTimesText = (TextView) findViewById(R.id.inquiry_times_layout);
        showInquiryTimes(100);

        recordRecyclerView = (RecyclerView) findViewById(R.id.service_record_recycleView);
        recordRecyclerView.setHasFixedSize(true);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recordRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        serviceRecordAdapter = new ServiceRecordAdapter(this);
        recordRecyclerView.setAdapter(serviceRecordAdapter);
    }

}
