/*
 * Runs the app's main screen: a five-page ViewPager with a row of tab layouts that is kept in step
 * with it, plus an AnyDoorManager overlay that is shown only while the first page is current.
 * onCreate wires the views, fragments, tabs and pager, registers the message-center callback and
 * starts MsgCenterService. It then schedules an update check and the overlay setup as delayed
 * messages on MainHandler, which forwards them to handlerMessage. Both the launch intent and later
 * intents from onNewIntent pick a tab through extras and can forward a URI's data and query
 * parameters to another activity. Registrations come in pairs: the broadcast receiver in onResume
 * and onPause, and the message callback and EventBus in onCreate and onDestroy.
 */
package com.pingan.papd.ui.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.analytics.AnalyticsAgent;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.CheckInGift;
import com.ixrovo.hm.sdk.android.entity.MediatorEntity;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.credits.CreditsManager;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.common.EventTracker;
import com.pingan.config.ConfigSync;
import com.pingan.consultation.justalk.juslogin.LoginDelegate;
import com.pingan.helper.StorePageLoader;
import com.pingan.im.core.ImService;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.download.DynamicFileDownloader;
import com.pingan.papd.jigsaw.JigSawFragment;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.ui.fragments.AdvatisementFragment;
import com.pingan.papd.ui.fragments.LoginGiftFragment;
import com.pingan.papd.ui.fragments.tabs.HallTabFramgentNew;
import com.pingan.papd.ui.fragments.tabs.HealthCircleTabFragment;
import com.pingan.papd.ui.fragments.tabs.MessageTabFragment;
import com.pingan.papd.ui.fragments.tabs.SampleTabFragment;
import com.pingan.papd.ui.fragments.tabs.WebViewTabFragment;
import com.pingan.papd.ui.views.MoveImageView;
import com.pingan.papd.utils.AlarmUtils;
import com.pingan.papd.utils.AppConstants;
import com.pingan.papd.utils.DialogUtils;
import com.pingan.papd.utils.LoginRedirectUtil;
import com.pingan.papd.service.AppUpdateManager;
import com.pingan.papd.anydoor.AnyDoorManager;
import com.pingan.papd.event.EventDispatcher;
import com.pingan.papd.jigsaw.JigSawLoader;
import com.pingan.papd.msgcenter.callback.MessageCallback;
import com.pingan.papd.msgcenter.notify.MessageCenterRegistry;
import com.pingan.event.AppEvent;
import com.tendcloud.tenddata.sdk.TCAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class MainActivityNew extends BaseActivity {
    static final String TAG = MainActivityNew.class.getSimpleName();

    /**
     * Message codes and delays in milliseconds for MainHandler: the update check fires 10 s after
     * onCreate and the overlay setup fires 15 s after it.
     */
    public static final int MSG_CHECK_UPDATE_APP = 0x9002; // 检测更新
    public static final int TIMER_ICHECK_UPDATE_APP_DELAY = 10 * 1000;
    public static final int MSG_INIT_ANY_DOOR = 0x9001; // init any door
    public static final int TIMER_INIT_ANY_DOOR_DELAY = 15 * 1000;
    private static final int MSG_UPDATE_DYNAMIC_LIBRARY = 0x9003; // 检测更新动态库
    private static final long TIMER_UPDATE_DYNAMIC_LIBRARY = 20 * 1000L;

    /**
     * TAB_NUM sizes both rl_tabs and the adapter's page count. Each index names the same position
     * in the tab row and in the pager, so initTabs, getItem and onNewIntent must agree on it.
     */
    public static final int TAB_NUM = 5;
    public static final int TAB_KING = 0;
    public static final int TAB_CLINIC = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_PHARMACY = 3;
    public static final int TAB_HEALTHCIRCLE = 4;


    private LoginGiftFragment mGiftFragment;

    private AdvatisementFragment mAdFragment;

    private RelativeLayout mFloatLayout;
    private MoveImageView btn_health_circle;

    private Button btn_item_new_msg;
    private Button btn_item_pharmacy;

    private DynamicFileDownloader mDynamicFileDownloader;

    Dialog mPluginDialog;

    /**
     * Counts back presses inside the exit window. At 0 the next back press only shows a toast, and
     * r_exit_confirm_reset_counter sets it back to 0 three seconds later.
     */
    int mClickBackCount = 0;

    private MainHandler mHandler;

    private RelativeLayout[] rl_tabs = new RelativeLayout[TAB_NUM];

    private ViewPager vp_home;

    AppUpdateManager mAppUpdateManager;

    private Runnable r_exit_confirm_reset_counter = new Runnable() {
        @Override
        public void run() {
            mClickBackCount = 0;
        }
    };

    /**
     * Assigned only when the adapter builds the pharmacy page, so it stays null until then.
     * onKeyUp gives this page the first chance to handle back.
     */
    private WebViewTabFragment mWebViewTabFragment;

    /**
     * 健康圈的页面
     */
    private HealthCircleTabFragment mHealthCircleTabFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // This task is started before any views are set up, and its work runs through
        // CancelSilenceNotificationTask.
        cancelSilenceNotification(this);
        initViews();
        // The handler must exist before CheckFirst, which hands it to JigSawLoader, and before the
        // delayed messages below are queued.
        mHandler = new MainHandler(this);
        initFragments();
        CheckFirst();//判断是否是第一次运行
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_UPDATE_APP, TIMER_ICHECK_UPDATE_APP_DELAY);
        // Both the tabs and the pager must be built before clickTab on the line below, which reads
        // vp_home's current item and every rl_tabs entry.
        initTabs();
        initViewPager();
        registerCallBack();
        startCoreService();
        ((PriDocApplication) getApplication()).addActivity(this);

        cancelSlienceAlarm();

        mHandler.sendEmptyMessageDelayed(MSG_INIT_ANY_DOOR, TIMER_INIT_ANY_DOOR_DELAY);
        initUnReadMsgCount(this);
        // The value is -1 when the extra is absent, and then the pager stays on page 0. An
        // explicit 0 is also a no-op, because clickTab ignores the current page.
        int tabIndex = getTabIndex(getIntent());
        if (-1 != tabIndex)
            clickTab(tabIndex);
        redirectNative(getIntent());
        loadConfigInfo();
        EventBus.getDefault().register(this);
        LoginDelegate.setAutoLogin(false);

        // The store page is preloaded only when both the token and the user id are non-empty. It
        // uses the "Store" config entry when present and a fixed default address otherwise, the
        // same choice getItem makes for the pharmacy tab.
        if (!TextUtils.isEmpty(UserInfoUtil.getToken(this)) && !TextUtils.isEmpty(UserInfoUtil.getUserId(this))) {
            StorePageLoader driver = new StorePageLoader(this, null);
            if (ContextHelper.getConfigContentByKey("Store") != null) {
                driver.load(ContextHelper.getConfigContentByKey("Store"));
            } else
                driver.load("http://drugstore.dev.example/index.html");

        }
    }

    private void loadConfigInfo() {
        // Passes the application's environment value to ConfigSync together with two empty strings
        // and false, unchanged.
        int environment = ((PriDocApplication) getApplication()).getEnvironment();
        ConfigSync.newInstance().fetchConfig(this, environment, "", "", false);
    }

    /**
     * A user who is not logged in is handed to LoginRedirectUtil and the URI is ignored. Otherwise
     * a missing or empty "data" parameter becomes "", so only a missing "query" stops the launch.
     * For example, a URI with query=x and no data starts SchemeItem.ACITVITY_ACTION with
     * SchemeItem("", "x").
     */
    private void redirectNative(Intent intent) {
        if (!SharedPreferenceUtil.isLogin(this)) {
            LoginRedirectUtil.redirect(this);
        } else {
            String jsonStr = null;
            String query = null;
            if (intent.getData() != null) {
                jsonStr = intent.getData().getQueryParameter("data");
                query = intent.getData().getQueryParameter("query");
            }
            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = "";
            }
            if (jsonStr != null && query != null) {
                Intent mIntent = new Intent();
                mIntent.setAction(SchemeItem.ACITVITY_ACTION);
                SchemeItem item = new SchemeItem(jsonStr, query);
                mIntent.putExtra(SchemeItem.EXTRA, item);
                startActivity(mIntent);
            }
        }
    }

    /**
     * 初始化任意门
     */
    private void initAnyDoor() {
        // Sets up the manager and loads its menu, then applies the rule used throughout this
        // class: the overlay is visible only on page 0, and prepareShow is called before it is
        // made visible.
        AnyDoorManager.getInstance();
        AnyDoorManager.init(this);
        AnyDoorManager.getInstance();
        AnyDoorManager.loadMenu((Context) this);
        if (vp_home.getCurrentItem() != 0) {
            AnyDoorManager.setDoorVisible(this, false);
        } else {
            AnyDoorManager.prepareShow();
            AnyDoorManager.setDoorVisible(this, true);
        }
    }

    private void initHealthCircleBtn() {
        mFloatLayout = (RelativeLayout) findViewById(R.id.main_layout);
        btn_health_circle = new MoveImageView(this, 100, 10, R.drawable.icon_health, 8);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        btn_health_circle.setOnClickedInterface(new HealthCircleClickListener(this));
        mFloatLayout.addView(btn_health_circle, params);
    }

    private void initUnReadMsgCount(Context context) {
        // Runs UnReadMsgCountTask with an empty parameter array, so the count is loaded by the
        // task and not on this call.
        new UnReadMsgCountTask(this, context).execute(new Integer[0]);
    }

    private void cancelSilenceNotification(Context context) {
        new CancelSilenceNotificationTask(this, context).execute(new Integer[0]);
    }

    private void initViews() {
        vp_home = (ViewPager) findViewById(R.id.vp_home);
        btn_item_new_msg = (Button) findViewById(R.id.btn_item_new_msg);
        btn_item_pharmacy = (Button) findViewById(R.id.btn_item_pharmacy);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(this);
        LogUtils.d("Alarm set is notificaton " + AlarmUtils.isAlarmSet(this, 12));

        // Registered on every resume and removed in onPause, so broadcasts arrive only while the
        // screen is in the foreground. The permission argument limits delivery to senders that
        // hold the package-scoped permission.
        IntentFilter filter = new IntentFilter(AppConstants.ACTION_NEW_MESSAGE);
        filter.addAction("com.ixrovo.usercenter.action_notify_credits");
        filter.addAction("com.ixrovo.usercenter.action_notify_message");
        registerReceiver(mBroadcastReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);

        AnalyticsAgent.onEvent(this, "Pg_Index_Launch");
        TCAgent.onEvent(this, "Pg_Index_Launch");
        // Runs on every resume, but SharedPreferenceUtil.CheckDay decides whether a network
        // check-in is actually made. Its result comes back through CheckInCallback.
        checkIn();
        if (vp_home.getCurrentItem() != 0) {
            AnyDoorManager.setDoorVisible(this, false);
        } else {
            AnyDoorManager.prepareShow();
            AnyDoorManager.setDoorVisible(this, true);
        }

    }

    public void checkIn() {
        if (SharedPreferenceUtil.CheckDay(this)) {
            NetManager.getInstance(getApplicationContext()).doCheckInAndGetAct(new CheckInCallback(this));
        }

    }

    /**
     * Acts only while this activity is on top of the application's activity list. It reuses a
     * LoginGiftFragment found by tag or creates one from the promotion. The gift screen opens and
     * credits refresh only when todayCredits is above 0, but the check-in day is recorded whenever
     * the top-of-stack test passes.
     */
    final void showCheckInDay(CheckInGift promotion) {
        if (this != null && ((PriDocApplication) getApplication()).isActivityOnTop(MainActivityNew.class)) {
            LogUtils.d("CheckInDay ok");
            mGiftFragment =
                    (LoginGiftFragment) getSupportFragmentManager().findFragmentByTag(LoginGiftFragment.class.getSimpleName());
            if (mGiftFragment == null && promotion != null) {
                mGiftFragment = LoginGiftFragment.newInstance(promotion);
            }
            if (mGiftFragment != null && promotion.todayCredits > 0) {
                CreditsManager.getInstance(this).refresh();
                startGift(promotion);
            }
            SharedPreferenceUtil.setCheckInDayInt(MainActivityNew.this);
        }
    }

    private void startGift(CheckInGift promotion) {
        // The gift screen receives the promotion plus the stored score and unfinished-task count
        // as the "promotion", "point" and "tasks" extras.
        Intent intent = new Intent(this, LoginGiftActivity.class);
        intent.putExtra("promotion", promotion);
        int tasks = SharedPreferenceUtil.getUnfinishTaskCount(getApplication());
        intent.putExtra("point", SharedPreferenceUtil.getScore(getApplication()));
        intent.putExtra("tasks", tasks);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch keeps onPause from crashing when the register call in onResume did
        // not take effect.
        try {
            if (mBroadcastReceiver != null) {
                unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: drop the message-center callback, stop the IM reconnect alarm, leave the
        // application's activity list, then store the exit time and ask MsgCenterService to set
        // its silence alarm.
        unregisterCallBack();
        ImService.imStopReconnectAlarm(this);
        ((PriDocApplication) getApplication()).removeActivity(this);
        setSilenceAlarm();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the activity through a WeakReference so that pending delayed messages, up to 15 s, do
     * not keep a finished activity alive. A message that arrives after the activity is collected
     * is dropped.
     */
    static class MainHandler extends Handler {
        private WeakReference<MainActivityNew> activityRef;


        public MainHandler(MainActivityNew activity) {
            activityRef = new WeakReference<MainActivityNew>(activity);
        }


        @Override
        public void handleMessage(final Message msg) {
            MainActivityNew activity = activityRef.get();
            if (activity != null) {
                activity.handlerMessage(msg);
            }
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return TAB_NUM;
        }

        /**
         * FragmentPagerAdapter calls this only when the page is not already held by the
         * FragmentManager, so the side effects here (setting mWebViewTabFragment or
         * mHealthCircleTabFragment, clearing newIntent) happen once for each page creation.
         */
        @Override
        public Fragment getItem(int arg0) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (arg0) {
                case TAB_KING:
                    fragment = JigSawFragment.newInstance(null, null);
                    break;
                case TAB_CLINIC:
                    fragment = new HallTabFramgentNew();
                    break;
                case TAB_MESSAGE:
                    // A pending intent from onNewIntent takes priority over the launch intent and
                    // is cleared after use, so it is passed to only one MessageTabFragment.
                    if (newIntent == null) {
                        fragment = MessageTabFragment.newInstance(getIntent());
                        LogUtils.d("newIntent = null");
                    } else {
                        fragment = MessageTabFragment.newInstance(newIntent);
                        LogUtils.d("newIntent != null");
                        newIntent = null;
                    }
                    break;
                case TAB_PHARMACY:
                    if (ContextHelper.getConfigContentByKey("Store") != null) {
                        mWebViewTabFragment = WebViewTabFragment.newInstance(
                                ContextHelper.getConfigContentByKey("Store"), "健康商城", 0, true, null);
                    } else {
                        mWebViewTabFragment = WebViewTabFragment.newInstance(
                                "http://drugstore.dev.example/index.html", "健康商城", 0, true,
                                null);
                    }
                    fragment = mWebViewTabFragment;
                    break;
                case TAB_HEALTHCIRCLE:
                    mHealthCircleTabFragment = new HealthCircleTabFragment();
                    fragment = mHealthCircleTabFragment;
                    break;

                default:
                    fragment = new SampleTabFragment();
                    bundle.putString("c", "" + arg0);
                    fragment.setArguments(bundle);
                    break;
            }
            return fragment;
        }

    }

    /**
     * The ad overlay is added to main_layout only when the ad is valid, its URL is stored and its
     * image is ready. It is also skipped when a fragment with its tag already exists, as after a
     * recreation. In every other case setAdReady runs. commitAllowingStateLoss lets the commit go
     * through even after the state has been saved.
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        String imageUrl = SharedPreferenceUtil.getAdUrl(this);
        if (SharedPreferenceUtil.isAdValid(this) && imageUrl != null && SharedPreferenceUtil.isAdImageReady(this)) {
            mAdFragment = (AdvatisementFragment) getSupportFragmentManager().findFragmentByTag(
                    AdvatisementFragment.class.getSimpleName());
            if (mAdFragment == null) {
                mAdFragment = new AdvatisementFragment();
                Bundle bundle = new Bundle();
                MediatorEntity entity = new MediatorEntity();
                entity.setAd(true);
                entity.setImageUrl(imageUrl);
                bundle.putSerializable("extra_data", entity);
                mAdFragment.setArguments(bundle);
                trans.add(R.id.main_layout, mAdFragment, AdvatisementFragment.class.getSimpleName());
            }

        } else
            SharedPreferenceUtil.setAdReady(this);
        trans.commitAllowingStateLoss();
    }

    private void initViewPager() {
        FragmentManager fm = getSupportFragmentManager();
        TabPagerAdapter adapter = new TabPagerAdapter(fm);
        vp_home.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every page in range from any current page, so once a
        // page is built it is not torn down by swiping.
        vp_home.setOffscreenPageLimit(4);
        vp_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            // Runs for swipes as well as for setCurrentItem calls. It marks only the selected tab
            // and reapplies the page-0 rule for the overlay.
            @Override
            public void onPageSelected(int index) {
                int size = rl_tabs.length;
                RelativeLayout prevTab = rl_tabs[index];
                if (prevTab != null)
                    rl_tabs[index].setSelected(true);
                for (int i = 0; i < size; i++) {
                    if (i == index) {
                        rl_tabs[i].setSelected(true);
                    } else {
                        rl_tabs[i].setSelected(false);
                    }
                }
                if (vp_home.getCurrentItem() != 0) {
                    AnyDoorManager.setDoorVisible(MainActivityNew.this, false);
                } else {
                    AnyDoorManager.prepareShow();
                    AnyDoorManager.setDoorVisible(MainActivityNew.this, true);
                }
            }
        });
    }

    /**
     * The layout ids are mapped to tab indexes here. Each listener captures its own final copy of
     * the index, and tab 0 starts selected to match the pager's first page.
     */
    private void initTabs() {
        rl_tabs[TAB_KING] = (RelativeLayout) findViewById(R.id.rl_tab_first);
        rl_tabs[TAB_CLINIC] = (RelativeLayout) findViewById(R.id.rl_tab0);
        rl_tabs[TAB_MESSAGE] = (RelativeLayout) findViewById(R.id.rl_tab1);
        rl_tabs[TAB_PHARMACY] = (RelativeLayout) findViewById(R.id.rl_tab2);
        rl_tabs[TAB_HEALTHCIRCLE] = (RelativeLayout) findViewById(R.id.rl_tab3);
        for (int i = 0; i < TAB_NUM; ++i) {
            final int index = i;
            rl_tabs[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTab(index);
                }
            });
        }
        rl_tabs[TAB_KING].setSelected(true);
    }

    /**
     * Does nothing when the index is already current. For that reason onNewIntent first switches
     * to page 0 when the message tab is selected, so that the second switch takes effect. The
     * switch is made without animation.
     */
    public void clickTab(final int index) {
        if (index != vp_home.getCurrentItem()) {
            vp_home.setCurrentItem(index, false);
            int size = rl_tabs.length;
            for (int i = 0; i < size; i++) {
                if (i == index) {
                    rl_tabs[i].setSelected(true);
                } else {
                    rl_tabs[i].setSelected(false);
                }

            }
            if (vp_home.getCurrentItem() != 0) {
                AnyDoorManager.setDoorVisible(MainActivityNew.this, false);
            } else {
                AnyDoorManager.prepareShow();
                AnyDoorManager.setDoorVisible(MainActivityNew.this, true);
            }
        }
    }

    public void gotoDoctorListPage() {
        clickTab(TAB_CLINIC);
    }

    /**
     * Codes 4101 and 4103 come from AppUpdateManager, which was given mHandler. The update dialog
     * is skipped if the activity is finishing, and for 4103 msg.obj must be a String to show in
     * the toast.
     */
    private void handlerMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT_ANY_DOOR:
                initAnyDoor();
                break;
            case MSG_CHECK_UPDATE_APP:
                checkUpdateApp();
                break;
            case 4101: // 需要更新
                if (mAppUpdateManager != null && !isFinishing()) {
                    mAppUpdateManager.dismissProgress();
                    mAppUpdateManager.showUpdateDialog(this);
                }
                break;
            case 4103: // 更新失败
                if (mAppUpdateManager != null) {
                    mAppUpdateManager.dismissProgress();
                }
                String strMsg = (String) msg.obj;
                LocalUtils.showToast(this, strMsg);
                break;
            default:
                break;
        }
    }

    /**
     * 检查版本
     */
    private void checkUpdateApp() {
        checkUpdateApp(false);
    }

    /**
     * Each check builds a new AppUpdateManager and replaces the field, so handlerMessage always
     * works with the most recent one. The scheduled check is not cancelable.
     */
    private void checkUpdateApp(boolean cancelable) {
        mAppUpdateManager = new AppUpdateManager(mHandler);
        mAppUpdateManager.checkUpdate(this, cancelable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks ImService to reconnect on every start, but only when the stored IM user id is
        // positive.
        if (UserIMUtil.getUserId() > 0) {
            ImService.imConnectAgain(MainActivityNew.this);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Example: back at t=0 s shows the toast and sets the count to 1. Another back at t=2 s
        // finishes the activity, but one at t=4 s finds the count already reset at 3 s and shows
        // the toast again. Keys other than back go to super.
        if (event != null && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            // On the pharmacy page, index 3, the web view may use back for its own history. When
            // goBack returns true the press is consumed and the exit counter is left unchanged.
            if (mWebViewTabFragment != null && vp_home.getCurrentItem() == 3) {
                if (mWebViewTabFragment.goBack())
                    return handled;
            }
            if (mClickBackCount == 0) {
                LocalUtils.showToast(this, R.string.back_twice_exit);
                // The pending reset is removed before a new one is posted, so only one reset is
                // ever queued.
                mHandler.removeCallbacks(r_exit_confirm_reset_counter);
                mHandler.postDelayed(r_exit_confirm_reset_counter, 3000);
                mClickBackCount++;
            } else
                finish();
        } else
            handled = super.onKeyUp(keyCode, event);
        return handled;
    }

    public void removeAd() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // Removes the ad overlay with a fade, using a commit that tolerates a saved state as
        // initFragments does.
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        trans.remove(mAdFragment);
        trans.commitAllowingStateLoss();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. A RemoteException from either call is
     * printed and then ignored.
     */
    private MessageCallback iMsgCallBack = new MainMsgCallBack(this);

    private void registerCallBack() {
        try {
            MessageCenterRegistry.register(iMsgCallBack);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    private void unregisterCallBack() {
        try {
            MessageCenterRegistry.unregister(iMsgCallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A count of 0 or below hides the badge, 1 to 99 is shown as the number itself, and anything
     * larger is shown as "..." (for example, 150 shows "...").
     */
    final void showNewMsgCount(int count) {
        if (count <= 0) {
            btn_item_new_msg.setVisibility(View.GONE);
        } else {
            btn_item_new_msg.setVisibility(View.VISIBLE);
            if (count > 99) {
                btn_item_new_msg.setText("...");
            } else {
                btn_item_new_msg.setText(String.valueOf(count));
            }
        }
    }

    private void updateNewOrder() {
        if (SharedPreferenceUtil.hasNewOrder(this)) {
            btn_item_pharmacy.setVisibility(View.VISIBLE);
        } else
            btn_item_pharmacy.setVisibility(View.GONE);
    }

    private BroadcastReceiver mBroadcastReceiver = new MainBroadcastReceiver(this);


    /**
     * Clears the stored exit time to 0 and starts MsgCenterService with "action_from_main".
     * setSilenceAlarm is its counterpart: it stores the current time and sends
     * "action_slience_alarm".
     */
    private void startCoreService() {
        SharedPreferenceUtil.setExitAppTime(this, 0L);
        Intent serviceIntent = new Intent(this, MsgCenterService.class);
        serviceIntent.setAction("action_from_main");
        startService(serviceIntent);
    }

    private void cancelSlienceAlarm() {
        AlarmUtils.cancelSilenceAlarm(this);
    }

    /**
     * Set by onNewIntent and later read and cleared by the adapter when it builds the message
     * page.
     */
    public Intent newIntent = null;
    public boolean isMsgCurrent = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntent = intent;
        int tabIndex = getTabIndex(intent);
        // A "form_receiver" intent always ends on the message tab. Switching to page 0 first, when
        // that tab is already selected, gets past clickTab's same-index check.
        if (intent.getBooleanExtra("form_receiver", false)) {
            if (rl_tabs[TAB_MESSAGE].isSelected()) {
                clickTab(TAB_KING);
            }
            LogUtils.d("push goto message");
            clickTab(TAB_MESSAGE);
        } else if (tabIndex == TAB_CLINIC) {
            clickTab(TAB_CLINIC);
        } else if (tabIndex == TAB_MESSAGE) {
            clickTab(TAB_MESSAGE);
        } else if (tabIndex == TAB_PHARMACY) {
            clickTab(TAB_PHARMACY);
        } else if (tabIndex == TAB_HEALTHCIRCLE) {
            clickTab(TAB_HEALTHCIRCLE);
            if (getHCTabIndex(intent) != -1 && mHealthCircleTabFragment != null) {
                mHealthCircleTabFragment.selectTab(getHCTabIndex(intent));
            }

        } else {
            clickTab(TAB_KING);
        }
        // The URI in each new intent goes through the same login check and deep-link forwarding as
        // the launch intent.
        redirectNative(intent);
    }

    public void checkTab(int index) {
        clickTab(index);
    }

    private void setSilenceAlarm() {
        SharedPreferenceUtil.setExitAppTime(this, System.currentTimeMillis());
        Intent serviceIntent = new Intent(this, MsgCenterService.class);
        serviceIntent.setAction("action_slience_alarm");
        startService(serviceIntent);
    }

    /**
     * Returns -1 when the intent is null or carries no tab extra. getHCTabIndex below follows the
     * same pattern for the health-circle sub-tab.
     */
    private int getTabIndex(Intent intent) {
        int tabIndex = -1;
        if (intent != null) {
            tabIndex = intent.getIntExtra(AppConstants.EXTRA_TAB_INDEX, -1);
        }
        return tabIndex;
    }

    private int getHCTabIndex(Intent intent) {
        int tabIndex = -1;
        if (intent != null) {
            tabIndex = intent.getIntExtra(AppConstants.EXTRA_HC_TAB_INDEX, -1);
        }
        return tabIndex;
    }

    /**
     * Returns the pager's current page index, or -1 before initViews has bound vp_home.
     */
    public int getTabNum() {
        if (vp_home != null) {
            return vp_home.getCurrentItem();
        }
        return -1;
    }

    /**
     * Overrides the limit of 4 set in initViewPager, so a smaller value lets the pager tear down
     * distant pages.
     */
    public void setPageLimit(int num) {
        vp_home.setOffscreenPageLimit(num);
    }

    public HealthCircleTabFragment getHealthTab() {
        return mHealthCircleTabFragment;
    }

    /**
     * While the first-run flag is set, this starts a JigSawLoader download that reports to
     * mHandler, then clears the flag so the download starts only once.
     */
    private void CheckFirst() {

        if (SharedPreferenceUtil.isCheckUizFirst(getApplicationContext())) { //第一次启动
            new JigSawLoader(getApplicationContext(), mHandler).download(false);

            SharedPreferenceUtil.setCheckUizFirst(getApplicationContext(), false);
        }
    }

    /**
     * EventBus delivers AppEvent posts here by the onEvent method name once the activity is
     * registered in onCreate. Each event is passed on to EventDispatcher together with this
     * activity.
     */
    public void onEvent(AppEvent event) {
        EventDispatcher.getInstance().dispatch(this, event);
    }

    private void showPluginRestartDialog() {
        if (mPluginDialog == null) {
            mPluginDialog = DialogUtils.createDialog(this, "插件升级重启提示", "是否重启app加载新的插件功能!", "确认重启", "取消",
                    new PluginRestartConfirmListener(this), new PluginRestartCancelListener(this));
        }
        mPluginDialog.show();
    }


}
