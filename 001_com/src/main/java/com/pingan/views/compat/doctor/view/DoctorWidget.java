/*
 * A LinearLayout that inflates the doctor card, loads its data through a DoctorWidgetViewModel and
 * exchanges integer event codes on the shared DoctorWidgetData publish subject. Construction calls
 * release on that holder and then subscribes two handlers: one forwards every code to the doctor
 * config, and one reacts to module-title clicks. Clicks, responses and errors publish codes back
 * onto the same subject. The view model exists only after load, so load must run before clicks,
 * tag clicks, responses or setRouteScheme reach this view.
 */
package com.pingan.views.compat.doctor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.views.compat.doctor.DoctorManager;
import com.pingan.views.compat.doctor.DoctorWidgetData;
import com.pingan.views.compat.doctor.DoctorWidgetViewModel;
import com.pingan.views.compat.doctor.IDoctorWidgetContact;
import com.pingan.views.compat.doctor.R;
import com.pingan.views.compat.doctor.entity.opm.OpmSimpleDoctorInfoResp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class DoctorWidget extends LinearLayout implements IDoctorWidgetContact.View,
        IWidgetInterface<Map<String, Object>, Integer> {

    private static final String TAG = "DoctorWidget";
    private static final String VALUE_DOCTOR_SOURCE = "ZHIBO";
    private static final String KEY_DOCTOR_SOURCE = "source";
    private static final String KEY_DOCTOR_CHANNEL = "channel";
    private static final String KEY_DOCTOR_ARTIFACT = "artifact";
    private static final String KEY_DOCTOR_TITLE = "title";
    private static final String KEY_DOCTOR_TAGS = "tags";

    private View mRootView;

    private DoctorWidgetViewModel mViewModel;

    /**
     * Acts only on code 273 from the subject and ignores every other code.
     */
    private Consumer<Integer> mModuleTitleClickConsumer = new Consumer<Integer>() {
        @Override
        public void accept(Integer integer) throws Exception {
            if (integer == 273) {
                onModuleTitleClick();
            }
        }
    };

    private Consumer<Throwable> mModuleTitleErrorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
        }
    };

    public DoctorWidget(Context context) {
        super(context);
        init();
    }

    public DoctorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoctorWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DoctorWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Runs before this widget adds its own subscriptions, so whatever release clears never
        // includes them.
        DoctorWidgetData.getInstance().release();
        //订阅组件行为事件
        DoctorWidgetData.getInstance().add(DoctorWidgetData.getInstance().getPublishSubject().subscribe(
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Every code published on the subject reaches the config's acceptEvent,
                        // including this widget's own 1, 16 and 17.
                        DoctorManager.getInstance().getDoctorConfig().acceptEvent(integer);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }
        ));

        // With attachToRoot set to true, the layout is inflated into this view, and the returned
        // root is this widget itself.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_compat_doctor, this, true);
        RelativeLayout layoutDoctor = (RelativeLayout) mRootView.findViewById(R.id.layout_doctor);
        layoutDoctor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DoctorWidget.class);
                //发出组件行为事件
                DoctorWidgetData.getInstance().publishSubjectOnNext(1);
                // mViewModel is assigned only in load, so this handler relies on load having been
                // called first.
                mViewModel.onAsk(v.getContext());
            }
        });

        // This subscriber sees every code on the subject, including the ones this widget
        // publishes, but the consumer filters for 273.
        Disposable disposable = DoctorWidgetData.getInstance().getPublishSubject().subscribe(
                mModuleTitleClickConsumer,
                mModuleTitleErrorConsumer);
        DoctorWidgetData.getInstance().add(disposable);
    }

    /**
     * 当组件模块透出区域点击时调用
     */
    private void onModuleTitleClick() {
        //发出组件行为事件
        DoctorWidgetData.getInstance().publishSubjectOnNext(1);
        // The pair's second element is cast to String and used as the title argument. If the pair
        // is missing, the method logs and returns, after code 1 has already been published.
        Pair moduleTitlePair = DoctorWidgetData.getInstance().getModuleTitlePair();

        if (moduleTitlePair == null) {
            Log.e(TAG, "onModuleTitleClick: module title pair maybe not null!");
            return;
        }

        // This path is null-checked because code 273 can arrive before load has created the view
        // model.
        if (mViewModel != null) {
            mViewModel.onModuleTitleClick(getContext(), (String) moduleTitlePair.second);
        }
    }

    /**
     * 当组件标签点击时调用
     *
     * @param v 被点击的标签文本
     */
    public void onTagClick(CharSequence v) {
        //发出组件行为事件
        DoctorWidgetData.getInstance().publishSubjectOnNext(1);

        // The tag text is passed to the view model unchanged, after code 1 has been published, as
        // with other clicks.
        mViewModel.requestConsultBrainChooseConsultant(getContext(), v);
    }

    private String getNotNull(@Nullable String param) {
        // Both null and "" map to "", so the title and tags entries in the request map are never
        // null.
        return TextUtils.isEmpty(param) ? "" : param;
    }

    public void load(@NonNull String channel, @NonNull String artifact) {
        load(channel, artifact, null, null);
    }

    public void load(@NonNull String channel, @NonNull String artifact, @Nullable String title, @Nullable String tags) {
        // The source entry is always the fixed constant. Channel and artifact go in exactly as
        // given, and title and tags are normalised.
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_DOCTOR_SOURCE, VALUE_DOCTOR_SOURCE);
        params.put(KEY_DOCTOR_CHANNEL, channel);
        params.put(KEY_DOCTOR_ARTIFACT, artifact);
        params.put(KEY_DOCTOR_TITLE, getNotNull(title));
        params.put(KEY_DOCTOR_TAGS, getNotNull(tags));

        load(params);
    }

    @Override
    public void load(Map<String, Object> params) {
        // Each load builds a new view model bound to this view and replaces any earlier one.
        mViewModel = new DoctorWidgetViewModel(this);
        Context context = mRootView == null ? null : mRootView.getContext();
        mViewModel.request(context, params);
    }

    @Override
    public void onResponse(OpmSimpleDoctorInfoResp response) {
        // The view model handles the response first and code 16 is published afterwards, so
        // subscribers see the updated state. onError follows the same order with code 17.
        mViewModel.onResponse(response);
        //发出组件状态事件
        DoctorWidgetData.getInstance().publishSubjectOnNext(16);
    }

    @Override
    public void onError(Throwable e) {
        mViewModel.onError(e);
        //发出组件状态事件
        DoctorWidgetData.getInstance().publishSubjectOnNext(17);
    }

    @Override
    public void setRouteScheme(String routeScheme) {
        this.mViewModel.setRouteScheme(routeScheme);
    }
}
