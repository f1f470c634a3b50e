/*
 * Edits a nickname (type 1) or signature (type 2) passed in through intent extras. Every text
 * change runs validateInput through a TextWatcher, which updates the remaining-character count,
 * the error message and the valid flag, and shows the Save view only while the text is valid. Save
 * calls saveText, which returns the new text as RESULT_OK and finishes.
 */
package com.pingan.papd.ui.activities.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.ui.activities.BaseActivity;
import com.pingan.papd.utils.IntentExtraKeys;

/*
 *功能：修改昵称或者签名
 *
 */
public class MyTextActivity extends BaseActivity {
    private ImageView clearButton;
    /*字数*/
    private TextView countText;
    /*错误信息*/
    private TextView errorText;
    /*要被编辑的文本*/
    EditText textInput;
    /*编辑哪个项，1是昵称，2是签名*/
    private int textType;
    /*编辑之前的文本*/
    String originalText;

    /**
     * onCreate sets this to 12 for nicknames and 150 for signatures; any other type keeps 12.
     */
    private int maxLength = 12;//默认是12

    private TextWatcher textWatcher = new TextLengthWatcher(this);

    boolean valid = true; // 这样就不用每次点击的时候去计算是否合法了,而只需要看到这个变量为true就可以了.

    /*输入合法且有改动时返回新文本*/
    static void saveText(MyTextActivity activity) {
        String text = activity.textInput.getText().toString();
        if (activity.valid && !TextUtils.isEmpty(text) && !text.equals(activity.originalText)) {
            Intent intent = new Intent();
            intent.putExtra(IntentExtraKeys.ORIGINAL_TEXT, text);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_name_edit);//设置对应的布局
        showBackView();
        //获取传进来的值
        textType = getIntent().getIntExtra(IntentExtraKeys.SELECT_ITEM_TYPE, -1);
        if (textType == 1){
            setTitle(R.string.myinfo_nickname_title);
        }else if (textType == 2){
            setTitle(R.string.myinfo_signature_title);
        }
        originalText = getIntent().getStringExtra(IntentExtraKeys.ORIGINAL_TEXT);

        //初始化控件
        setMoreText(getString(R.string.write_save));
        showMoreView(new SaveTextClickListener(this));

        textInput = (EditText) findViewById(R.id.etNickName);

        // Nicknames get a wrap-content, single-line field; signatures keep the layout's height.
        if(this.textType==1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textInput.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            textInput.setLayoutParams(params);
            textInput.setSingleLine();
        }

        // The text is set before the watcher is attached, so it does not trigger validation; the
        // explicit validateInput call at the end of onCreate covers the starting text.
        textInput.setText(originalText);

        countText = (TextView) findViewById(R.id.tvEditTips);
        clearButton = (ImageView) findViewById(R.id.ivDeleteText);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        errorText = (TextView) findViewById(R.id.tvTips);

        if (textType == 1){
            maxLength = 12;
            textInput.setSingleLine();
        }else if(textType == 2){
            maxLength = 150;
        }

        textInput.addTextChangedListener(textWatcher);

        // Puts the cursor after the existing text.
        textInput.setSelection(textInput.length());

        validateInput();
    }

    /*校验输入是否合法*/
    final void validateInput() {
        // valid starts true on each call, and every failed rule below turns it off.
        valid = true;

        final int txtLength = textInput.getText().toString().length();
        if (txtLength == 0 ){
            clearButton.setVisibility(View.GONE);
            valid = false;
        }else{
            clearButton.setVisibility(View.VISIBLE);
        }

        // The remaining count uses maxLength, e.g. 15 characters with a limit of 12 gives -3 and the
        // too-long message.
        int chars = maxLength - txtLength;
        countText.setText(String.format(getString(R.string.editor_chars), String.valueOf(chars)));

        // Unchanged text is invalid but sets no message of its own, so an earlier message can
        // remain.
        if (textInput.getText().toString().equals(originalText)){
            valid = false;
        }
        if (txtLength < 2) {//当字符串的长度小于2的时候提示
            valid = false;
            errorText.setText(getString(R.string.myinfo_name_error_compare_one));
        }
        else if (chars < 0) {
            valid = false;
            errorText.setText(getString(R.string.myinfo_name_error_compare));
        } else if (!textInput.getText().toString().matches("^[a-zA-Z0-9\u4E00-\u9FA5]+$")) {
            valid = false;
            errorText.setText(getString(R.string.myinfo_char_limit_tips));//提示限制
        }

        if (valid && errorText!=null){
            errorText.setText("");
        }

        getMoreView().setVisibility(valid?View.VISIBLE:View.GONE);
    }
}
