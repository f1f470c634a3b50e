package com.pingan.papd.hmp.adapter.v8.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.utils.SchemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class FamilyDoctorServiceFragment extends Fragment implements View.OnClickListener {
    private List<OPMShowcase> showcases = new ArrayList<OPMShowcase>();
    private int page;
    private int pageSize;
    ViewGroup layout1;
    ImageView icon1;
    TextView desc1;
    ViewGroup layout2;
    ImageView icon2;
    TextView desc2;
    ViewGroup layout3;
    ImageView icon3;
    TextView desc3;
    ViewGroup layout4;
    ImageView icon4;
    TextView desc4;

    public static FamilyDoctorServiceFragment newInstance() {
        return new FamilyDoctorServiceFragment();
    }

    /**
     * The page, list and size are kept only in fields, not in the arguments Bundle. A fragment the
     * framework recreates from saved state therefore has page 0, pageSize 0 and an empty list, and
     * shows no tiles.
     */
    public static FamilyDoctorServiceFragment newInstance(int page, List<OPMShowcase> showcases, int pageSize) {
        FamilyDoctorServiceFragment fragment = FamilyDoctorServiceFragment.newInstance();
        fragment.setItems(page, showcases, pageSize);
        return fragment;
    }

    public void setItems(int page, List<OPMShowcase> showcases, int pageSize) {
        this.page = page;
        // The list is stored as given and is shared with the adapter that passed it.
        this.showcases = showcases;
        this.pageSize = pageSize;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = createItemViews(inflater);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    private View createItemViews(LayoutInflater inflater) {
        View containerView = inflater.inflate(R.layout.view_family_doctor_service_item_layout, null);
        layout1 = (ViewGroup) ViewUtil.findView(containerView, R.id.item_layout_1);
        // Tiles start invisible and only bound tiles become visible. INVISIBLE rather than GONE
        // keeps each slot's space, so a short last page keeps tiles in place.
        layout1.setVisibility(View.INVISIBLE);
        icon1 = (ImageView) ViewUtil.findView(layout1, R.id.icon);
        desc1 = (TextView) ViewUtil.findView(layout1, R.id.desc);
        layout1.setOnClickListener(this);

        layout2 = (ViewGroup) ViewUtil.findView(containerView, R.id.item_layout_2);
        layout2.setVisibility(View.INVISIBLE);
        icon2 = (ImageView) ViewUtil.findView(layout2, R.id.icon);
        desc2 = (TextView) ViewUtil.findView(layout2, R.id.desc);
        layout2.setOnClickListener(this);

        layout3 = (ViewGroup) ViewUtil.findView(containerView, R.id.item_layout_3);
        layout3.setVisibility(View.INVISIBLE);
        icon3 = (ImageView) ViewUtil.findView(layout3, R.id.icon);
        desc3 = (TextView) ViewUtil.findView(layout3, R.id.desc);
        layout3.setOnClickListener(this);

        layout4 = (ViewGroup) ViewUtil.findView(containerView, R.id.item_layout_4);
        layout4.setVisibility(View.INVISIBLE);
        icon4 = (ImageView) ViewUtil.findView(layout4, R.id.icon);
        desc4 = (TextView) ViewUtil.findView(layout4, R.id.desc);
        layout4.setOnClickListener(this);

        return containerView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Binding has to follow createItemViews, because it uses the layout, icon and desc fields
        // set there.
        bindItems();
    }

    private void bindItems() {
        this.hideItemLayouts();
        for (int i = 0; i < pageSize; i++) {
            // The index is page * pageSize + i. For example, page 2 with size 4 covers 8 to 11.
            // With 9 showcases only index 8 exists, so slot 0 shows and slots 1 to 3 stay
            // invisible.
            int index = page * pageSize + i;
            if (index < showcases.size()) {
                OPMShowcase showcase = showcases.get(index);
                bindItem(showcase, i);
            }
        }
    }

    private void hideItemLayouts() {
        layout1.setVisibility(View.INVISIBLE);
        layout2.setVisibility(View.INVISIBLE);
        layout3.setVisibility(View.INVISIBLE);
        layout4.setVisibility(View.INVISIBLE);
    }

    /**
     * Only slots 0 to 3 have views. With a pageSize above 4, the extra showcases of a page are
     * never shown.
     */
    private void bindItem(OPMShowcase opmShowcase, int position) {
        switch (position) {
            case 0:
                bindShowcaseItem(layout1, icon1, desc1, opmShowcase, position);
                break;
            case 1:
                bindShowcaseItem(layout2, icon2, desc2, opmShowcase, position);
                break;
            case 2:
                bindShowcaseItem(layout3, icon3, desc3, opmShowcase, position);
                break;
            case 3:
                bindShowcaseItem(layout4, icon4, desc4, opmShowcase, position);
                break;
            default:
                break;
        }
    }

    private void bindShowcaseItem(ViewGroup itemLayout, ImageView icon, TextView desc, OPMShowcase showcase, int index) {
        itemLayout.setVisibility(View.VISIBLE);
        // The tag carries the showcase for onClick. The index is the slot on this page (0 to 3),
        // not the position in the full list.
        itemLayout.setTag(new DataWrapper(showcase, index));
        loadIcon(icon, showcase);
        desc.setText(showcase.title);
    }

    private void loadIcon(ImageView icon, OPMShowcase showcase) {
        // The dp_50 dimension is converted to pixels and truncated. At 3x density it is 150, which
        // gives a thumbnail size of "150x150".
        int size = (int) getActivity().getResources().getDimension(R.dimen.dp_50);
        String sizeStr = size + "x" + size;
        String url = ImageUtils.getThumbnailFullPath(showcase.imgUrl, sizeStr);
        DelegateImageLoader.getInstance().load(getActivity(), url, icon);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Object tagObj = v.getTag();
        // Tiles never bound carry no DataWrapper tag, so clicks on them do nothing.
        if (tagObj instanceof DataWrapper) {
            DataWrapper dataWrapper = (DataWrapper) tagObj;
            // The scheme is opened before the click event is tracked.
            SchemeUtil.openScheme(null, getActivity(), dataWrapper.showcase.operationContent);
            Map<String, Object> map = new HashMap<String, Object>();
            if (null != dataWrapper && null != dataWrapper.showcase && !TextUtils.isEmpty(dataWrapper.showcase.title)) {
                map.put("titlename", dataWrapper.showcase.title);
            }
            // The tracked index is the slot on the page, so the same value repeats on every page.
            map.put("index", dataWrapper.index);
            EventHelper.trackEventWithMap(v.getContext(), "pajk_med_home_home_doctor_service_ball_click", map);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getClass().getName());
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

    /**
     * This pairs a bound showcase with its slot index for the click handler.
     */
    private class DataWrapper {
        OPMShowcase showcase;
        int index;

        public DataWrapper(OPMShowcase showcase, int index) {
            this.showcase = showcase;
            this.index = index;
        }
    }
}
