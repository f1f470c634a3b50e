/*
 * Wraps an inflated edit field and a counter label that shows "current/maximum" characters, and
 * enforces the maximum with a length filter. After every edit a text watcher updates the counter's
 * color and text, then notifies an optional description-change listener. When a parent ScrollView
 * is set, touch interception asks it to stop intercepting from ACTION_DOWN and allows it again on
 * ACTION_UP. Only the attribute-set constructor inflates the children; the one-argument
 * constructor leaves them unset.
 */
package com.pingan.plugin.question_v3.widget;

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

import com.pingan.consultation.widget.PasteEditText;
import com.pingan.plugin.question_v3.R;

//需要限制输入字数的EditText封装外View
public class RestrictEditTextView extends LinearLayout {
    private PasteEditText mEditText;
    public ScrollView getParent_scrollview() {
        return parent_scrollview;
    }
    /**
     * Leaves mEditText and mTextView unset; only getEditValue, setHint, setMinLines and
     * setMaxLines check for that.
     */
    public RestrictEditTextView(Context context) {
        super(context);
    }
    public void setParent_scrollview(ScrollView parent_scrollview) {
        this.parent_scrollview = parent_scrollview;
    }
    /**
     * Zero until setMaxLength runs, so the counter first reads "0/0".
     */
    private int mMaxLength;
    private ScrollView parent_scrollview;
    private TextView mTextView;

    public RestrictEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        addViews(context);
    }

    private void addViews(Context context ){
        // Attaches the inflated layout to this view; et_input must be a PasteEditText for the cast
        // to succeed.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_with_text,this,true);
        mEditText = (PasteEditText) view.findViewById(R.id.et_input);
        mTextView = (TextView)view.findViewById(R.id.tv_count);
        mTextView.setTextColor(getResources().getColor(R.color.hint_color));
        mTextView.setText("0/" + mMaxLength);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts untrimmed UTF-16 chars, so whitespace that getText later trims still
                // counts; typing "ab" with a maximum of 200 shows "2/200" in black, and empty text
                // restores the hint color.
                String value = editable.toString();
                if(!TextUtils.isEmpty(value)){
                    int length = value.length();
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


                // Fires on every change after the counter update, including clearText and setText.
                if(listener != null){
                    listener.onDescChange();
                }
            }
        });
    }

    /**
     * Replaces any filters already on the field, including ones from XML. It also resets the
     * counter to "0/max" regardless of existing text until the next edit.
     */
    public void setMaxLength(int maxLength){
        this.mMaxLength = maxLength;

        mTextView.setText("0/" + mMaxLength);

        mEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });
    }

    /**
     * Same trimmed text as getText, but returns "" when the field was never inflated.
     */
    public String getEditValue(){
        return mEditText == null ? "" : mEditText.getText().toString().trim();
    }

    public void setHint(String hintstr){
        if(mEditText != null){
            mEditText.setHint(hintstr);
            mEditText.setHintTextColor(getResources().getColor(R.color.hint_color));
        }
    }

    public void setTextSize(float size) {
        mEditText.setTextSize(size);
    }
    public void setTextColor(int color){
        mEditText.setTextColor(getResources().getColor(color));
    }
    public void setHintColor(int color){
        mEditText.setHintTextColor(getResources().getColor(color));
    }

    public void setLineSpacing(float add, float mult) {
        mEditText.setLineSpacing(add, mult);
    }

    public EditText getEditText(){
        return mEditText;
    }

    public void setMinLines(int value){
        if (mEditText != null) {
            mEditText.setMinLines(value);
        }
    }

    public void setMaxLines(int value){
        if(mEditText != null){
            mEditText.setMaxLines(value);
        }
    }

    public String getText(){
        return mEditText.getText().toString().trim();
    }

    /**
     * Null or empty input leaves the current text unchanged; clearText empties it.
     */
    public void setText(String desp){
        if(!TextUtils.isEmpty(desp)){
            mEditText.setText(desp);
        }
    }

    public void clearText(){
        mEditText.setText("");
    }

    int currentY;
    public void setFocused() {
        mEditText.requestFocus();
        // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than an explicit one.
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Whatever branch is taken, the return value always comes from super. The parent ScrollView is
     * only told to stop intercepting on ACTION_DOWN and allowed again on ACTION_UP, so other
     * actions leave its state as it was.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if(parent_scrollview == null){
            ret = super.onInterceptTouchEvent(ev);
        }
        else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            currentY = (int) ev.getY();
            setParentScrollAble(false);
            ret = super.onInterceptTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                setParentScrollAble(true);
            }
            ret = super.onInterceptTouchEvent(ev);
        }
        return ret;
    }
    /**
     * Needs a non-null parent_scrollview, which the interception branch that calls it ensures.
     */
    private void setParentScrollAble(boolean flag) {
        parent_scrollview.requestDisallowInterceptTouchEvent(!flag);
    }


    /**
     * A separate paste limit in PasteEditText, independent of setMaxLength.
     */
    public void setMaxPasteLength(int length){
        mEditText.setMaxPasteTextLength(length);
    }

    /**
     * t is unboxed, so it must not be null.
     */
    public void showCount(Boolean t) {
        if(t){
            mTextView.setVisibility(VISIBLE);
        } else {
            mTextView.setVisibility(GONE);
        }

    }

    /**
     * Changes only the width, and needs the field to already have layout params, which it has once
     * inflated into this layout.
     */
    public void setMatchParent(){
        ViewGroup.LayoutParams lp = mEditText.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mEditText.setLayoutParams(lp);
    }

    private OnDescChangeListener listener ;
    public void setOnDescChangeListener(OnDescChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 监听desc描述信息的变化
     */
    public interface OnDescChangeListener{
        void onDescChange();
    }
}
