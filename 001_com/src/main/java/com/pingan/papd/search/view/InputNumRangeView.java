/*
 * Lets the user enter a numeric price range in two input boxes under a subtitle, all inflated from
 * a layout into this LinearLayout. Both hints are shrunk through one shared AbsoluteSizeSpan, and
 * each box clears itself when its whole text is "0". getPriceRage parses the two boxes, fills in
 * defaults for blanks, puts the values in order and writes the ordered values back to the boxes,
 * while clearInput empties both.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.search.R;

/**
 * 输入数字范围的view
 */

public class InputNumRangeView extends LinearLayout {

    private EditText startPriceInput;

    private EditText endPriceInput;

    private TextView subtitleView;

    public InputNumRangeView(Context context) {
        super(context);
        initView();
    }

    public InputNumRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputNumRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With the true flag, 12 is read in density-independent units rather than raw pixels, and
        // the span is applied to the whole of both hints.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        setBackgroundColor(0xffffffff);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.search_inputnum_range_view, this);
        subtitleView = (TextView) rootView.findViewById(R.id.tv_multi_subtitle);
        subtitleView.setText(getContext().getString(R.string.search_price_range));
        startPriceInput = (EditText) rootView.findViewById(R.id.et_startprice);
        SpannableString ss = new SpannableString(getContext().getString(R.string.search_min_price));
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startPriceInput.setHint(new SpannedString(ss));
        startPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the exact text "0" is cleared, so "05" and "10" stay. The setText call
                // fires this watcher again with an empty string, which fails the check, so it does
                // not loop.
                if (s.toString().equals("0")) {
                    startPriceInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        endPriceInput = (EditText) rootView.findViewById(R.id.et_endprice);
        SpannableString endss = new SpannableString(getContext().getString(R.string.search_max_price));
        endss.setSpan(ass, 0, endss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        endPriceInput.setHint(new SpannedString(endss));
        endPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("0")) {
                    endPriceInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setSubTilte(String title) {
        if (subtitleView != null) {
            subtitleView.setText(title);
        }
    }

    /**
     * Returns {start, end}. An empty start becomes 0 and an empty end becomes -1, meaning no upper
     * bound, and Long.valueOf throws NumberFormatException for text that is not a whole number in
     * long range.
     */
    public long[] getPriceRage() {
        long[] priceRage = new long[2];
        String startPrice = startPriceInput.getText().toString();
        String endPrice = endPriceInput.getText().toString();

        if (!TextUtils.isEmpty(startPrice)) {
            priceRage[0] = Long.valueOf(startPrice);
        } else {
            priceRage[0] = 0;
        }

        if (!TextUtils.isEmpty(endPrice)) {
            priceRage[1] = Long.valueOf(endPrice);
        } else {
            priceRage[1] = -1;
        }
        // A swap happens only when there is an upper bound. Start "500" with end "100" returns
        // {100, 500} and rewrites the boxes to match, while start "500" with an empty end stays
        // {500, -1}.
        if (priceRage[1] != -1 && priceRage[0] > priceRage[1]) {
            long tmp = priceRage[0];
            priceRage[0] = priceRage[1];
            priceRage[1] = tmp;
            startPriceInput.setText(priceRage[0] + "");
            endPriceInput.setText(priceRage[1] + "");
        }
        return priceRage;
    }

    /**
     * 清除输入框内容
     */
    public void clearInput() {
        if (startPriceInput != null) {
            startPriceInput.setText("");
        }
        if (endPriceInput != null) {
            endPriceInput.setText("");
        }
    }
}
