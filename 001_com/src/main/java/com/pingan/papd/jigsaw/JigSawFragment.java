/*
 * Builds the home tab: a scrolling column of module widgets under a search title bar, whose set
 * and order come from a list of module codes. JigSawController is created with the fragment's
 * handler, and messages posted to that handler reach handleMessage. There a module list rebuilds
 * widgets, widgetMap and the layout; tab messages switch MainActivityNew tabs; message 404 reloads
 * the list through JigSawLoader. The notice and paid-service widgets are created with each content
 * view and survive module rebuilds, while every other widget comes from createWidgets. Lifecycle
 * and visibility callbacks start, stop, pause or resume whichever optional widgets the fields
 * hold.
 */
package com.pingan.papd.jigsaw;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfoList;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.R;
import com.pingan.papd.utils.DbHelper;
import com.pingan.papd.ui.activities.MainActivityNew;
import com.pingan.papd.ui.activities.search.SearchPageType;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.papd.ui.fragments.tabs.HealthCircleTabFragment;
import com.pingan.papd.ui.views.CommunicateBindView;
import com.pingan.papd.ui.views.HealthCalendarBindView;
import com.pingan.papd.ui.views.BaseBannerView;
import com.pingan.papd.ui.views.PedometerBindView;
import com.pingan.papd.ui.views.community.CommunitySubjectScrollView;
import com.pingan.papd.ui.views.period.MenstruationRecordView;
import com.pingan.papd.ui.views.widget.BizWidgetInterface;
import com.pingan.papd.ui.views.widget.CakeAdEntrance;
import com.pingan.papd.ui.views.widget.CakeFuncEntrance;
import com.pingan.papd.ui.views.widget.EvaluationView;
import com.pingan.papd.ui.views.widget.MedicineCutEntranceView;
import com.pingan.papd.ui.views.widget.MedicineEntranceView;
import com.pingan.papd.ui.views.widget.MiddleAdvEntranceView;
import com.pingan.papd.ui.views.widget.NewAdEntranceView;
import com.pingan.papd.ui.views.widget.PaidServiceView;
import com.pingan.papd.ui.views.widget.SYMessageNoticeView;
import com.pingan.papd.ui.views.widget.WidgetInterface;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class JigSawFragment extends BaseTabFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1;
    private String param2;
    private BaseBannerView homeBannerView;
    /**
     * Created in onCreate with the fragment's handler. Widgets that need controller updates are
     * registered with it through addWidget as they are built.
     */
    JigSawController jigSawController;
    private PedometerBindView pedometerBindView;
    private HealthCalendarBindView healthCalendarBindView;
    private MedicineEntranceView medicineEntranceView;
    private MedicineCutEntranceView medicineCutEntranceView;
    private NewAdEntranceView adEntranceView;
    private MiddleAdvEntranceView middleAdvEntranceView;
    private PaidServiceView paidServiceView;
    private SYMessageNoticeView noticeView;
    /**
     * Taken from getActivity in onCreate. handleMessage casts it to MainActivityNew for message
     * 11, so any other host would throw a ClassCastException there.
     */
    Context context;
    private Callback callback;
    public interface Callback {
    }

    private View rootView;
    /**
     * Widgets in display order. handleMessage re-adds them to rootLayout in this order and
     * loadWidgets indexes into it, so the notice and paid-service views added in createContentView
     * sit at indexes 0 and 1.
     */
    ArrayList<WidgetInterface> widgets = new ArrayList<WidgetInterface>(9);
    /**
     * Receives updateData on messages 14 and 404. Only createContentView adds to it, with the
     * notice and paid-service views.
     */
    private ArrayList<BizWidgetInterface> bizWidgets = new ArrayList<BizWidgetInterface>(9);
    /**
     * Maps a module code to its widget. createWidgets skips any code already present, so each code
     * yields at most one widget even when the list repeats it or messages arrive again.
     */
    private HashMap<String, WidgetInterface> widgetMap = new HashMap<String, WidgetInterface>();
    private LinearLayout rootLayout; // container that holds the module widgets
    /**
     * Codes from the latest updateModules call, in server order or in the default order.
     */
    private ArrayList<String> moduleCodes;
    private LocalBroadcastManager broadcastManager;

    /**
     * Puts the two strings in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static JigSawFragment newInstance(String param1, String param2) {
        JigSawFragment fragment = new JigSawFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("biz_event_card_activated");
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        // Must exist before createContentView, which registers the notice widget with it.
        jigSawController = new JigSawController(context, handler);
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jigsaw, container, false);

        ObservableScrollView scrollView = (ObservableScrollView) rootView
                .findViewById(R.id.home_jigsaw_scoll);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.home_root_layout);

        // Cleared so initTitleViews resolves the title views against this newly inflated rootView
        // rather than one from an earlier view.
        titleViews = null;
        initSearchBar(context);
        bindScrollView(scrollView);

        // The notice and paid-service widgets are built for every content view and take the first
        // slots of widgets. Only the notice view is registered with the controller.
        noticeView = new SYMessageNoticeView(context);
        bizWidgets.add(noticeView);
        widgets.add(noticeView);
        widgetMap.put("APP_HOME_NOTICE", noticeView);
        jigSawController.addWidget(noticeView);

        paidServiceView = new PaidServiceView(context);
        bizWidgets.add(paidServiceView);
        widgets.add(paidServiceView);
        widgetMap.put("APP_MAINPAGE_PAIDSERVICE", paidServiceView);

        // Non-null only if createWidgets built a health calendar for an earlier view; the new view
        // then calls onCreate on that same instance again.
        if (healthCalendarBindView != null) {
            healthCalendarBindView.onCreate();
        }

        // Registered once per content view and unregistered in onDestroyView, which keeps the two
        // calls paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("APP_MAINPAGE_MODULE");
        intentFilter.addAction("biz_event_card_activated");
        broadcastManager.registerReceiver(receiver, intentFilter);
        return rootView;
    }

    private void initSearchBar(Context paramContext) {
        initTitleViews();
        // A stored hint from preferences wins; an empty or missing one falls back to the built-in
        // home hint string.
        String hintText = SharedPreferenceUtil.getStringValue(getActivity(), "index_hint");
        com.ixrovo.hm.sdk.android.logger.Log.e("search", "searchHint = " + hintText);
        if (TextUtils.isEmpty(hintText)) {
            hintText = getActivity().getString(R.string.search_hint_home);
        }
        bindRootClick(titleViews.titleLayout);
        titleViews.searchTip.setText(hintText);
        // The own icon gets the search listener and the scan icon gets the scan listener.
        // bindImageClick also makes each icon visible.
        bindImageClick(new SearchClickListener(this, paramContext), titleViews.ownIcon);
        bindImageClick(new ScanClickListener(this, paramContext), titleViews.scanIcon);
    }

    private void bindRootClick(View paramView) {
        paramView.setOnClickListener(new RootClickListener(this));
    }

    class TitleViews {
        private LinearLayout titleLayout;
        private ImageView scanIcon;
        private RelativeLayout searchLayout;
        private TextView searchTip;
        private ImageView searchIcon;
        private ImageView ownIcon;
    }

    private TitleViews titleViews;

    /**
     * Lazy and idempotent: title views are resolved once per created view and reused by
     * refreshMessageIcon and showTitleBar.
     */
    public void initTitleViews() {
        if (titleViews == null) {
            titleViews = new TitleViews();
            titleViews.titleLayout = (LinearLayout) rootView.findViewById(R.id.sy_title_rl);
            titleViews.scanIcon = (ImageView) rootView.findViewById(R.id.sy_title_scan);
            titleViews.searchLayout = (RelativeLayout) rootView.findViewById(R.id.sy_title_search);
            titleViews.searchTip = (TextView) rootView.findViewById(R.id.sy_title_search)
                    .findViewById(R.id.search_tip);
            titleViews.ownIcon = (ImageView) rootView.findViewById(R.id.sy_title_own);
            titleViews.searchIcon = (ImageView) rootView.findViewById(R.id.search_icon);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset before start, so the module state counts as not loaded until message 10 with arg1
        // 10 sets it again.
        modulesLoaded = false;
        jigSawController.start();
    }

    @Override
    public void onPause() {
        // Each optional widget is null-checked because most exist only after their module code has
        // arrived.
        if (homeBannerView != null) {
            homeBannerView.stopHandle();
        }
        if (pedometerBindView != null) {
            pedometerBindView.onPause();
        }
        if (medicineEntranceView != null) {
            medicineEntranceView.onPause();
        }
        if (medicineCutEntranceView != null) {
            medicineCutEntranceView.onPause();
        }
        if (adEntranceView != null) {
            adEntranceView.stopHandle();
        }
        if (middleAdvEntranceView != null) {
            middleAdvEntranceView.stopHandle();
        }

        if (noticeView != null) {
            noticeView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (adEntranceView != null) {
            adEntranceView.stopHandle();
        }
        if (middleAdvEntranceView != null) {
            middleAdvEntranceView.stopHandle();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (homeBannerView != null) {
            homeBannerView.startHandle();
        }
        if (pedometerBindView != null) {
            pedometerBindView.onResume();
        }
        if (medicineEntranceView != null) {
            medicineEntranceView.onResume();
        }
        if (medicineCutEntranceView != null) {
            medicineCutEntranceView.onResume();
        }
        if (noticeView != null) {
            noticeView.onResume();
        }
        if (adEntranceView != null) {
            // The ad entrance starts only when the host is a MainActivityNew that is not finishing
            // and whose current tab is 0. On any other tab it stays stopped.
            Activity activity = this.activity;
            if (activity instanceof MainActivityNew) {
                if (!activity.isFinishing()) {
                    int i = ((MainActivityNew) activity).getTabNum();
                    if (0 == i) {
                        adEntranceView.startHandle();
                    }
                }
            }
        }
        if (middleAdvEntranceView != null) {
            middleAdvEntranceView.startHandle();
        }
        // Reset on every resume so the paid-service click flag does not carry over from before the
        // pause.
        paidServiceView.isPServiceClicked=false;
        // Re-reads the new-order flag so the own icon shows or drops its red dot when the tab
        // comes back.
        refreshMessageIcon();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (healthCalendarBindView != null) {
            healthCalendarBindView.onDestroy();
        }
        if (adEntranceView != null) {
            adEntranceView.stopHandle();
            adEntranceView.onDestroyView();
        }
        if (middleAdvEntranceView != null) {
            middleAdvEntranceView.stopHandle();
        }
        if (paidServiceView != null) {
            paidServiceView.onDestroyView();
        }
        
        // Pairs with the registration in createContentView.
        broadcastManager.unregisterReceiver(receiver);
        // Emptied so the next createContentView starts again from only the notice and paid-service
        // widgets.
        this.widgetMap.clear();
        this.widgets.clear();
        super.onDestroyView();
    }

    /**
     * loadedCount holds the end bound used by the latest loadWidgets call.
     */
    int loadingStart, loadingEnd, loadedCount;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Set true when message 10 arrives with arg1 10; reset in onActivityCreated.
     */
    private boolean modulesLoaded;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        // A module list arrived. When arg1 is 10, every widget except the paid-service and notice
        // views is dropped first, so createWidgets builds the rest anew. With any other arg1 the
        // existing widgets stay, and only codes not yet in widgetMap add new ones.
        case 10:
            if (10 == message.arg1) {
                modulesLoaded = true;
                Iterator<WidgetInterface> iter = widgets.iterator();
                while (iter.hasNext()) {
                    WidgetInterface item = iter.next();
                    if (!(item instanceof PaidServiceView)
                            && !(item instanceof SYMessageNoticeView)) {
                        iter.remove();
                    }
                }

                // The map is pruned to the same two keys so it matches the pruned list. Otherwise
                // createWidgets would skip codes whose widgets were just dropped.
                Iterator<String> keys = widgetMap.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!key.equals("APP_MAINPAGE_PAIDSERVICE") && !key.equals("APP_HOME_NOTICE")) {
                        keys.remove();
                    }
                }
            }

            // obj may be null; buildModuleCodes then falls back to the gender defaults.
            updateModules((RCMainPageInfoList) message.obj);
            jigSawController.refresh(context);
            // Rebuilding from widgets makes the layout order match the list: notice, paid service,
            // then module widgets in code order.
            rootLayout.removeAllViews();
            for (WidgetInterface item : widgets) {
                rootLayout.addView((View) item);
            }
            // Only the first four widgets start loading now. For example, with 9 widgets indexes 0
            // to 3 load and the listener goes on index 4. With four or fewer widgets all of them
            // load and no listener is added.
            loadWidgets(0, 4);
            addLayoutListener(4);
            break;
        // Tab switch. When arg1 is 4, tab 4 is selected and then the health-circle sub-tab given
        // by arg2; any other arg1 selects the tab held as an Integer in obj.
        case 11:
            if (context != null) {
                if (4 == message.arg1) {
                    ((MainActivityNew) context).clickTab(4);
                    HealthCircleTabFragment healthTab = ((MainActivityNew) context)
                            .getHealthTab();
                    if (healthTab != null) {
                        healthTab.selectTab(message.arg2);
                    }
                } else {
                    Integer tab = (Integer) message.obj;
                    ((MainActivityNew) context).clickTab(tab);
                }
            }
            break;
        // Clears the layout and loads the module list again. When nothing is cached, one more load
        // runs through retryLoadModules. The biz widgets refresh even when context is null.
        case 404:
            rootLayout.removeAllViews();
            if (context != null) {
                loadModules(message.arg1,
                        new ModuleLoadCallback(this));
                if (!hasCachedModules()) {
                    retryLoadModules(1,
                            new ModuleLoadRetryCallback(this));
                }
            }
            updateWidgets();
            break;
        case 14:
            updateWidgets();
            break;
        case 15:
            showTitleBar();
            break;
        }
    }

    private void showTitleBar() {
        initTitleViews();
        titleViews.titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Calls updateData on each biz widget in insertion order: notice first, then paid service.
     */
    private void updateWidgets() {
        int len = bizWidgets.size();
        for (int i = 0; i < len; ++i) {
            bizWidgets.get(i).updateData(context);

        }
    }

    /**
     * Starts loading for widgets from loadingStart up to, but not including, min(loadingEnd,
     * size), and stores that bound in loadedCount. A start past the end is pulled back to size
     * minus 1.
     */
    private void loadWidgets(int loadingStart, int loadingEnd) {
        if (loadingStart > widgets.size()) {
            loadingStart = widgets.size() - 1;
        }

        loadedCount = loadingEnd > widgets.size() ? widgets.size() : loadingEnd;
        for (int i = loadingStart; i < loadedCount; ++i) {
            WidgetInterface item = widgets.get(i);
            item.startLoading(context);
        }
    }

    /**
     * Only when a widget exists at index loadingEnd, a ModuleLayoutListener given that index is
     * attached to that widget's layout passes and also kept in layoutListener.
     */
    public void addLayoutListener(int loadingEnd) {
        if (loadingEnd < widgets.size())
            ((View) widgets.get(loadingEnd)).getViewTreeObserver().addOnGlobalLayoutListener(
                    (layoutListener = new ModuleLayoutListener(this, loadingEnd)));
    }

    /**
     * Replaces moduleCodes, then appends widgets for any codes not already in widgetMap.
     */
    private void updateModules(RCMainPageInfoList moduleList) {
        moduleCodes = buildModuleCodes(moduleList);
        createWidgets(moduleCodes);
    }

    /**
     * Server codes keep their first-seen order with duplicates dropped, so [A, B, A] gives [A, B].
     * A null list or null value gives the defaults for the stored user's gender, or the male set
     * when there is no profile.
     */
    private ArrayList<String> buildModuleCodes(RCMainPageInfoList moduleList) {
        // Default JigSaw

        ArrayList<String> moduleCodes = new ArrayList<String>();
        if (moduleList != null && moduleList.value != null) {
            for (RCMainPageInfo item : moduleList.value) {
                LogUtils.d("Get jigsaws modules");
                if (!(moduleCodes.contains(item.code))) {
                    moduleCodes.add(item.code);
                }
            }
        } else {
            UserProfile up = DbHelper.getUserProfile(context);
            if (up != null) {
                LogUtils.d("Get default jigsaws gender = " + up.gender);
                addDefaultModules(moduleCodes, up.gender);
            } else {
                LogUtils.d("Get default jigsaws male");
                addDefaultModules(moduleCodes, "MALE");
            }
        }
        return moduleCodes;
    }

    /**
     * Appends eight codes, plus APP_MENSTRUATION in fourth place for any gender other than "MALE",
     * null included; "FEMALE", for example, gives nine. HEALTH_MALL and APP_HOME_MIDDLE are not
     * among the defaults, so those widgets appear only when the server lists them.
     */
    private void addDefaultModules(ArrayList<String> moduleCodes, String gender) {
        moduleCodes.add("SEE_DOCTOR_BUY_MEDICINE");
        moduleCodes.add("HEALTHY_COMMUNITY");
        moduleCodes.add("APP_HOME_SALE");
        if (!"MALE".equals(gender)) {
            moduleCodes.add("APP_MENSTRUATION");
        }
        moduleCodes.add("PEDOMETER");
        moduleCodes.add("HEALTH_PLAN");
        moduleCodes.add("SNS_CENTER");
        moduleCodes.add("EVALUATION");
        moduleCodes.add("HOT_NEWS");
    }

    /**
     * Walks the codes in order and builds one widget per recognized code that is not yet mapped;
     * unrecognized codes are ignored. Each new widget is appended to widgets and mapped, and some
     * are also registered with the controller.
     */
    private void createWidgets(ArrayList<String> moduleCodes2) {
        for (String moduleCode : moduleCodes2) {
            if ("HEALTH_PLAN".equals(moduleCode)
                    && widgetMap.get("HEALTH_PLAN") == null) {
                healthCalendarBindView = new HealthCalendarBindView(context);
                widgets.add(healthCalendarBindView);
                widgetMap.put("HEALTH_PLAN",
                        healthCalendarBindView);
            } else if ("SNS_CENTER".equals(moduleCode)
                    && widgetMap.get("SNS_CENTER") == null) {
                CommunitySubjectScrollView csbView = new CommunitySubjectScrollView(context);
                widgets.add(csbView);
                widgetMap.put("SNS_CENTER",
                        csbView);
            } else if ("EVALUATION".equals(moduleCode)
                    && widgetMap.get("EVALUATION") == null) {
                EvaluationView evaluationView = new EvaluationView(context);
                widgets.add(evaluationView);
                widgetMap.put("EVALUATION", evaluationView);
            } else if ("PEDOMETER".equals(moduleCode)
                    && widgetMap.get("PEDOMETER") == null) {
                // Once created, the pedometer view is reused, so a full rebuild re-adds the same
                // instance rather than a new one.
                if (pedometerBindView == null) {
                    pedometerBindView = new PedometerBindView(context);
                }
                widgets.add(pedometerBindView);
                widgetMap.put("PEDOMETER", pedometerBindView);
            } else if ("HOT_NEWS".equals(moduleCode)
                    && widgetMap.get("HOT_NEWS") == null) {
                CommunicateBindView cv = new CommunicateBindView(context);
                widgets.add(cv);
                widgetMap.put("HOT_NEWS", cv);
                jigSawController.addWidget(cv);
            } else if ("APP_MENSTRUATION".equals(moduleCode)
                    && widgetMap.get("APP_MENSTRUATION") == null) {
                MenstruationRecordView menstruationRecordView = new MenstruationRecordView(context);
                widgets.add(menstruationRecordView);
                widgetMap.put("APP_MENSTRUATION", menstruationRecordView);
            } else if ("SEE_DOCTOR_BUY_MEDICINE".equals(moduleCode)
                    && widgetMap.get("SEE_DOCTOR_BUY_MEDICINE") == null) {
                CakeFuncEntrance cakeFuncEntrance = new CakeFuncEntrance(context);
                // The cake entrances hold the controller and are also registered with it as
                // widgets.
                cakeFuncEntrance.setJigSawController(jigSawController);
                widgets.add(cakeFuncEntrance);
                jigSawController.addWidget(cakeFuncEntrance);
                widgetMap.put("SEE_DOCTOR_BUY_MEDICINE", cakeFuncEntrance);
            } else if ("HEALTHY_COMMUNITY".equals(moduleCode)
                    && widgetMap.get("HEALTHY_COMMUNITY") == null) {
                CakeAdEntrance cakeAdEntrance = new CakeAdEntrance(context);
                cakeAdEntrance.setJigSawController(jigSawController);
                widgets.add(cakeAdEntrance);
                widgetMap.put("HEALTHY_COMMUNITY", cakeAdEntrance);
                jigSawController.addWidget(cakeAdEntrance);
            } else if ("APP_HOME_SALE".equals(moduleCode)
                    && widgetMap.get("APP_HOME_SALE") == null) {
                medicineEntranceView = new MedicineEntranceView(context);
                widgets.add(medicineEntranceView);
                widgetMap.put("APP_HOME_SALE", medicineEntranceView);
            } else if ("HEALTH_MALL".equals(moduleCode)
                    && widgetMap.get("HEALTH_MALL") == null) {
                // This view receives the whole code list, not only its own code.
                medicineCutEntranceView = new MedicineCutEntranceView(context,moduleCodes2);
                widgets.add(medicineCutEntranceView);
                widgetMap.put("HEALTH_MALL", medicineCutEntranceView);
                jigSawController.addWidget(medicineCutEntranceView);
            } else if ("APP_HOME_MIDDLE".equals(moduleCode)
                    && widgetMap.get("APP_HOME_MIDDLE") == null) {
                middleAdvEntranceView = new MiddleAdvEntranceView(context);
                widgets.add(middleAdvEntranceView);
                widgetMap.put("APP_HOME_MIDDLE", middleAdvEntranceView);
                jigSawController.addWidget(middleAdvEntranceView);
            }
        }

    }

    /**
     * Built with the fragment instance; createContentView registers it and onDestroyView
     * unregisters it.
     */
    private BroadcastReceiver receiver = new MessageReceiver(this);

    public void bindScrollView(ObservableScrollView scrollView) {
        scrollView.setScrollViewListener(new ScrollListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so no callback is kept past the host activity.
        callback = null;
    }

    /**
     * A null image view is ignored. A null listener still makes the icon visible but leaves its
     * click handler as it was.
     */
    public void bindImageClick(View.OnClickListener paramOnClickListener, ImageView imageView) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            if (paramOnClickListener != null) {
                imageView.setOnClickListener(paramOnClickListener);
            }
        }
    }

    // 设置我的icon是否显示红点
    public void refreshMessageIcon() {
        initTitleViews();
        if (!SharedPreferenceUtil.hasNewOrder(getActivity())) {
            titleViews.ownIcon.setImageResource(R.drawable.sy_fc_wd_icon);
        } else {
            titleViews.ownIcon.setImageResource(R.drawable.sy_fc_wd_icon_hongdian);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (homeBannerView != null) {
                homeBannerView.startHandle();
            }
            if (adEntranceView != null) {
                adEntranceView.startHandle();
            }
            if (middleAdvEntranceView != null) {
                middleAdvEntranceView.startHandle();
            }
            if (medicineEntranceView != null) {
                medicineEntranceView.onResume();
            }
            if (medicineCutEntranceView != null) {
                medicineCutEntranceView.onResume();
            }
            if (noticeView != null) {
                noticeView.onResume();
            }
            if (getActivity() != null) {
                TCAgent.onPageStart(getActivity(), JigSawFragment.class.getSimpleName());
            }
        } else {
            if (getActivity() != null) {
                TCAgent.onPageEnd(getActivity(), JigSawFragment.class.getSimpleName());
            }
            if (homeBannerView != null) {
                homeBannerView.stopHandle();
            }
            if (medicineEntranceView != null) {
                medicineEntranceView.onPause();
            }
            if (medicineCutEntranceView != null) {
                medicineCutEntranceView.onPause();
            }
            if (noticeView != null) {
                noticeView.onPause();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /** Loads the module list from the gateway; the callback gets what came. */
    private void loadModules(int type, JigSawLoader.ModulesCallback callback) {
        new JigSawLoader(context, handler).load(callback);
    }

    private boolean hasCachedModules() {
        return JigSawLoader.hasCachedModules(context);
    }

    /** Loads the module list again, up to times more times while nothing comes. */
    private void retryLoadModules(final int times, final JigSawLoader.ModulesCallback callback) {
        // For example, with times 3 and three empty results, load runs three times and callback
        // then gets null. The first non-null result goes straight to callback. handleMessage
        // passes 1, so only one load runs.
        new JigSawLoader(context, handler).load(modules -> {
            if (modules == null && times > 1) {
                retryLoadModules(times - 1, callback);
            } else {
                callback.onModules(modules);
            }
        });
    }

    private boolean titleVisible = false;
    private boolean searchVisible = false;
    private boolean visibleFlag = true;
    SearchPageType homeTab = SearchPageType.HOME;
}
