/*
 * A FrameLayout that shows a health-mall entrance made of a clickable title row, five image slots,
 * an optional scrolling small-horn strip and an hh:mm:ss countdown. Booth data comes in through
 * setData, which fills the slots and the horn. startLoading asks a MeController, built with this
 * view's NoLeakHandler, to load data, and handleMessage dispatches the handler's messages by their
 * what code. Message 100 reads startTime and cycle from a JSON config and starts a self-repeating
 * message 200 that redraws the countdown once a second while the view is resumed. onResume and
 * onPause stop and restart that tick and forward to the horn.
 */
package com.pingan.papd.ui.views.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.entity.UnicornModuleDto;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.controller.MeController;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.ui.activities.MainActivityNew;
import com.pingan.papd.ui.activities.liveshow.listener.LiveShowClickListener;
import com.pingan.papd.utils.PageRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MedicineCutEntranceView extends FrameLayout implements NoLeakHandler.HandlerCallback, IFuncEntrance, WidgetInterface {

    /**
     * Also cast to MainActivityNew when message 300 arrives, so that message needs the view to
     * have been built with that activity.
     */
    Context mContext;

    private TextView tvHour, tvMinute, tvSecond;
    private RelativeLayout rl_title;
    private LinearLayout ll_left,ll_middle_top,ll_middle_bottom,ll_right_top,ll_right_bottom;
    private ImageView iv_left_bottom,iv_middle_top,iv_middle_bottom,iv_right_top,iv_right_bottom;

    private MeController meController;
    private NoLeakHandler mUiHandler;

    /**
     * Starts true so the countdown ticks even if onResume is never called before the first message
     * 100.
     */
    private boolean isResume = true;
    /**
     * Set only after message 100 is handled; onResume checks it because the hour, minute and
     * second builders are still null before that.
     */
    private boolean isCountDownHandled = false;
    private boolean isSmallHornShow;

    /**
     * Cycle length in milliseconds; zero means no cycle was read, and the countdown then shows
     * 00:00:00.
     */
    private long mDivisor;
    /**
     * Cycle origin, compared directly with System.currentTimeMillis, so it is read as
     * milliseconds.
     */
    private long mStartTimeLong;

    /**
     * Created in handleCountDown and cleared and refilled on each tick instead of being allocated
     * every second.
     */
    private StringBuilder sbHour;
    private StringBuilder sbMinute;
    private StringBuilder sbSecond;

    private MedicineSmallHorn smallHorn;
    /**
     * Only the third constructor sets this; with the other two it stays null and the small horn is
     * hidden.
     */
    private ArrayList<String> mShowCaseList;

    public MedicineCutEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MedicineCutEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MedicineCutEntranceView(Context context, ArrayList<String> showCaseList) {
        super(context);
        // Assigned before init because init reads it to decide whether the horn is shown.
        mShowCaseList = showCaseList;
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        mUiHandler = new NoLeakHandler(this);
        meController = new MeController(mContext, mUiHandler);
        View view = LayoutInflater.from(context).inflate(R.layout.sy_medicine_cut_entrance, this, true);
        tvHour =(TextView) view.findViewById(R.id.tv_hour);
        tvMinute =(TextView) view.findViewById(R.id.tv_minute);
        tvSecond =(TextView) view.findViewById(R.id.tv_second);
        rl_title = (RelativeLayout)view.findViewById(R.id.rl_title);

        ll_left = (LinearLayout)view.findViewById(R.id.ll_left);
        ll_middle_top = (LinearLayout)view.findViewById(R.id.ll_middle_top);
        ll_middle_bottom = (LinearLayout)view.findViewById(R.id.ll_middle_bottom);
        ll_right_top = (LinearLayout) view.findViewById(R.id.ll_right_top);
        ll_right_bottom = (LinearLayout)view.findViewById(R.id.ll_right_bottom);

        iv_left_bottom =(ImageView) view.findViewById(R.id.iv_left_bottom);
        iv_middle_top = (ImageView)view.findViewById(R.id.iv_middle_top);
        iv_middle_bottom =(ImageView) view.findViewById(R.id.iv_middle_bottom);
        iv_right_top =(ImageView) view.findViewById(R.id.iv_right_top);
        iv_right_bottom =(ImageView) view.findViewById(R.id.iv_right_bottom);

        rl_title.setOnClickListener(new LiveShowClickListener() {
            @Override
            public void onViewClick(View view) {
                EventTracker.trackEvent(mContext, "pajk_index_shop_more_click");
                PageRouter.openPage(mContext, "3", -1);
            }
        });

        smallHorn = (MedicineSmallHorn) view.findViewById(R.id.marqueen_notice);
        // The horn is shown only when the caller's list names HEALTH_MALL_SMALL_HORN; setData
        // never shows it if this leaves it hidden.
        if (mShowCaseList != null && mShowCaseList.contains("HEALTH_MALL_SMALL_HORN")){
            isSmallHornShow = true;
            smallHorn.setVisibility(View.VISIBLE);
        } else {
            isSmallHornShow = false;
            smallHorn.setVisibility(View.GONE);
        }
    }


    /**
     * Walks every booth, so if two booths share a code the later one wins. An empty or null list
     * changes nothing.
     */
    @Override
    public void setData(List<RCBooth> builderList) {
        if(builderList == null || builderList.size() ==0 ){
            return;
        }
        for (RCBooth booth : builderList) {
            if ("HEALTH_MALL".equals(booth.code)) {
                if (booth.showcases != null && booth.showcases.size() > 0) {
                    setContent(booth.showcases);
                }
            }
            // When the horn booth has no showcases the strip is hidden again, so stale horn items
            // are not kept on screen.
            if (isSmallHornShow && "HEALTH_MALL_SMALL_HORN".equals(booth.code)) {
                if (booth.showcases != null && booth.showcases.size() > 0) {
                    smallHorn.setVisibility(View.VISIBLE);
                    smallHorn.setData(booth.showcases);
                } else {
                    smallHorn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills up to five fixed slots from positions 0 to 4; a slot past the end of the list is
     * skipped. A slot that is skipped, has a null entry or has an empty imgUrl keeps its old
     * image and click handler.
     */
    public void setContent(List<RCShowcase> rcShowcases){
        // Slot 0 has no size check; setData calls this only with a non-empty list, and other
        // callers must do the same. Note the list index does not follow screen order: index 2 goes
        // to right top and index 3 to middle bottom.
        if( rcShowcases.get(0)!=null && !TextUtils.isEmpty(rcShowcases.get(0).imgUrl)){
            String url0 = ImageUtils.getThumbnailFullPath(rcShowcases.get(0).imgUrl, "300x300");
            ImageLoader2.load(mContext,iv_left_bottom,url0,0);
            setViewClick(ll_left,rcShowcases.get(0),0);
        }
        if( rcShowcases.size() > 1 && rcShowcases.get(1)!=null && !TextUtils.isEmpty(rcShowcases.get(1).imgUrl)) {
            String url1 = ImageUtils.getThumbnailFullPath(rcShowcases.get(1).imgUrl, "300x300");
            ImageLoader2.load(mContext,iv_middle_top,url1,0);
            setViewClick(ll_middle_top,rcShowcases.get(1),1);
        }
        if(rcShowcases.size() > 2 && rcShowcases.get(2)!=null && !TextUtils.isEmpty(rcShowcases.get(2).imgUrl)){
            String url2 = ImageUtils.getThumbnailFullPath(rcShowcases.get(2).imgUrl, "300x300");
            ImageLoader2.load(mContext,iv_right_top,url2,0);
            setViewClick(ll_right_top,rcShowcases.get(2),2);
        }
        if(rcShowcases.size() > 3 && rcShowcases.get(3)!=null && !TextUtils.isEmpty(rcShowcases.get(3).imgUrl)) {
            String url3 = ImageUtils.getThumbnailFullPath(rcShowcases.get(3).imgUrl, "300x300");
            ImageLoader2.load(mContext,iv_middle_bottom,url3,0);
            setViewClick(ll_middle_bottom,rcShowcases.get(3),3);
        }
        if(rcShowcases.size() > 4 && rcShowcases.get(4)!=null && !TextUtils.isEmpty(rcShowcases.get(4).imgUrl)){
            String url4 =  ImageUtils.getThumbnailFullPath(rcShowcases.get(4).imgUrl, "300x300");
            ImageLoader2.load(mContext, iv_right_bottom,url4,0);
            setViewClick(ll_right_bottom,rcShowcases.get(4),4);
        }

    }

    /**
     * Replaces any earlier listener on the slot, so after a refresh a click opens the newest
     * showcase for that slot.
     */
    private void setViewClick(LinearLayout ll,final RCShowcase rcShowcase,final int num){
    ll.setOnClickListener(new LiveShowClickListener() {
            @Override
            public void onViewClick(View view) {
            JigSawController.open(mContext,rcShowcase);
            LogPoint(rcShowcase,num);//埋点
        }
    });
    }

    /**
     * Position 0 sends a fixed event. Other positions build the event name from the index, so
     * position 3 sends pajk_index_shop_category3_click, with the showcase title under the key
     * titile.
     */
    public  void LogPoint(RCShowcase rcShowcase,int position){
        if( position == 0) {
            EventTracker.trackEvent(mContext,"pajk_index_shop_discount_click");
        }else{
            Map<String, Object> map=new HashMap<>();
            map.put("titile", rcShowcase.title);
            String temp = "pajk_index_shop_category" + position + "_click";
            EventTracker.trackEvent(mContext, temp, null, map);
        }
    }
    @Override
    public void handleMessage(Message message) {
        // 100 carries a UnicornModuleDto in obj, 200 is the one-second countdown tick and 300
        // switches the main activity's tab.
        switch (message.what) {
            case 100:
                handleCountDown((UnicornModuleDto) message.obj);
                break;
            case 200:
                setTimeCountDown();
                // Rescheduling only while resumed lets onPause end the chain; a tick already
                // queued still fires once after a pause but posts no follow-up.
                if (isResume) {
                    mUiHandler.sendEmptyMessageDelayed(200, 1000);
                }
                break;
            // Casting here throws ClassCastException if the view was created with any other
            // context.
            case 300:
                ((MainActivityNew)mContext).clickTab(3);
                break;
        }
    }

    private void handleCountDown(UnicornModuleDto bean) {
        // A null bean is ignored and no tick is started.
        if (null != bean ) {
            String content = bean.content;
            // A parse failure is caught and printed, and the start time and cycle keep their
            // earlier values, yet the tick below still starts.
            try {
                if (content != null && !content.isEmpty()) {
                    JSONObject configJson = new JSONObject(content);
                    if (configJson != null && configJson != JSONObject.NULL && configJson.length()  > 0 ) {
                        if (!configJson.isNull("startTime")) {
                            mStartTimeLong = Long.parseLong(configJson.optString("startTime", null));
                        }
                        if (!configJson.isNull("cycle")) {
                            // Cycle is given in seconds; a value of 3600 gives a divisor of
                            // 3,600,000 ms.
                            mDivisor = Long.parseLong(configJson.optString("cycle", null)) * 1000;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The builders start as 00 so the first tick's delete of two characters leaves them
            // empty before the new digits are appended.
            sbHour = new StringBuilder("00");
            sbMinute = new StringBuilder("00");
            sbSecond = new StringBuilder("00");

            isCountDownHandled = true;
            // Clearing any pending tick before sending a new one keeps a single once-a-second
            // chain instead of two running side by side.
            if (mUiHandler.hasMessages(200)) {
                mUiHandler.removeMessages(200);
            }
            mUiHandler.obtainMessage(200).sendToTarget();
        }
    }

    // Shows the time left until the end of the current cycle as hh:mm:ss
    private void setTimeCountDown() {
        if (0 == mDivisor) {
            tvHour.setText("00");
            tvMinute.setText("00");
            tvSecond.setText("00");
        } else {
            long now = System.currentTimeMillis();
            // Time left in the current cycle. With start 0, a cycle of 3,600,000 and now
            // 5,000,000: 5,000,000 % 3,600,000 = 1,400,000, so 2,200,000 ms remain, which gives 0
            // h, 36 min and 40 s, shown as 00:36:40. For now at or after start the result is
            // between 1 ms and a full cycle, never 0.
            long remainder = mDivisor - ((now - mStartTimeLong) % mDivisor);
            long lastHour = (remainder / (60 * 60 * 1000));
            long lastMin = ((remainder - (lastHour * (60 * 60 * 1000))) / (60 * 1000));
            long lastSec = ((remainder - (lastHour * (60 * 60 * 1000)) - (lastMin * (60 * 1000))) / 1000);

            sbHour.delete(0, 2);
            sbMinute.delete(0, 2);
            sbSecond.delete(0, 2);

            // Values under ten get a leading zero so each field shows two digits, as in 05.
            if (lastHour < 10) {
                sbHour.append(0).append(lastHour);
            } else {
                sbHour.append(lastHour);
            }
            if (lastMin < 10) {
                sbMinute.append(0).append(lastMin);
            } else {
                sbMinute.append(lastMin);
            }
            if (lastSec < 10) {
                sbSecond.append(0).append(lastSec);
            } else {
                sbSecond.append(lastSec);
            }

            tvHour.setText(sbHour);
            tvMinute.setText(sbMinute);
            tvSecond.setText(sbSecond);
        }
    }

    @Override
    public void startLoading(Context context) {
        // The context argument is not used; loading goes through the controller made in init.
        meController.loadData();
    }

    public void onResume() {
        isResume = true;
        // Restarts the tick at once rather than waiting a second, so the shown time catches up
        // with the time that passed while paused.
        if (isCountDownHandled && mUiHandler != null) {
            if (mUiHandler.hasMessages(200)) {
                mUiHandler.removeMessages(200);
            }
            mUiHandler.obtainMessage(200).sendToTarget();
        }
        if (smallHorn != null) {
            smallHorn.onResume();
        }
    }

    public void onPause() {
        // Stops the countdown from rescheduling; the horn is paused as well.
        isResume = false;
        if (smallHorn != null) {
            smallHorn.onPause();
        }
    }
}
