package com.pingan.papd.health.homepage.widget.floatwidget;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixrovo.pedometer.view.BaseDialogFragment;
import com.pingan.papd.R;

/**
 * Rules of the new-user gifts, opened from the info button of {@link NewUserGiftActivity}.
 */
public class NewUserGiftsInfo extends BaseDialogFragment {

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, NewUserGiftsInfo.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.new_user_gifts_info_dialog, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
