/*
 * A dialog fragment that shows an optional title, an optional message and one optional button,
 * each given as a resource id. The constructor packs the four ids into the fragment arguments,
 * onCreate unpacks them into fields, onCreateDialog builds the view from those fields, and
 * onActivityCreated then sizes the window. Tapping the button runs the registered listener, if
 * there is one, and then dismisses the dialog.
 */
package com.pingan.papd.ui.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.pedometer.view.BaseDialogFragment;
import com.pingan.papd.R;

/**
 * Lint is suppressed here for the constructor that takes the ids; it keeps them in the arguments,
 * so a dialog the system rebuilds through the no-argument constructor shows them again.
 */
@SuppressLint("ValidFragment")
public class NoticeDialog extends BaseDialogFragment{

    /**
     * Callback run on a button tap, before the dialog dismisses.
     */
    public interface IButtonCliclLisenter{
        public void onClick();
    }

    private int mTitleId;
    private int mContentId;
    private int mBtnTextId;
    private int mBtnBackgroundId;
    private IButtonCliclLisenter mLisenter;
    
    public NoticeDialog(){
        super();
    }

    public NoticeDialog(int titleId,int contentId,int btnTextId,int btnBackgroundId){
        super();
        Bundle args = new Bundle();
        // Array order is title, content, button text, button background; onCreate reads the same
        // positions, so both must change together.
        args.putIntArray("ids", new int[]{titleId, contentId, btnTextId, btnBackgroundId});
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding an "ids" array of at least four entries, as the four-id
        // constructor sets; the no-argument constructor alone leaves getArguments() null.
        int[] ids = getArguments().getIntArray("ids");
        mTitleId=ids[0];
        mContentId=ids[1];
        mBtnTextId=ids[2];
        mBtnBackgroundId=ids[3];
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Width is 80 percent of the screen, truncated, so a 1080-pixel screen gives 864; it is
        // set here because the dialog's window exists only after onCreateDialog.
        int width = (int)(0.8*getScreenWidth(getActivity()));
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
       
        Dialog builder = new Dialog(getActivity(), R.style.dialog_no_border );
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_notice, null, false);
        
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // A non-positive id such as 0 hides the view instead of setting text.
        if (mTitleId>0) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(mTitleId);
        }else {
            tv_title.setVisibility(View.GONE);
        }
        
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        if (mContentId>0) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(mContentId);
        }else {
            tv_content.setVisibility(View.GONE);
        }
        
        TextView btn = (TextView) view.findViewById(R.id.btn);
        if (mBtnTextId>0) {
            btn.setVisibility(View.VISIBLE);
            btn.setText(mBtnTextId);
        }else{
            btn.setVisibility(View.GONE);
        }
        
        // Without a positive background id, the button keeps the background from the layout.
        if (mBtnBackgroundId>0) {
            btn.setBackgroundResource(mBtnBackgroundId);
        }

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, NoticeDialog.class);
                if (mLisenter!=null) {
                    mLisenter.onClick();
                }
                dismiss();
            }
        });
        
        builder.setContentView(view);
        
        return builder;
    }
    
    protected  int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
    
    /**
     * The listener is a plain field, so a dialog the system rebuilds has no listener until this is
     * called again.
     */
    public void setIButtonCliclLisenter(IButtonCliclLisenter listener){
        this.mLisenter=listener;
    }

}
