/*
 * Wraps a PasteEditText and a character counter inflated from layout_edit_with_text. A TextWatcher
 * redraws the counter as length/max after each edit and then notifies the optional
 * OnInputDescChangeListener. setMaxLength gives the real limit by setting the counter, the paste
 * limit and a LengthFilter together; until then mMaxLength is 0. When a parent ScrollView is set,
 * touches here stop that parent intercepting from press to release so the field can scroll.
 */
package com.pingan.consultation.widget;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.consultation.R;

public class RestrictEditTextView extends LinearLayout {

    /**
     * 绑定xml
     */
    private PasteEditText mEditText;
    private TextView mTextView;
    /**
     * 最大字符数
     */
    private int mMaxLength;

    private OnInputDescChangeListener listener;
    /**
     * Optional; while null, onInterceptTouchEvent keeps the default behaviour.
     */
    private ScrollView parent_scrollview;
    /**
     * Y of the last ACTION_DOWN, relative to this view.
     */
    int currentY;
    public ScrollView getParent_scrollview() {
        return parent_scrollview;
    }

    /**
     * This constructor calls addViews, so the child views are inflated.
     */
    public RestrictEditTextView(Context context) {
        super(context);
        addViews(context);
    }


    public void setParent_scrollview(ScrollView parent_scrollview) {
        this.parent_scrollview = parent_scrollview;
    }

    public RestrictEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addViews(context);
    }

    public void setSelection(int length){
        mEditText.setSelection(length);
    }

    private void addViews(Context context){

        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_with_text, this, true);
        mEditText = (PasteEditText) view.findViewById(R.id.et_input);
        mTextView = (TextView) view.findViewById(R.id.tv_count);
        mTextView.setTextColor(getResources().getColor(R.color.hint_color));
        // mMaxLength is still 0 here, so the counter reads 0/0 until setMaxLength runs.
        mTextView.setText("0/" + mMaxLength);

        /*
         * 添加文本变化监听，用于显示长度
         */
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void afterTextChanged(Editable s) {

                String text = s.toString();
                // Empty text gives the grey 0/max counter; any text turns it black, e.g. 12
                // characters with max 500 show 12/500.
                if(!TextUtils.isEmpty(text)){

                    int length = text.length();
                    if(length > 0){
                        mTextView.setTextColor(Color.BLACK);
                        mTextView.setText(length + "/" + mMaxLength);
                    }else{
                        mTextView.setTextColor(getResources().getColor(R.color.hint_color));
                        mTextView.setText("0/" + mMaxLength);
                    }

                }else{
                    mTextView.setTextColor(getResources().getColor(R.color.hint_color));
                    mTextView.setText("0/" + mMaxLength);
                }

                // The listener runs after the counter is updated, for every change including
                // setText and clearText.
                if(listener!=null){
                    listener.onInputContentChange();
                }
            }
        });
    }

    /**
     * Sets one limit in three places: the counter text, the paste filter in PasteEditText, and a
     * LengthFilter that replaces any filters on the field. The counter shows 0/length even if text
     * is present, until the next edit.
     */
    public void setMaxLength(int length){
        mMaxLength = length;
        mTextView.setText("0/" + mMaxLength);
        mEditText.setMaxPasteTextLength(length);

        InputFilter[] filter = new InputFilter[1];
        filter[0] = new InputFilter.LengthFilter(mMaxLength);
        mEditText.setFilters(filter);
    }

    /**
     * Returns the trimmed text, so its length can be lower than the counter, which counts
     * untrimmed characters.
     */
    public String getEditValue(){

        if (mEditText == null) {
            return "";
        } else {
            return mEditText.getText().toString().trim();
        }
    }

    public void setHint(String desc){
        if (mEditText != null) {
            mEditText.setHint(desc);
            mEditText.setHintTextColor(getResources().getColor(R.color.hint_color));
        }
    }

    public void setTextSize(float size) {
        mEditText.setTextSize(size);
    }

    public void setTextColor(int resId) {
        mEditText.setTextColor(getResources().getColor(resId));
    }

    public void setHintColor(int resId) {
        mEditText.setHintTextColor(getResources().getColor(resId));
    }

    public void setLineSpacing(float add, float mult) {
        mEditText.setLineSpacing(add, mult);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setMinLines(int pixel) {
        if (mEditText != null) {
            mEditText.setMinLines(pixel);
        }
    }

    public void setMaxLines(int pixel) {
        if (mEditText != null) {
            mEditText.setMaxLines(pixel);
        }
    }

    public String getText() {
        String text = mEditText.getText().toString().trim();
        return text;
    }

    /**
     * Null or empty text is ignored, so use clearText to empty the field.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEditText.setText(text);
        }
    }

    /**
     * 清空输入框
     */
    public void clearText() {
        mEditText.setText("");
    }

    /**
     * 设置焦点
     */
    public void setFocused() {
        // 获取焦点
        mEditText.requestFocus();

        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(parent_scrollview ==null){
            return super.onInterceptTouchEvent(ev);
        }
        // On press the parent ScrollView is told not to intercept, so moves reach this view; on
        // release interception is allowed again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            currentY = (int)ev.getY();
            setParentScrollAble(false);
            return super.onInterceptTouchEvent(ev);
        }else if (ev.getAction() == MotionEvent.ACTION_UP) {
            setParentScrollAble(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
        }
        return super.onInterceptTouchEvent(ev);

    }

    private void setParentScrollAble(boolean flag) {
        // requestDisallowInterceptTouchEvent takes the opposite sense, so flag true lets the
        // parent intercept again.
        parent_scrollview.requestDisallowInterceptTouchEvent(!flag);
    }

    public void setMaxPasteLength(int length) {
        mEditText.setMaxPasteTextLength(length);
    }

    // 是否显示字数
    public void showCount(Boolean isShow) {
        if (isShow) {
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.GONE);
        }
    }

    // 宽度充满父布局
    public void setMatchParent() {
        // Relies on mEditText already having layout params from inflation.
        ViewGroup.LayoutParams params = mEditText.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mEditText.setLayoutParams(params);
    }

    public void setInputDescChangeListener(OnInputDescChangeListener listener){
        this.listener = listener;
    }

    public interface OnInputDescChangeListener{
        void onInputContentChange();

    }
}
