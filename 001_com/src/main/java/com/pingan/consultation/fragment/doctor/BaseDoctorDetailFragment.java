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

import android.text.TextUtils;
import android.widget.ImageView;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.ItemInfo;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.consultation.loader.DoctorDetailLoader;
import com.pingan.papd.ui.views.DoctorTextView;
import com.pingan.im.ui.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.views.pulltorefresh.PullMode;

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
        listView.getRefreshableView().addHeaderView(headerView);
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
        // The adapter is built lazily and empty, so add adopts the first list; later calls clear
        // then add to replace the rows.
        adapter = (adapter == null) ? new EvaluaAdapter(getActivity(), null) : adapter;
        adapter.clear();
        adapter.add(infoList);
        listView.getRefreshableView().setAdapter(adapter);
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

    // The members below are the doctor page's own (FamilyDoctorDetailFragment, OutDoctorDetailFragment,
    // SpecialistDetailFragment, TransferDoctorDetailFragment and their page NewDoctorDetailActivity):
    // the page's consulting context comes in the arguments ("consulting_context"); the doctor is
    // loaded again by doctorLoader, whose answer becomes the current context.

    /** Loads the page's doctor again; the answer is shown and becomes the current context. */
    protected DoctorDetailLoader doctorLoader;
    private ConsultingContext currentContext;
    private boolean loading;

    /** Builds the page: the loader, the doctor's header and the bottom bar. */
    protected void initViews() {
        doctorLoader = new DoctorDetailLoader(getActivity(), new NoLeakHandler(new DoctorLoadCallback(this)));
        if (listView != null) {
            listView.setOnRefreshListener(new DoctorRefreshListener(this));
        }
        showDoctorInfo(getDoctorInfo());
        updateViews();
        addBottomButton(bottomLayout);
        inflateBottom(bottomLayout);
        refreshBottom();
    }

    /** The page's context changed (the page was shown again): loads and shows it again. */
    public void refreshView() {
        currentContext = null;
        refreshData();
    }

    /** Loads the page's data again (also on a pull of the list): by default the bottom bar. */
    public void refreshData() {
        refreshBottom();
    }

    /** Loads the doctor again; the answer is shown and becomes the current context. */
    protected void requestDoctor(long doctorId) {
        if (doctorLoader != null) {
            doctorLoader.load(doctorId);
        }
    }

    /** The doctor's answer: shown, and the current context from now on. */
    void onDoctorLoaded(ConsultingContext context) {
        currentContext = context;
        if (listView != null) {
            listView.onRefreshComplete();
        }
        showDoctorInfo(getDoctorInfo());
        updateViews();
        onDataRefreshed();
    }

    /** The doctor could not be loaded: the text the server gave. */
    void onDoctorFailed(String message) {
        if (listView != null) {
            listView.onRefreshComplete();
        }
        if (getDoctorInfo() == null) {
            onDataEmpty();
        } else {
            onDataError();
        }
        onTip(message);
    }

    public void onDataRefreshed() {
    }

    public void onDataEmpty() {
    }

    public void onDataError() {
    }

    public void onTip(String message) {
    }

    public void onTitleChanged(String title) {
    }

    /** Adds the page's bottom buttons to the bottom bar (which the frame hides). */
    protected void addBottomButton(LinearLayout bottomLayout) {
    }

    /** Lays the page's bottom buttons into the bottom bar. */
    protected void inflateBottom(LinearLayout parent) {
    }

    /** Brings the bottom buttons up to the current consultation. */
    public void refreshBottom() {
    }

    /** The title is the doctor's name. */
    protected void updateViews() {
        DoctorInfo doctor = getDoctorInfo();
        String title = doctor == null ? "" : doctor.name;
        if (titleView != null) {
            titleView.setText(title);
        }
        onTitleChanged(title);
    }

    /** The doctor's header: picture, name, department and title, hospital, good fields, introduction. */
    protected void showDoctorInfo(DoctorInfo doctorInfo) {
        if (doctorInfo == null) {
            return;
        }
        setAvatar(doctorInfo.imgUrl);
        setName(doctorInfo.name);
        setDeptAndPosition(doctorInfo.deptName, doctorInfo.position);
        setHospital(doctorInfo.hospital);
        setGoodField(doctorInfo.goodField);
        setIntroduction(doctorInfo.introduction);
        showContent(true);
    }

    /** A view of the doctor's header: in the page where its layout holds one, else in the list's header. */
    private View findDoctorView(int id) {
        View view = contentView == null ? null : contentView.findViewById(id);
        return view != null || headerView == null ? view : headerView.findViewById(id);
    }

    protected void setAvatar(String url) {
        View view = findDoctorView(R.id.doctor_head_icon);
        if (view instanceof ImageView && !TextUtils.isEmpty(url)) {
            ImageLoader2.displayImage(getActivity(), (ImageView) view, ImageUtils.getThumbnailFullPath(url, "300x300"),
                    R.drawable.default_doctor, R.drawable.default_doctor);
        }
    }

    protected void setName(String name) {
        setDoctorText(R.id.tv_doctor_name, name);
    }

    /** "department | title", or the one that is there. */
    protected void setDeptAndPosition(String deptName, String position) {
        String text = TextUtils.isEmpty(deptName) ? position
                : TextUtils.isEmpty(position) ? deptName : deptName + " | " + position;
        setDoctorText(R.id.tv_dept_position, text);
    }

    protected void setHospital(String hospital) {
        setDoctorText(R.id.tv_hospital, hospital);
    }

    protected void setGoodField(String goodField) {
        View view = findDoctorView(R.id.dtv_good_at);
        if (view instanceof DoctorTextView) {
            view.setVisibility(TextUtils.isEmpty(goodField) ? View.GONE : View.VISIBLE);
            ((DoctorTextView) view).setText(0, TextUtils.isEmpty(goodField) ? "" : goodField.trim());
        }
    }

    protected void setIntroduction(String intro) {
        View view = findDoctorView(R.id.dtv_introduce);
        if (view instanceof DoctorTextView) {
            view.setVisibility(TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
            ((DoctorTextView) view).setText(0, TextUtils.isEmpty(intro) ? "" : intro.trim());
        }
    }

    private void setDoctorText(int id, String text) {
        View view = findDoctorView(id);
        if (view instanceof TextView) {
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            ((TextView) view).setText(text == null ? "" : text);
        }
    }

    /** Shows (or hides) the doctor's header once it holds the doctor. */
    protected void showContent(boolean show) {
        if (headerView != null) {
            headerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The list's pull mode. */
    protected void setPullMode(PullMode mode) {
        if (listView == null) {
            return;
        }
        switch (mode) {
            case PULL_FROM_START:
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                break;
            case PULL_FROM_END:
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;
            case BOTH:
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                break;
            default:
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;
        }
    }

    /** The page's context as it came in the arguments. */
    protected ConsultingContext getConsultingContext() {
        return getArguments() == null ? null : (ConsultingContext) getArguments().getSerializable("consulting_context");
    }

    /** The doctor's latest context: the loaded one, else the page's. */
    protected ConsultingContext getCurrentConsultingContext() {
        return currentContext != null ? currentContext : getConsultingContext();
    }

    protected DoctorInfo getDoctorInfo() {
        ConsultingContext context = getCurrentConsultingContext();
        return context == null ? null : context.doctorInfo;
    }

    protected ConsultingInfo getConsultingInfo() {
        ConsultingContext context = getCurrentConsultingContext();
        return context == null ? null : context.consultingInfo;
    }

    protected ItemInfo getItemInfo() {
        ConsultingContext context = getConsultingContext();
        return context == null ? null : context.itemInfo;
    }

    protected long getDoctorId() {
        DoctorInfo doctor = getDoctorInfo();
        return doctor == null ? 0 : doctor.doctorId;
    }

    @Override
    protected void showLoading(String message) {
        loading = true;
        super.showLoading(message);
    }

    @Override
    protected void hideLoading() {
        loading = false;
        super.hideLoading();
    }

    /** A request (the binding of the doctor) runs behind the loading dialog. */
    protected boolean isBindingInProgress() {
        return loading;
    }
}
