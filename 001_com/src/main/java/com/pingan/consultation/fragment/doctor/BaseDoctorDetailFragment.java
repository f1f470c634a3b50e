package com.pingan.consultation.fragment.doctor;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ConsulteEvaluaInfo;
import com.pingan.consultation.R;
import com.pingan.consultation.presenter.EvaluatePresenterImpl;
import com.pingan.consultation.presenter.EvaluatePresenter;
import com.pingan.consultation.views.EvaluateView;
import com.pingan.consultation.widget.adapter.EvaluaAdapter;
import com.pingan.im.ui.fragment.BaseFragment;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * Base for the doctor detail screen: a list whose header view holds doctor info, with
 * pull-to-refresh turned off and an action bar whose back controls close the activity.
 */
@Deprecated
public class BaseDoctorDetailFragment extends BaseFragment implements View.OnClickListener,
        EvaluateView {

    private static final String TAG = BaseDoctorDetailFragment.class.getSimpleName();

    protected EvaluatePresenter presenter;
    protected PullToRefreshListView listView;
    protected TextView titleView;
    protected View headerView;

    private EvaluaAdapter adapter;

    private RelativeLayout actionBarLayout;
    private LinearLayout actionBackLayout;
    private LinearLayout bottomLayout;
    private LinearLayout backLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.doctor_detail_base;
    }

    protected int getHeadLayoutId() {
        return R.layout.view_doctor_detail_head;
    }

    @Override
    protected void initView(View view) {
        actionBarLayout = (RelativeLayout) view.findViewById(R.id.rl_action_name);
        actionBackLayout = (LinearLayout) view.findViewById(R.id.ll_action_back);
        titleView = (TextView) view.findViewById(R.id.tv_action_name);
        backLayout = (LinearLayout) view.findViewById(R.id.ll_back);
        actionBackLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        listView = (PullToRefreshListView) view.findViewById(R.id.plv_doctor_detail);
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
        // Inflated with a null parent, so layout params on the header root are not applied.
        // Subclasses can swap the header by overriding getHeadLayoutId().
        headerView = LayoutInflater.from(getActivity()).inflate(getHeadLayoutId(), null);
        listView.setShowIndicator(false);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
        // Header must be added before the list gets an adapter. Mode DISABLED stops both pull
        // directions.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);//disable下拉
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, not in initView, because it needs the attached activity.
        // Any call to it before onActivityCreated sees null.
        presenter = new EvaluatePresenterImpl(getActivity(), this);
        hideBottomLayout(bottomLayout);
        // Hook for subclasses; the base version only logs.
        updateDoctorViews2();
    }

    protected void hideBottomLayout(LinearLayout layout) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    public void updateDoctorViews2() {
        Log.d(TAG, "updateDoctorViews()--->......");
    }

    @Override
    public void onDestroy() {
        // Release the presenter before super.onDestroy so it stops calling back into this view;
        // nulling it makes a second call a no-op.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Both back controls share this listener, so any registered click finishes the activity.
     */
    @Override
    public void onClick(View view) {
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void setEvaluations(List<ConsulteEvaluaInfo> infoList) {
        // The adapter is built lazily on first data. The clear then add replaces the rows, so the
        // list passed to the constructor is not left in twice.
        adapter = (adapter == null) ? new EvaluaAdapter(getActivity(), infoList) : adapter;
        adapter.clear();
        adapter.add(infoList);
    }

    @Override
    public void showLoadMoreFooter() {

    }

    @Override
    public void hideLoadMoreFooter() {

    }

    @Override
    public void setLoadMoreText(String error) {

    }

    @Override
    public void setEvaluationCount(long replyCount) {
        // With a count of zero or less the label stays hidden but its text is still reset to the
        // plain title, e.g. 12 gives "title(12人)".
        TextView replies = (TextView) headerView.findViewById(R.id.tv_user_result);
        if (replies != null) {
            String userResult = getString(R.string.user_result);
            replies.setVisibility(replyCount > 0 ? View.VISIBLE : View.GONE);
            replies.setText(replyCount > 0 ? (userResult + "(" + replyCount + "人)") : userResult);
        }
    }

    @Override
    public void appendEvaluations(List<ConsulteEvaluaInfo> evaluaInfos) {
        // Appends to the current rows; unlike setEvaluations nothing is cleared.
        adapter = (adapter == null) ? new EvaluaAdapter(getActivity(), evaluaInfos) : adapter;
        adapter.add(evaluaInfos);
    }
}
