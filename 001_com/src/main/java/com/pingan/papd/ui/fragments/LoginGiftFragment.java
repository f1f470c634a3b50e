package com.pingan.papd.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.CheckInGift;
import com.pingan.papd.R;

/**
 * The daily check-in gift: today's credits and the run of days checked in; closing it closes the
 * screen that holds it.
 */
public class LoginGiftFragment extends Fragment {
    static final String ARG_GIFT = "promotion";

    public static LoginGiftFragment newInstance(CheckInGift gift) {
        LoginGiftFragment fragment = new LoginGiftFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_GIFT, gift);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_gift, container, false);
        CheckInGift gift = getArguments() == null ? null : (CheckInGift) getArguments().getSerializable(ARG_GIFT);
        if (gift != null) {
            ((TextView) view.findViewById(R.id.login_gift_credits))
                    .setText(getString(R.string.login_gift_credits, gift.todayCredits));
            ((TextView) view.findViewById(R.id.login_gift_days))
                    .setText(getString(R.string.login_gift_days, gift.continuousDays));
        }
        view.findViewById(R.id.login_gift_close).setOnClickListener(new CloseListener(this));
        return view;
    }

    static class CloseListener implements View.OnClickListener {
        private final LoginGiftFragment fragment;

        CloseListener(LoginGiftFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }
}
