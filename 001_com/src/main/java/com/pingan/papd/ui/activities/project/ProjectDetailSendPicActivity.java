/*
 * Shows the picture whose URI arrives as the intent's data and wires the send button to
 * SendPicButtonClickListener. The back key finishes the activity.
 */
package com.pingan.papd.ui.activities.project;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.BaseActivity;

/***
 *功能：发送照片
 */

@ContentView(R.layout.project_detail_send_pic_activity)
public class ProjectDetailSendPicActivity extends BaseActivity {
    @ViewInject(R.id.addImageView)
    private ImageView picImage;
    @ViewInject(R.id.send_button)
    private Button sendButton;


    Uri picUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills picImage and sendButton, so it has to run before they are used below.
        ViewUtils.inject(this);

        // Without intent data, the image view keeps whatever the layout gives it.
        picUri = getIntent().getData();
        if(picUri!=null){
            picImage.setImageURI(picUri);
        }

        showBackView();
        sendButton.setOnClickListener(new SendPicButtonClickListener(this));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // finish() is called for both the press and the release of back, and the event then goes
        // on to the superclass.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            LogUtils.i("dispatchKeyEvent");
            this.finish();
        }
        return super.dispatchKeyEvent(event);
    }
}
