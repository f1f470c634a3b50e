/*
 * Shows a doctor's user evaluations as a view pager page with paging driven by scrolling.
 * newInstance puts the doctor id in the fragment arguments. onActivityCreated then creates the
 * presenter, starts the first load and installs an auto-load scroll listener. The presenter
 * answers through the EvaluateView methods: it fills the adapter, sets the count shown in the tab
 * title and manages a load-more footer. getTitle records the page index that setEvaluationCount
 * later passes to updateHeaderInfo. onDestroy releases the presenter and drops its view
 * references.
 */
package com.pingan.consultation.fragment.pagerfragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ConsulteEvaluaInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.consultation.R;
import com.pingan.consultation.fragment.doctor.basedoc.BaseViewPagerFragment;
import com.pingan.consultation.presenter.EvaluatePresenter;
import com.pingan.consultation.presenter.EvaluatePresenterImpl;
import com.pingan.consultation.views.EvaluateView;
import com.pingan.consultation.widget.AutoLoadLisenter;
import com.pingan.consultation.widget.adapter.EvaluaAdapter;

import java.util.List;

public class EvaluateListFragment extends BaseViewPagerFragment implements EvaluateView {

    public static final String TAG = EvaluateListFragment.class.getSimpleName();

    ListView listView;

    EvaluaAdapter adapter;
    protected EvaluatePresenter presenter;

    /**
     * This fragment's slot in the pager, set by getTitle and reset to -1 in onDestroy.
     */
    int pageIndex;
    private TextView footerView;

    private String title;

    public static EvaluateListFragment newInstance(long doctorId) {
        Bundle bundle = new Bundle();
        // Stored under the "doctor_id" argument key.
        bundle.putLong("doctor_id", doctorId);
        EvaluateListFragment inst = new EvaluateListFragment();
        inst.setArguments(bundle);
        return inst;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new EvaluatePresenterImpl(getActivity(), this);
        if (presenter != null) {
            presenter.loadData(getDoctorId());
        }
        // Relies on initView having already set listView. hideLoadMoreFooter removes this listener
        // again.
        listView.setOnScrollListener(new AutoLoadLisenter(new EvaluateLoadMoreListener(this)));
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment whose onActivityCreated never ran; the presenter is
        // released before the reference is dropped.
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
        adapter = null;
        listView = null;
        pageIndex = -1;
        super.onDestroy();
    }

    @Override
    protected void initView(View v) {
        // No adapter is attached here; setEvaluations attaches one when the first results arrive.
        listView = (ListView) findView(v, R.id.lv_common);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pull_refresh_list;
    }

    @Override
    public CharSequence getTitle(Resources res, int pageIndex) {
        // Side effect: keeps the index the pager asks about, so that setEvaluationCount can update
        // the header for this page.
        this.pageIndex = pageIndex;
        return !TextUtils.isEmpty(title) ? title : "用户评价";
    }

    @Override
    public String getSubTitle() {
        return TAG;
    }

    @Override
    public boolean canListScroll(int direction) {
        return listView != null && listView.canScrollVertically(direction);
    }

    @Override
    public void setEvaluations(List<ConsulteEvaluaInfo> evaluaInfos) {
        if (adapter == null) {
            // The first result set creates the adapter from the list itself. Later calls clear and
            // refill it and attach it if the list still has no adapter.
            adapter = new EvaluaAdapter(getActivity(), evaluaInfos);
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        } else {
            adapter.clear();
            adapter.add(evaluaInfos);
            if (listView != null && listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void setEvaluationCount(long evaluaCount) {
        // Bails out when the fragment is detached, since getString below needs attached resources,
        // or when the base class reports the view as released.
        if (!isAdded()) {
            Log.log2File(TAG, "bindEvalueCountView()--->EvaluateListFragment is not Added");
            return;
        }

        if (isViewReleased()) {
            return;
        }

        title = getString(R.string.user_result);
        // The follow state gets the raw count, even zero. The header changes only for a positive
        // count: 5 gives the user-result string plus "(5)" and sends it to page pageIndex.
        updateFollowState(evaluaCount);
        if (evaluaCount > 0L) {
            title += "(" + evaluaCount + ")";
            updateHeaderInfo(title, pageIndex);
        }
    }

    @Override
    public void appendEvaluations(List<ConsulteEvaluaInfo> evaluaInfos) {
        // Empty pages are ignored; unlike setEvaluations, this never attaches the adapter to the
        // list.
        if (evaluaInfos.size() >= 1) {
            Log.e(TAG, "评价size = " + evaluaInfos.size());
            adapter = adapter == null ? new EvaluaAdapter(getActivity(), evaluaInfos) : adapter;
            adapter.add(evaluaInfos);
        }
    }

    @Override
    public void showLoadMoreFooter() {
        if (listView != null && listView.getFooterViewsCount() <= 0) {
            // The footer is also rebuilt when the fragment is not attached, not only on first use.
            if (footerView == null || !isAdded()) {
                footerView = new TextView(getActivity());
                footerView.setGravity(Gravity.CENTER);
                int padding = (int) getResources().getDimension(R.dimen.padding_5dp);
                footerView.setPadding(0, padding, 0, padding);
                footerView.setText(R.string.push_load_more);
            }
            listView.addFooterView(footerView);
        }
    }

    @Override
    public void hideLoadMoreFooter() {
        if (listView != null) {
            if (listView.getFooterViewsCount() > 0) {
                try {
                    listView.removeFooterView(footerView);
                } catch (Exception e) {
                    // failures while removing the footer are ignored
                }
            }
            // Removing the auto-load listener set in onActivityCreated stops further scroll-driven
            // loading.
            listView.setOnScrollListener(null);
        }
    }

    @Override
    public void setLoadMoreText(String text) {
        if (footerView != null) {
            footerView.setText(text);
        }
    }
}
