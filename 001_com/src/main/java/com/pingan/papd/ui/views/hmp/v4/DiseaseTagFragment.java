/*
 * Displays one showcase's comma-separated summary as a group of clickable tags. The showcase
 * arrives serialized in the fragment arguments. onCreate splits it into the full tag names and a
 * truncated copy used for display. onViewCreated hands the display copy to the tag container. A
 * tap looks up the full name by position, opens a consult scheme URL built from it and logs a
 * click event.
 */
package com.pingan.papd.ui.views.hmp.v4;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.taggroup.TagContainerLayout;
import com.pingan.views.taggroup.TagView;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 疾病标签页面
 */
@Instrumented
public class DiseaseTagFragment extends Fragment {
    private static final int MAX_TAG_LEN = 5;
    private TagContainerLayout mTagContainerLayout;
    private String[] mDataList;
    private String[] mShowDataList;
    private OPMShowcase mOPMShowcase;

    /**
     * The showcase is stored under the key "data", which onCreate reads back from getArguments()
     * directly, so the fragment needs arguments set through this factory.
     */
    public static DiseaseTagFragment newInstance(OPMShowcase showcase) {
        Bundle args = new Bundle();
        args.putSerializable("data", showcase);

        DiseaseTagFragment fragment = new DiseaseTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // ActivityInfo start/end calls bracket creation for tracing; the same paired pattern wraps
        // view inflation, start and resume.
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        Serializable data = getArguments().getSerializable("data");
        if (data != null) {
            mOPMShowcase = (OPMShowcase)data;
            // A null or empty summary leaves both arrays null, so no tags are set. For "a,,b" the
            // split gives three entries with an empty middle one; for "a,b," it gives two, because
            // String.split drops trailing empty strings.
            mDataList = TextUtils.isEmpty(mOPMShowcase.summary) ? null : mOPMShowcase.summary.split(",");
            // A separate copy, so truncation changes only the display labels while clicks still
            // read the full tag name from mDataList.
            mShowDataList = mDataList == null ? null : Arrays.copyOf(mDataList, mDataList.length);
            filterDataItemLength();
        }
        ActivityInfo.endCreateFragment(getClass().getName());
    }

    private void filterDataItemLength() {
        if (mShowDataList != null && mShowDataList.length > 0) {
            String temp = null;
            for (int i = 0; i < mShowDataList.length; i++) {
                temp = mShowDataList[i];
                // With MAX_TAG_LEN 5, "abcdefgh" becomes "abcde..."; a tag of five characters or
                // fewer stays as is, and empty entries are skipped.
                if (!TextUtils.isEmpty(temp) && temp.length() > MAX_TAG_LEN) {
                    mShowDataList[i] = temp.substring(0, MAX_TAG_LEN).concat("...");
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = inflater.inflate(R.layout.view_mp_disease_tag_layout, null);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mTagContainerLayout = (TagContainerLayout) ViewUtil.findView(view, R.id.disease_tags);
        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {

            @Override
            public void onTagClick(int position, String text) {
                // The position indexes mDataList, which has the same length and order as the
                // mShowDataList given to setTags, so the tapped label maps to its full name.
                if (position < mDataList.length) {
                    String actionTag = mDataList[position];
                    preformClickAction(position, actionTag);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        updateView();
    }

    private void updateView() {
        if (mShowDataList != null && mShowDataList.length > 0) {
            mTagContainerLayout.setTags(mShowDataList);
        }
    }

    private void preformClickAction(int position, String tagName) {
        // The tag name, with an ideographic full stop appended, is placed inside the JSON of the
        // content parameter. The event records the showcase title as the tab name, or an empty
        // string without a showcase, together with the full tag name.
        String url = String.format("pajk://consult_choose_patient?content={\"selectedTagName\":\"%s\",\"sourceFromMask\":1}", tagName + "。");
        SchemeUtil.openScheme(null, getContext(), url);
        EventHelper.trackEventWithVarargs(getContext(), "pajk_med_illness_tag_click", "", "tabname", mOPMShowcase != null ? mOPMShowcase.title : "", "tagname", tagName);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
