/*
 * Shows an error screen as a dialog fragment, choosing its icon, message and action button from
 * the integer "exception_type" argument. The view is inflated first, then the annotated fields are
 * filled from it, and only then does the switch update those fields.
 */
package com.pingan.papd.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pingan.papd.R;

public class ExceptionFragment extends DialogFragment {

    /**
     * Filled by ViewUtils.inject from the inflated layout; each field stays null until
     * onCreateView has run.
     */
    @ViewInject(R.id.exception_icon_image)
    private ImageView iconImage;

    @ViewInject(R.id.exception_msg_text)
    private TextView messageText;

    @ViewInject(R.id.exception_action_button)
    private Button actionButton;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_exception, container, false);
        // Must run before the switch below, which writes to the injected fields.
        ViewUtils.inject(this, rootView);
        // The caller must set arguments, or getArguments() returns null; a missing key reads as 0
        // and so shows the no-network screen.
        int exceptionType = getArguments().getInt("exception_type");

        RelativeLayout layout0 = (RelativeLayout) rootView.findViewById(R.id.exception_layout);
        layout0.setBackgroundResource(R.color.white);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.exception_view);
        layout.setVisibility(View.VISIBLE);

        // Values other than 0, 1 and 2 leave the icon, text and button as the layout defines them.
        switch (exceptionType) {
            // no network
            case 0:
                iconImage.setImageResource(R.drawable.pic_no_newwork);
                messageText.setText(R.string.exception_no_network);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.exception_action_to_set_network);
                break;
            // no account
            case 1:
                iconImage.setImageResource(R.drawable.pic_no_account);
                messageText.setText(R.string.exception_no_account);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.exception_action_to_login);
                break;
            // invalid page
            case 2:
                iconImage.setImageResource(R.drawable.pic_no_data);
                messageText.setText(R.string.exception_invalid_page);
                // The invalid-page case has no action, so the button is removed from layout rather
                // than just hidden.
                actionButton.setVisibility(View.GONE);
            default:
                break;
        }
        return rootView;
    }
}
