/*
 * Shows one page of up to four service icons taken from a shared list. newPage stores the page
 * index, the list and the page size. Once the view exists, bindPage fills the four fixed slots
 * with icons starting at pageIndex * pageSize and hides the slots left over. Tapping a filled slot
 * opens its jump URL and logs an analytics event with the slot's 1-based index within the page.
 * Lifecycle overrides wrap the superclass calls in tracing hooks of the monitoring agent.
 */
package com.pingan.papd.hmp.adapter.v2.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OCIconInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.utils.SchemeUtil;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ServiceFragment extends Fragment implements View.OnClickListener {

    private int pageIndex;
    private int pageSize;
    /**
     * Defaults to an empty list so bindPage works before page data is set. setPageData replaces it
     * by reference, and that list must be non-null whenever pageSize is above 0.
     */
    private List<OCIconInfo> icons = new ArrayList<>();

    public static ServiceFragment newInstance() {
        ServiceFragment fragment = new ServiceFragment();
        return fragment;
    }

    /**
     * Page data is kept only in fields, not in the arguments Bundle, so it is not part of the
     * fragment's saved state.
     */
    public static ServiceFragment newPage(int pageIndex, List<OCIconInfo> icons, int pageSize) {
        ServiceFragment fragment = newInstance();
        fragment.setPageData(pageIndex, icons, pageSize);
        return fragment;
    }

    public void setPageData(int pageIndex, List<OCIconInfo> icons, int pageSize) {
        this.pageIndex = pageIndex;
        this.icons = icons;
        this.pageSize = pageSize;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tracing markers wrap only the inflation and slot lookup.
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = inflateItems(inflater);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    private View inflateItems(LayoutInflater inflater) {
        // Inflated without a parent, so layout_* attributes on the layout's root element are not
        // applied.
        View rootView = inflater.inflate(R.layout.view_hmp_my_service_item_layout, null);

        item1Layout = ViewUtil.findView(rootView, R.id.item_layout_1);
        // Each slot starts invisible, and bindPage shows only the slots that receive an icon.
        item1Layout.setVisibility(View.INVISIBLE);
        item1Icon = ViewUtil.findView(item1Layout, R.id.icon);
        item1Desc = ViewUtil.findView(item1Layout, R.id.desc);
        // The fragment itself handles clicks for all four slots and tells them apart by their
        // tags.
        item1Layout.setOnClickListener(this);

        item2Layout = ViewUtil.findView(rootView, R.id.item_layout_2);
        item2Layout.setVisibility(View.INVISIBLE);
        item2Icon = ViewUtil.findView(item2Layout, R.id.icon);
        item2Desc = ViewUtil.findView(item2Layout, R.id.desc);
        item2Layout.setOnClickListener(this);

        item3Layout = ViewUtil.findView(rootView, R.id.item_layout_3);
        item3Layout.setVisibility(View.INVISIBLE);
        item3Icon = ViewUtil.findView(item3Layout, R.id.icon);
        item3Desc = ViewUtil.findView(item3Layout, R.id.desc);
        item3Layout.setOnClickListener(this);

        item4Layout = ViewUtil.findView(rootView, R.id.item_layout_4);
        item4Layout.setVisibility(View.INVISIBLE);
        item4Icon = ViewUtil.findView(item4Layout, R.id.icon);
        item4Desc = ViewUtil.findView(item4Layout, R.id.desc);
        item4Layout.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here because onCreateView has already filled the slot fields.
        bindPage();
    }

    private void bindPage() {
        // Hiding every slot first means a short last page shows only the slots it fills.
        hideAllItems();

        for (int i=0; i<pageSize; i++) {
            // With pageIndex 2 and pageSize 4 the indexes are 8 to 11; with 9 icons, only index 8
            // is bound, into slot 0.
            int index = pageIndex * pageSize + i;
            if (index < icons.size()) {
                bindItem(icons.get(index), i);
            }
        }
    }

    private void hideAllItems() {
        item1Layout.setVisibility(View.INVISIBLE);
        item2Layout.setVisibility(View.INVISIBLE);
        item3Layout.setVisibility(View.INVISIBLE);
        item4Layout.setVisibility(View.INVISIBLE);
    }

    ViewGroup item1Layout;
    ImageView item1Icon;
    TextView item1Desc;

    ViewGroup item2Layout;
    ImageView item2Icon;
    TextView item2Desc;

    ViewGroup item3Layout;
    ImageView item3Icon;
    TextView item3Desc;

    ViewGroup item4Layout;
    ImageView item4Icon;
    TextView item4Desc;

    private void bindItem(OCIconInfo icon, int index) {
        // Only slots 0 to 3 exist; a pageSize above 4 leaves the extra indexes unbound through the
        // default branch.
        switch (index) {
            case 0:
                bindItemView(item1Layout, item1Icon, item1Desc, icon, index);
                break;
            case 1:
                bindItemView(item2Layout, item2Icon, item2Desc, icon, index);
                break;
            case 2:
                bindItemView(item3Layout, item3Icon, item3Desc, icon, index);
                break;
            case 3:
                bindItemView(item4Layout, item4Icon, item4Desc, icon, index);
                break;
            default:
                break;
        }
    }

    private void bindItemView(ViewGroup layout, ImageView imageView, TextView textView, OCIconInfo icon, int index) {
        layout.setVisibility(View.VISIBLE);
        // The tag stores the slot index within the page, not the index in the whole list.
        layout.setTag(new DataWrapper(icon, index));
        loadIcon(imageView, icon);
        textView.setText(icon.title);
    }

    private void loadIcon(ImageView imageView, OCIconInfo icon) {
        // Needs an attached activity to resolve the dp_48 size and to load the image; the size
        // string uses the same value for width and height.
        int size = (int) getActivity().getResources().getDimension(R.dimen.dp_48);
        String sizeStr = size + "x" + size;
        String finalImgUrl = ImageUtils.getThumbnailFullPath(icon.icon, sizeStr);
        DelegateImageLoader.getInstance().load(getActivity(), finalImgUrl, imageView);
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the crash-trail agent before acting on it.
        CrashTrail.getInstance().onClickEventEnter(view, this);
        Object tag = view.getTag();
        if (tag instanceof DataWrapper) {
            DataWrapper dataWrapper = (DataWrapper) tag;
            // The logged index is the 1-based slot within the page, so the same index repeats on
            // every page.
            SchemeUtil.openScheme(null, getActivity(), dataWrapper.info.jumpUrl);
            EventHelper.trackEventWithVarargs(view.getContext(), "pajk_med_my_service_click",
                    "index", String.valueOf(dataWrapper.position + 1),
                    "name", dataWrapper.info.title);
        }
    }

    private class DataWrapper {
        OCIconInfo info;
        int position;

        public DataWrapper(OCIconInfo info, int position) {
            this.info = info;
            this.position = position;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets or precedes the superclass call with the agent's start
        // and end trace markers.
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
        // Stop tracing is reported only after the superclass has finished stopping.
        ActivityInfo.stopActivity();
    }
}
