/*
 * A header view that shows the live step count, calories and a fat figure from the shared
 * pedometer, plus a configurable caption. The constructor inflates the layout and calls onResume,
 * which connects to the pedometer and adds a step listener; onPause removes the listener and
 * disconnects. The isReady flag keeps those two calls paired, so repeated calls do nothing. Each
 * step callback posts two messages to a NoLeakHandler, whose handleMessage writes the values into
 * the text views, and tapping the view logs a keyed event and opens the pedometer page.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.widget.WidgetInterface;
import com.pingan.papd.utils.ExecuteSchemeUtil;

public class PedometerBindView extends LinearLayout implements
        NoLeakHandler.HandlerCallback, WidgetInterface {

    private Context mContext;

    private RelativeLayout rl_pd_more;
    private TextView tv_pd_step_count;
    private TextView tv_pd_step_cal;
    private TextView tv_pd_step_fat;
    private TextView sy_pd_text;

    public final static int MSG_LOAD_COUNT = 1000;
    public final static int MSG_LOAD_CALORIES = 1001;

    private NoLeakHandler localHandler;
    /**
     * True from a completed onResume until the next onPause; it stops the view from connecting or
     * adding the listener twice.
     */
    private boolean isReady = false;

    public PedometerBindView(Context context) {
        super(context);
        init(context);
    }

    public PedometerBindView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PedometerBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        localHandler = new NoLeakHandler(this);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.sy_view_pedometer_header, null);
        initView(view);
        initPdView();
        addView(view);
        onResume();
    }

    private void initPdView() {
        // The caption comes from the environment config entry named here, not from resources.
        sy_pd_text.setText(EnvWrapper.getConfigContent("StepCalculationText"));
    }

    private void initView(View v) {

        rl_pd_more = (RelativeLayout) v.findViewById(R.id.rl_pd_more);
        tv_pd_step_count = (TextView) v.findViewById(R.id.tv_pd_step_count);
        tv_pd_step_cal = (TextView) v.findViewById(R.id.tv_pd_step_cal);
        tv_pd_step_fat = (TextView) v.findViewById(R.id.tv_pd_step_fat);
        sy_pd_text = (TextView) v.findViewById(R.id.sy_pd_text);
        // The listener goes on this outer view itself, not on one of the found children.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PedometerBindView.class);
                gotoPedometerDetail();
            }
        });
    }

    private void gotoPedometerDetail() {
        EventHelper.trackKeyedEvent(mContext, "Home_Page_pedometer");
        ExecuteSchemeUtil.gotoPedometerWeb(mContext);
    }

    private void initPdData() {
    }

    @Override
    public void startLoading(Context context) {
        initPdData();
    }

    /**
     * The constructor calls this, so the listener is live as soon as the view exists; because of
     * isReady, a host that calls it again from its own onResume changes nothing.
     */
    public void onResume() {
        if (isReady) {
            return;
        }
        NewPedometer.getInstance().connect(mContext);

        NewPedometer.getInstance().addOnStepListener(mOnStepListener);
        isReady = true;
    }

    public void onPause() {
        if (!isReady) {
            return;
        }
        NewPedometer.getInstance().removeOnStepListener(mOnStepListener);
        NewPedometer.getInstance().disconnect(mContext);

        isReady = false;
    }

    /**
     * Step data is not written to views here; it is passed to localHandler as messages, and
     * handleMessage does the update.
     */
    private NewPedometer.OnStepListener mOnStepListener = new NewPedometer.OnStepListener() {
        @Override
        public void onStep(int step, float speed, float calories, long runtime,
                float distance) {
            PajkLogger.debug("step =" + step + ",speed =" + speed + ",calories =" + calories
                    + ",distance =" + distance);
            if (localHandler != null) {
                // obtainMessage boxes step into an Integer and calories into a Float, and
                // handleMessage casts back to exactly those types, so changing either type here
                // needs the matching cast changed there or it throws ClassCastException.
                localHandler.obtainMessage(MSG_LOAD_COUNT, step).sendToTarget();
                localHandler.obtainMessage(MSG_LOAD_CALORIES, calories).sendToTarget();
            }

        }
    };

    private void updatePdData(int step, float calories) {
        tv_pd_step_count.setText(step + "");
        tv_pd_step_cal.setText(String.valueOf((int) calories)); // 显示千卡
        tv_pd_step_fat.setText(String.valueOf((int) (calories / 9))); // 显示脂肪
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case MSG_LOAD_COUNT:
            updateCount((Integer) message.obj);
            break;

        case MSG_LOAD_CALORIES:
            updateCalories((Float) message.obj);
            break;

        default:
            break;
        }
    }

    /**
     * Shows the calories and the calories divided by 9, both truncated, not rounded: 95.7 shows 95
     * and 10, since 95.7 / 9 = 10.63.
     */
    private void updateCalories(float calories) {
        if (tv_pd_step_cal == null || tv_pd_step_fat == null)
            return;
        tv_pd_step_cal.setText(String.valueOf((int) calories)); // 显示千卡
        tv_pd_step_fat.setText(String.valueOf((int) (calories / 9))); // 显示脂肪
    }

    private void updateCount(int step) {
        if (tv_pd_step_count == null)
            return;
        tv_pd_step_count.setText(step + "");
    }
}
