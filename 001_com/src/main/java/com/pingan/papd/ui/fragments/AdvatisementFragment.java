package com.pingan.papd.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.MediatorEntity;
import com.pingan.papd.R;

/**
 * The start-up ad over the old home: the ad image (argument "extra_data", a MediatorEntity with
 * the image url) covers the home for a few seconds, or until it is tapped, and then takes itself
 * away (as the home's removeAd does).
 */
public class AdvatisementFragment extends Fragment {
    static final long SHOW_MILLIS = 3000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mClose = new CloseRunnable(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MediatorEntity entity = getArguments() == null ? null
                : (MediatorEntity) getArguments().getSerializable("extra_data");
        if (entity != null && entity.isAd() && entity.getImageUrl() != null) {
            ImageLoader2.load(inflater.getContext(), image, entity.getImageUrl(), R.drawable.ground_banner_bg);
        }
        image.setOnClickListener(new CloseClickListener(this));
        return image;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.postDelayed(mClose, SHOW_MILLIS);
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(mClose);
        super.onPause();
    }

    final void close() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && isAdded()) {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    static class CloseRunnable implements Runnable {
        private final AdvatisementFragment fragment;

        CloseRunnable(AdvatisementFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.close();
        }
    }

    static class CloseClickListener implements View.OnClickListener {
        private final AdvatisementFragment fragment;

        CloseClickListener(AdvatisementFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.close();
        }
    }
}
