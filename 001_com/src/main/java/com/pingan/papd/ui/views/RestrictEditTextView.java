/*
 * Wraps a PasteEditText inflated from a layout with a counter TextView that shows typed length
 * over the maximum, such as 12/200. The counter turns black while text is present and light black
 * when the field is empty. Call setMaxLength before typing, because the counter reads mMaxLength
 * on each text change. When a parent ScrollView is set, touch interception keeps that ScrollView
 * from taking touches between a press and its release.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.papd.R;

public class RestrictEditTextView extends LinearLayout {
    TextView mTextView;
    int mMaxLength;
    int currentY;
    
    private PasteEditText mEditText;
    private ScrollView parent_scrollview;

    public ScrollView getParent_scrollview() {
        return parent_scrollview;
    }

    /**
     * Only the attribute constructor inflates the children, so here mEditText and mTextView stay
     * null; the null checks in getEditValue, setHint, setMinLines and setMaxLines cover that case.
     */
    public RestrictEditTextView(Context context) {
        super(context);
    }

    public void setParent_scrollview(ScrollView parent_scrollview) {
        this.parent_scrollview = parent_scrollview;
    }

    public RestrictEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
       addViews(context);
    }
    
    private void addViews(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_editview, this, true);
        mEditText = (PasteEditText) view.findViewById(R.id.editView);
        mTextView = (TextView) view.findViewById(R.id.tv_hint);
        mTextView.setTextColor(getResources().getColor(R.color.light_black)); 
        // Constructors never set mMaxLength, so the counter reads 0/0 until setMaxLength runs.
        mTextView.setText("0/" + mMaxLength);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String editString = s.toString();
                if (!TextUtils.isEmpty(editString)) {
                    // Counts the untrimmed text, so "ab " shows 3/mMaxLength.
                    int avlCount = editString.length();
                    if (avlCount > 0){
                        mTextView.setTextColor(Color.BLACK);
                        mTextView.setText(avlCount + "/" + mMaxLength);
                    }else{
                        mTextView.setTextColor(getResources().getColor(R.color.light_black)); 
                        mTextView.setText("0/" + mMaxLength);
                    }
                }else{
                    mTextView.setTextColor(getResources().getColor(R.color.light_black)); 
                    mTextView.setText("0/" + mMaxLength);
                }
            }
        });
    }

    public void setMaxLength(int maxLength){
        mMaxLength = maxLength;
        mTextView.setText("0/" + mMaxLength);
        // This filter replaces every filter on the edit text. A later paste swaps it for the paste
        // limit.
        mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }
    
    /**
     * Takes effect at the next paste, when PasteEditText installs a filter of this length in place
     * of the one from setMaxLength.
     */
    public void setMaxPasteLength(int pasteMaxLength) {
        mEditText.setMaxPasteTextLength(pasteMaxLength);
    }
    
    public String getEditValue(){
        // Trims leading and trailing whitespace, and returns an empty string when the children
        // were never inflated.
        return mEditText == null ? "" : mEditText.getText().toString().trim();
    }
    
    public void setHint(String hint){
        if (mEditText != null) {
            mEditText.setHint(hint);
            mEditText.setHintTextColor(getResources().getColor(R.color.light_black)); 
        }
    }
    
    public void setMinLines(int minLines){
        if (mEditText != null) {
            mEditText.setMinLines(minLines);
        }
    }
    
    public void setMaxLines(int maxLines){
        if (mEditText != null) {
            mEditText.setMaxLines(maxLines);
        }
    }
    
    public String getText() {
        return mEditText.getText().toString().trim();
    }
    
    public void setText(String content){
        // Null or empty content is ignored, so this cannot clear the field.
        if (!TextUtils.isEmpty(content)) {
            mEditText.setText(content);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(parent_scrollview==null){
            return super.onInterceptTouchEvent(ev);
        }else{
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            currentY = (int) ev.getY();
            // On press, asks the parent ScrollView not to intercept, so drags inside the edit text
            // are not taken as page scrolls.
            setParentScrollAble(false);
            return super.onInterceptTouchEvent(ev);
        default:
            if(ev.getAction()==MotionEvent.ACTION_UP){
                // Release lets the parent intercept touches again.
                setParentScrollAble(true);
            }else{
                switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    break;
                }
            }
            // Every branch returns the LinearLayout default, so only the parent's intercept flag
            // changes here.
            return super.onInterceptTouchEvent(ev);
        }
        }
    }

    /**
     * 使父scrollview获得事件或者失去事件
     * 
     * @param scrollable true：获得事件 false：失去事件
     */
    private void setParentScrollAble(boolean scrollable) {
        // Passing true stops the ScrollView and its ancestors from intercepting the current
        // gesture; false allows it again.
        parent_scrollview.requestDisallowInterceptTouchEvent(!scrollable);
    }
}
