/*
 * Hosts a pager of doctor pages with a row of dot indicators below it. The start page comes from
 * the "index" argument. DotPageChangeListener gets this fragment and the adapter, so page changes
 * can reach the dots array built here.
 */
package com.pingan.papd.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.usercenter.util.DensityUtil;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

public class NoviceGuideFragment extends Fragment {

	ViewPager pager; 
	ImageView[] dots = null;
	public int startIndex = 0;
	/**
	 * Must be set before onCreateView, because it sets the size of the dots array; zero gives no
	 * dots.
	 */
	public int dotCount = 0;
	public List<DoctorProfile> doctorList = new ArrayList<DoctorProfile>();
	private LinearLayout dotContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			startIndex = args.getInt("index");
		}
		// Without a container, the support Fragment base implementation returns no view.
		if (container == null) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		View root = inflater.inflate(R.layout.fragment_novice_guide, null);
		pager = (ViewPager) root.findViewById(R.id.pager);
		dotContainer = (LinearLayout) root.findViewById(R.id.dot_container);
		DoctorPagerAdapter pagerAdapter = new DoctorPagerAdapter(this, getChildFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(startIndex);
		pager.setOnPageChangeListener(new DotPageChangeListener(this, pagerAdapter));

		dots = new ImageView[dotCount];
		for (int i = 0; i < dotCount; i++) {
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each dot gets 7dp side margins, 24dp above and 32dp below, converted to pixels for
			// the screen density.
			params.setMargins(
					DensityUtil.dip2px(getActivity(), 7),
					DensityUtil.dip2px(getActivity(), 24),
					DensityUtil.dip2px(getActivity(), 7),
					DensityUtil.dip2px(getActivity(), 32)
					);
			imageView.setLayoutParams(params);
			dots[i] = imageView;
			// Only the first dot starts selected, whatever startIndex is.
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.status_dot_selected);
			} else {
				dots[i].setBackgroundResource(R.drawable.status_dot_unselected);
			}
			dotContainer.addView(dots[i]);
		}
		return root;
	}
}
