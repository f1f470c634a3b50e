/*
 * Builds the account page: inflates the layout, styles the header, wires the wealth row, the order
 * view and a recycler of menu entries, then fills them from data loaded by MineControl.
 * MineControl is handed the fragment's handler, so each load result arrives as a Message in
 * handleMessage, which sends it by msg.what to the matching onEvent overload or view setter.
 * refreshData starts all loads on onResume and whenever the page becomes visible, and the static
 * clickGuard shared by every instance drops calls it reports as repeats. Member level and
 * experience also arrive through a lifecycle-bound LiveData observer. Views are created in
 * onCreateView, and mineControl only in onViewCreated, so handler events and refreshes rely on
 * that order.
 */
package com.ixrovo.modulevip.ui.fragments.mine;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.apcomponents.BaseFragment;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.doctor.model.resourcecenter.JKGetOrderModel;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKMineWealthModel;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKUserInfoModel;
import com.ixrovo.modulebasic.user.UserDataRepository;
import com.ixrovo.modulebasic.user.model.MemberInfo;
import com.ixrovo.modulevip.R;
import com.ixrovo.modulevip.common.VipMineEventUtil;
import com.ixrovo.modulevip.manager.MineControl;
import com.ixrovo.modulevip.model.HealthArchivesM;
import com.ixrovo.modulevip.ui.fragments.mine.adapter.MineDaynicContent;
import com.ixrovo.modulevip.ui.fragments.mine.adapter.MineItemEntry;
import com.ixrovo.modulevip.ui.fragments.mine.adapter.MineType;
import com.ixrovo.modulevip.ui.fragments.mine.adapter.RecyclerViewDivider;
import com.ixrovo.modulevip.ui.fragments.mine.user.IUserViewDelegate;
import com.ixrovo.modulevip.ui.fragments.mine.user.UserViewDelegate;
import com.ixrovo.modulevip.ui.widget.MemberCenterInfoView;
import com.ixrovo.modulevip.ui.widget.MineOrderView;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.usercenter.views.SpringScrollView;
import com.valrato.SchemaBridgeHelper;
import com.pingan.db.DBManager;
import com.pingan.listener.NoDoubleClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MineFragment extends BaseFragment implements View.OnClickListener, MineDaynicContent.MineItemClickListener, MineOrderView.OnItemClickListener {

    /**
     * Static, so the throttle is shared by every instance of this fragment and outlives each one;
     * it gates refreshData, not clicks.
     */
    private static final NoDoubleClick clickGuard = new NoDoubleClick(2000);
    private LinearLayout cashLayout;
    private LinearLayout giftCardLayout;
    private LinearLayout couponLayout;
    private LinearLayout walletLayout;
    private TextView cashNumber;
    private TextView giftCardNumber;
    private TextView walletNumber;
    private TextView couponNumber;
    private TextView couponLabel;
    /**
     * Width of the coupon cell, recorded once by a global-layout listener in initViews; it stays 0
     * until that first layout, and updateWealth uses it to place the new-coupon label.
     */
    int couponWidth;
    private ImageView backgroundImage;
    private SpringScrollView scrollView;
    private MemberCenterInfoView memberCenterInfoView;
    private LinearLayout headLayout;
    private MineOrderView orderView;
    private ImageView settingButton;
    private ImageView scanButton;
    private RecyclerView recyclerView;
    private RelativeLayout titleBar;
    private IUserViewDelegate userViewDelegate;
    private View rootView;
    private MineControl mineControl;
    private MineDaynicContent contentAdapter;
    /**
     * Menu rows in display order; entries are found by their view type and replaced in place, so
     * positions must match what the adapter holds.
     */
    private List<MineItemEntry> itemEntries;
    private TextView titleText;
    /**
     * Latest profile, set from the local database at creation and from profile events; the scroll
     * listener reads it to show the name in the title bar.
     */
    private UserProfile userProfile;
    /**
     * Last non-zero header height, reused for the background image and the scroll view's spring
     * height.
     */
    private int headHeight = 0;
    /**
     * Text sizes passed to setTextSize for the four wealth numbers: the small one when any value
     * has more than six digits, else the large one.
     */
    private int smallTextSize = 13;
    private int largeTextSize = 17;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated first because initViews and initUserView both look up views under rootView.
        rootView = inflater.inflate(R.layout.vip_frag_mine, container, false);
        initViews();
        initUserView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MineControl gets this fragment's handler, so every result it loads comes back through
        // handleMessage on that handler.
        mineControl = new MineControl(context, handler);
        if (mineControl != null) {
            // Drops any cached profile so the page does not show a stale one from an earlier
            // session before the fresh load arrives.
            mineControl.clearUserProfileCache();
        }
        // Observed with this fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed; a null MemberInfo or a missing delegate is skipped.
        UserDataRepository.getInstance().getMemberInfo(context).observe(this, new Observer<MemberInfo>() {
            @Override
            public void onChanged(@Nullable MemberInfo memberInfo) {
                if (userViewDelegate != null && memberInfo != null) {
                    // The health point count is shown as the level text's number, and the
                    // experience line below joins a string resource with the same count.
                    userViewDelegate.setUserLevel(memberInfo.currentHealthPoint + "", memberInfo.level);
                    if (memberCenterInfoView != null) {
                        memberCenterInfoView.setExp(getString(R.string.vip_mine_experience) + memberInfo.currentHealthPoint);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Refresh and exposure tracking run each time the page becomes visible; refreshData's
            // guard drops a repeat that comes right after onResume.
            refreshData();
            trackPageExposure();
        }
    }

    private void trackPageExposure() {
        // Skips the event when the fragment is no longer usable, e.g. before attach or after
        // detach.
        if (isInvalid()) {
            return;
        }
        VipMineEventUtil.sendEvent(context, "pajk_public_my_page_exposure", "pdmine");
    }

    /**
     * build local mine menu
     */
    private void buildMenuItems() {
        // Each entry is inserted at index 0, so the final order is the reverse of the calls:
        // TITLE, then YYFW, then JKDA. The booth and health archive handlers find rows by type, so
        // this order decides which rows they update.
        itemEntries.add(0, createHealthArchiveEntry());
        itemEntries.add(0, createItemEntry(MineType.ITEM_TYPE_YYFW));
        itemEntries.add(0, createItemEntry(MineType.ITEM_TYPE_TITLE));
        contentAdapter.setEntries(itemEntries);
    }

    /**
     * 添加健康档案
     */
    private MineItemEntry createHealthArchiveEntry() {
        // Starts with no data; onEvent(HealthArchivesM) fills entry.data later and replaces the
        // row.
        MineItemEntry entry = new MineItemEntry();
        entry.type = MineType.ITEM_TYPE_JKDA;
        return entry;
    }

    private MineItemEntry createItemEntry(MineType type) {
        MineItemEntry entry = new MineItemEntry();
        entry.type = type;
        return entry;
    }

    private void initViews() {
        memberCenterInfoView = (MemberCenterInfoView) rootView.findViewById(R.id.mine_membercenterinfo_view);
        // Two-stop left-to-right gradient with 8dp rounded corners for the member card.
        int[] colors = {Color.argb(255, 255, 228, 180), Color.argb(255, 233, 192, 121)};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DisplayUtil.dpToPx(context, 8));
        memberCenterInfoView.setBackground(drawable);
        memberCenterInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipMineEventUtil.sendEvent(context, "pajk_public_my_member_click", "pdmine");
                // The member home page address comes from environment config, and the card opens
                // nothing when that value is empty.
                String memberInfoUrl = EnvWrapper.getConfigContent("PrivateDoctorMemeberHomePage");
                if (!TextUtils.isEmpty(memberInfoUrl)) {
                    SchemaBridgeHelper.openSchema(context, memberInfoUrl);
                }
            }
        });
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_background);
        scrollView = (SpringScrollView) rootView.findViewById(R.id.sv_mine);
        headLayout = (LinearLayout) rootView.findViewById(R.id.ll_head);
        orderView = (MineOrderView) rootView.findViewById(R.id.mine_order_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyleview);
        titleBar = (RelativeLayout) rootView.findViewById(R.id.rl_mine_tile);
        titleText = (TextView) rootView.findViewById(R.id.tv_mine_title);
        scanButton = (ImageView) rootView.findViewById(R.id.iv_scan);
        settingButton = (ImageView) rootView.findViewById(R.id.iv_setting);
        cashLayout = (LinearLayout) rootView.findViewById(R.id.ll_cash);
        giftCardLayout = rootView.findViewById(R.id.gift_card);
        walletLayout = rootView.findViewById(R.id.wallet);
        couponLayout = rootView.findViewById(R.id.coupon);
        // Width is only known after layout, so it is read once here and the listener removes
        // itself to avoid running on every later layout pass.
        couponLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                couponWidth = couponLayout.getWidth();
                couponLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        cashLayout.setOnClickListener(this);
        giftCardLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        cashNumber = rootView.findViewById(R.id.cash_number);
        giftCardNumber = rootView.findViewById(R.id.gift_card_number);
        walletNumber = rootView.findViewById(R.id.wallet_number);
        couponNumber = rootView.findViewById(R.id.coupon_number);
        couponLabel = rootView.findViewById(R.id.tv_lable);
        settingButton.setOnClickListener(this::openSetting);
        scanButton.setOnClickListener(this::openScan);
        // Runs once before the first draw: it copies the header height to the background image and
        // the scroll view. It returns false to skip that frame, so the first frame drawn already
        // has the resized background.
        headLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // A zero height means the header has not been measured yet, so the last known
                // value is kept.
                if (headLayout.getHeight() != 0) {
                    headHeight = headLayout.getHeight();
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        headHeight);
                backgroundImage.setLayoutParams(params);
                if (scrollView != null) {
                    scrollView.setheight(headHeight);
                }
                headLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        int[] titleColor = {Color.argb(255, 86, 84, 126), Color.argb(255, 69, 67, 116), Color.argb(255, 32, 31, 79)};
        GradientDrawable titleColorDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, titleColor);
        headLayout.setBackground(titleColorDrawable);
        // Reused array for the title bar gradient, rewritten on every scroll callback with the
        // current alpha.
        final int[] scrollColor = new int[3];
        scrollView.setScrollViewListener(new SpringScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(SpringScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Fades the title bar in over the first 44dp of scroll: at 22dp alpha is 0.5, so
                // each colour gets alpha (int)(255*0.5) = 127; past 44dp alpha is clamped to 1
                // (fully opaque).
                float alpha = (float) y / DisplayUtil.dpToPx(scrollView.getContext(), 44);
                alpha = alpha > 1 ? 1 : alpha;
                titleBar.setBackground(getResources().getDrawable(R.drawable.bg_4a4f60_to_1c182a));
                scrollColor[0] = Color.argb((int) (255 * alpha), 86, 84, 126);
                scrollColor[1] = Color.argb((int) (255 * alpha), 69, 67, 116);
                scrollColor[2] = Color.argb((int) (255 * alpha), 32, 31, 79);
                GradientDrawable scrollColorDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, scrollColor);
                titleBar.setBackground(scrollColorDrawable);
                if (userProfile != null) {
                    // Shows the nickname, falling back to the title; if both are empty the
                    // previous text stays.
                    String name = userProfile.nick;
                    if (TextUtils.isEmpty(name)) {
                        name = userProfile.title;
                    }
                    if (!TextUtils.isEmpty(name)) {
                        titleText.setText(name);
                    }
                    titleText.setAlpha(alpha);
                    // Title width is the screen width less 96dp on each side, leaving room for the
                    // buttons. For example, a 1080px screen at density 3 gives 1080 - 2*288 =
                    // 504px, centered in the bar.
                    float padding = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dpToPx(getContext(), 96) * 2;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) padding, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    titleText.setLayoutParams(layoutParams);
                }
            }
        });
        orderView.setItemClickListener(this);
        contentAdapter = new MineDaynicContent(getContext(), this);
        setupRecyclerView(recyclerView, contentAdapter);
        // The list exists only from here on, so the onEvent handlers that walk itemEntries depend
        // on initViews having run.
        itemEntries = new ArrayList<>();
        buildMenuItems();
    }

    final void openSetting(View view) {
        VipMineEventUtil.sendEvent(context, "pajk_public_my_setting_click", "pdmine");
        SchemaBridgeHelper.openSchema(getContext(), "pajk://setting_view_show?");
    }

    final void openScan(View view) {
        VipMineEventUtil.sendEvent(context, "pajk_public_revolve_scan_click", "pdmine");
        SchemaBridgeHelper.openSchema(getContext(), "pajk://scan_view_show?");
    }

    private void setupRecyclerView(RecyclerView recyclerView, MineDaynicContent dataAdapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, 0, R.color.transparent));
        // Nested scrolling is off so the list scrolls with the outer SpringScrollView rather than
        // by itself.
        recyclerView.setNestedScrollingEnabled(false);
        // No item animator, so replacing a row on each data event does not play a change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(dataAdapter);
    }

    private void initUserView() {
        userProfile = DBManager.findUserProfile(getActivity());
        // An existing delegate is detached and cleared first, so the getUserViewDelegate call
        // below makes a fresh one bound to the current rootView.
        if (userViewDelegate != null) {
            userViewDelegate.detach();
            userViewDelegate = null;
        }
        userProfile = DBManager.findUserProfile(getActivity());
        userViewDelegate = getUserViewDelegate();
        // Binds the profile read from the local database, so cached user info shows before the
        // network profile arrives.
        userViewDelegate.setUserProfile(userProfile);
        userViewDelegate.bindUserInfo();
    }

    private IUserViewDelegate getUserViewDelegate() {
        // Returns the current delegate when it is a UserViewDelegate; otherwise it builds one on
        // rootView, so rootView must already be inflated.
        if (userViewDelegate instanceof UserViewDelegate) {
            return userViewDelegate;
        }
        userViewDelegate = new UserViewDelegate(getActivity(), rootView);
        return userViewDelegate;
    }

    private void refreshData() {
        // Calls that clickGuard reports as repeats are skipped, so onResume and a visibility
        // change firing together start only one round of loads.
        if (isInvalid() || clickGuard.isDoubleClick()) {
            return;
        }
        // Member info refreshes through the repository, and its result reaches the LiveData
        // observed in onViewCreated. The loads below answer through handler messages.
        UserDataRepository.getInstance().refreshMemberInfo(context, null);
        mineControl.loadUserProfile(context.getApplicationContext());
        mineControl.loadMineWealth(context.getApplicationContext());
        mineControl.loadBizCartNum();
        mineControl.loadResourceMultiBooth(context);
        mineControl.loadHealthArchives(context);
        // Requests order counts; the answer arrives as message 103 and feeds updateOrderCounts.
        mineControl.loadOrderPairs(context.getApplicationContext(), "0", "1", "ALL");
    }

    public void onEvent(JKUserInfoModel.Api_SIMS_UserProfile profile) {
        if (profile == null) {
            return;
        }
        try {
            // Converts the network model to UserProfile by serializing it to JSON with fastjson
            // and deserializing it. On JSONException the old profile and bound views stay
            // unchanged.
            userProfile = UserProfile.deserialize(JSON.toJSONString(profile));
            if (userViewDelegate == null) {
                userViewDelegate = getUserViewDelegate();
            }
            userViewDelegate.setUserProfile(userProfile);
            userViewDelegate.bindUserInfo();
            if (mineControl != null) {
                // Caches the fresh profile in MineControl; onViewCreated clears that cache again
                // for the next creation.
                mineControl.cacheUserProfile(profile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onEvent(JKMineWealthModel.Api_MINE_WealthVO wealthVO) {
        updateWealth(wealthVO);
    }

    public void onEvent(HealthArchivesM healthArchivesEntity) {
        // Only the first health archive row gets the data; the loop stops there.
        for (int i = 0; i < itemEntries.size(); i++) {
            MineItemEntry entry = itemEntries.get(i);
            if (entry.type == MineType.ITEM_TYPE_JKDA) {
                entry.data = healthArchivesEntity;
                contentAdapter.replaceEntry(i, entry);
                break;
            }
        }
    }

    public void onEvent(RCBoothList boothList) {
        if (boothList == null) {
            return;
        }
        if (boothList.value != null && boothList.value.size() > 0) {
            int size = boothList.value.size();
            for (int i = 0; i < size; i++) {
                if (boothList.value.get(i) == null) {
                    continue;
                }
                // The member center booth drives the member card, not a list row, and is removed
                // from the list before the row lookup. The break right after the removal keeps the
                // loop from reading shifted indexes.
                if ("APP_MINE_C_MEMBER_CENTER".equals(boothList.value.get(i).code)){
                    setMemberCenterData(boothList.value.get(i).showcases);
                    boothList.value.remove(i);
                    break;
                }
            }
            int index = 0;
            for (MineItemEntry entry : itemEntries) {
                // Row types are compared by MineType ordinal, since getViewType returns an int.
                int type = entry.getViewType();
                if (type == MineType.ITEM_TYPE_YYFW.ordinal()) {
                    // The services body row and header row each take the booth whose code matches;
                    // see setBoothEntry for the empty case.
                    setBoothEntry(boothList, "PRIVATE_MINE_DOCTOR_SERVICES_BODY", index);
                } else if (type == MineType.ITEM_TYPE_TITLE.ordinal()) {
                    setBoothEntry(boothList, "PRIVATE_MINE_DOCTOR_SERVICES_HEADER", index);
                }
                index++;
            }
        }
    }

    private void setMemberCenterData(List<RCShowcase> showcases){
        if (showcases == null){
            return;
        }
        List<MemberCenterInfoView.MemberData> memberDatas = new ArrayList<>();
        // Copies title, summary and image URL of each showcase into a card item, in the same
        // order; a null list leaves the card unchanged.
        for (int i = 0; i < showcases.size(); i++){
            MemberCenterInfoView.MemberData memberData = new MemberCenterInfoView.MemberData();
            memberData.title = showcases.get(i).title;
            memberData.summary = showcases.get(i).summary;
            memberData.imgUrl = showcases.get(i).imgUrl;
            memberDatas.add(memberData);
        }
        memberCenterInfoView.setData(memberDatas);
    }

    /**
     * Takes the first booth whose code matches. If none matches, the row's data is set to null and
     * replaced anyway, so a booth missing from the new response stops showing the old content.
     */
    private void setBoothEntry(RCBoothList boothLists, String code, int itemIndex) {
        boolean isShow = false;
        MineItemEntry entry = itemEntries.get(itemIndex);
        if (boothLists != null && boothLists.value != null) {
            for (RCBooth booth : boothLists.value) {
                if (code.equals(booth.code)) {
                    entry.data = booth;
                    contentAdapter.replaceEntry(itemIndex, entry);
                    isShow = true;
                    break;
                }
            }
        }
        if (!isShow) {
            entry.data = null;
            contentAdapter.replaceEntry(itemIndex, entry);
        }
    }

    /**
     * Sets all four wealth numbers to the same size so they stay visually even; a view that is
     * null is skipped.
     */
    private void setNumberTextSize(int size){
        if (cashNumber != null) {
            cashNumber.setTextSize(size);
        }
        if (giftCardNumber != null) {
            giftCardNumber.setTextSize(size);
        }
        if (walletNumber != null) {
            walletNumber.setTextSize(size);
        }
        if (couponNumber != null) {
            couponNumber.setTextSize(size);
        }
    }
    private void updateWealth(final JKMineWealthModel.Api_MINE_WealthVO wealthVO) {
        if (wealthVO == null){
            return;
        }
        // Cash and gift card values go through formatMoney with two decimals, e.g. 12345 becomes
        // "123.45"; card and coupon counts are shown as plain numbers.
        String cashNum = formatMoney(wealthVO.cash, 2);
        cashNumber.setText(cashNum);
        String giftNum = formatMoney(wealthVO.giftCard, 2);
        giftCardNumber.setText(giftNum);
        String cardNum = wealthVO.cardCoupon + "";
        walletNumber.setText(cardNum);
        String couponNum = wealthVO.couponNum + "";
        couponNumber.setText(couponNum);

        // The decimal point is ignored when counting digits. For example, "1234.56" has 6 digits
        // and keeps the large size, while "12345.67" has 7 and switches all four numbers to the
        // small size.
        if (cashNum.replace(".","").length() > 6 ||
                giftNum.replace(".","").length()  > 6 ||
                cardNum.length() > 6 ||
                couponNum.length() > 6) {
            setNumberTextSize(smallTextSize);
        } else {
            setNumberTextSize(largeTextSize);
        }

         // Without a new coupon the label is hidden at once; with one, its position depends on
         // measured widths, so the work waits for the next layout.
         if (!wealthVO.hasNewCoupon) {
            couponLabel.setVisibility(View.GONE);
        } else {
            couponNumber.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (wealthVO.hasNewCoupon) {
                        int labelWidth = ViewUtil.measureWidth(couponLabel);
                        int numberWidth = couponNumber.getWidth();
                        // Half of the coupon cell width left after the number is the room on the
                        // number's right. For example, couponWidth 300 and numberWidth 100 give
                        // 100: a 40px label gets rightMargin 100 - 40 + 2dp, just past the number;
                        // a 120px label does not fit and is pinned flush right with no margin.
                        if ((couponWidth - numberWidth) / 2 < labelWidth) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.rightMargin = 0;
                            couponLabel.setLayoutParams(layoutParams);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.rightMargin = (couponWidth - numberWidth) / 2 - labelWidth + DisplayUtil.dpToPx(getContext(), 2);
                            couponLabel.setLayoutParams(layoutParams);
                        }
                        couponLabel.setVisibility(View.VISIBLE);
                    } else {
                        couponLabel.setVisibility(View.GONE);
                    }
                    // Removed after one pass so the label is placed once per wealth update instead
                    // of on every layout.
                    couponNumber.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        }
    }
    public void onEvent(JKGetOrderModel.Api_UNICORN_OrderPair_ArrayResp arrayResp) {
        updateOrderCounts(arrayResp);
    }


    /**
     * 格式化用户信息里面金钱
     */
    private String formatMoney(long total, int decimallen){
        // Zero returns "0" instead of "0.0".
        if (total == 0){
            return  "0";
        }
        // At least one decimal place is used, so 15 with decimallen 0 becomes 1.5.
        if (decimallen < 1) {
            decimallen = 1;
        }
        // Divides by 10^decimallen in BigDecimal with half-up rounding, then strips trailing
        // zeros. Converting back to double can bring back one zero, so 1200 gives 12 and then
        // "12.0", while 12345 gives "123.45".
        double totalMoneyA =new BigDecimal(Double.toString(total)).divide(new BigDecimal(Double.toString(Math.pow(10, decimallen))), decimallen, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().doubleValue();
        return totalMoneyA + "";
    }

    /**
     * update order counts
     */
    private void updateOrderCounts(JKGetOrderModel.Api_UNICORN_OrderPair_ArrayResp arrayResp) {
        if (orderView == null) {
            return;
        }
        // An empty or missing response returns early and keeps the counts already shown instead of
        // resetting them to zero.
        if (arrayResp == null || arrayResp.value == null || arrayResp.value.size() == 0) {
            return;
        }
        int waitPay = 0;
        int waitComment = 0;
        int afterSale = 0;
        int inProgress = 0;
        // Keys not listed below are ignored, a missing key leaves its count at 0, and a repeated
        // key keeps its last count.
        for (int i = 0; i < arrayResp.value.size(); i++) {
            String key = arrayResp.value.get(i).key;
            if (key.equals("WAITING_PAY")) {
                waitPay = arrayResp.value.get(i).count;
            } else if (key.equals("DELIVERED")) {
                inProgress = arrayResp.value.get(i).count;
            } else if (key.equals("COMMENT")) {
                waitComment = arrayResp.value.get(i).count;
            } else if (key.equals("REFUNDED")) {
                afterSale = arrayResp.value.get(i).count;
            }
        }
        // The argument order is pay, in progress (DELIVERED), comment, then after-sale (REFUNDED),
        // which differs from the order the locals are declared in.
        orderView.setOrderCounts(waitPay, inProgress, waitComment, afterSale);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Results that arrive after the fragment became unusable are dropped before any view is
        // touched.
        if (isInvalid()) {
            return;
        }
        // Each case checks the payload type before calling its onEvent overload, so a message with
        // an unexpected object does nothing.
        switch (msg.what) {
            case 101:
                if (msg.obj instanceof JKUserInfoModel.Api_SIMS_UserProfile) {
                    onEvent((JKUserInfoModel.Api_SIMS_UserProfile) msg.obj);
                }
                break;
            case 102:
                if (msg.obj instanceof JKMineWealthModel.Api_MINE_WealthVO) {
                    onEvent((JKMineWealthModel.Api_MINE_WealthVO) msg.obj);
                }
                break;
            case 103:
                if (msg.obj instanceof JKGetOrderModel.Api_UNICORN_OrderPair_ArrayResp) {
                    onEvent((JKGetOrderModel.Api_UNICORN_OrderPair_ArrayResp) msg.obj);
                }
                break;
            case 107:
                // The cart count arrives as the message object and is unboxed to int.
                orderView.setCartCount((int) msg.obj);
                break;
            case 108:
                if (msg.obj instanceof HealthArchivesM) {
                    onEvent((HealthArchivesM) msg.obj);
                }
                break;
            case 109:
                if (msg.obj instanceof RCBoothList) {
                    onEvent((RCBoothList) msg.obj);
                }
                break;
            case 110:
                if (msg.obj instanceof MemberInfo) {
                    // Same level update as the LiveData observer, here for the level carried in a
                    // handler message.
                    if (userViewDelegate != null) {
                        MemberInfo memberInfo = (MemberInfo) msg.obj;
                        userViewDelegate.setUserLevel(memberInfo.currentHealthPoint + "", memberInfo.level);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (mineControl != null) {
            // Clears pending actions before the fragment is torn down, so later loads do not
            // deliver results through its handler; refreshData is not expected to run after this.
            mineControl.clearActions();
            mineControl = null;
        }
        super.onDestroy();
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onItemClick(int position, List<MineItemEntry> entrys) {
        if (isInvalid()) {
            return;
        }
    }

    @Override
    public void onCartClick() {
        if (isInvalid()) {
            return;
        }
        VipMineEventUtil.sendEvent(context, "pajk_public_my_cart_click", "pdmine");
        SchemaBridgeHelper.openSchema(context, "https://www.shop.example/shop/#/cart");
    }

    @Override
    public void onAllOrdersClick() {
        if (isInvalid()) {
            return;
        }
        VipMineEventUtil.sendEvent(context, "pajk_public_my_orders_click", "pdmine");
        // Order pages are built as the configured MyOrders base plus a tab segment: a base B gives
        // "B/all", and the other handlers use waiting-pay, paid, comment and after-sale.
        String url = String.format("%s/%s", EnvWrapper.getConfigContent("MyOrders"), "all");
        SchemaBridgeHelper.openSchema(context, url);
    }

    @Override
    public void onWaitingPayClick() {
        if (isInvalid()) {
            return;
        }
        VipMineEventUtil.sendEvent(context, "pajk_public_my_unpay_click", "pdmine");
        String url = String.format("%s/%s", EnvWrapper.getConfigContent("MyOrders"), "waiting-pay");
        SchemaBridgeHelper.openSchema(context, url);
    }

    @Override
    public void onInProgressClick() {
        if (isInvalid()) {
            return;
        }
        VipMineEventUtil.sendEvent(context, "pajk_public_my_in_progress_click", "pdmine");
        String url = String.format("%s/%s", EnvWrapper.getConfigContent("MyOrders"), "paid");
        SchemaBridgeHelper.openSchema(context, url);
    }

    @Override
    public void onFinishedClick() {
        if (isInvalid()) {
            return;
        }
        VipMineEventUtil.sendEvent(context, "pajk_public_my_finished_click", "pdmine");
        String url = String.format("%s/%s", EnvWrapper.getConfigContent("MyOrders"), "comment");
        SchemaBridgeHelper.openSchema(context, url) ;
    }

    @Override
    public void onAfterSaleClick() {
        if (isInvalid()) {
            return;
        }
        VipMineEventUtil.sendEvent(context, "pajk_public_my_custom_service_click", "pdmine");
        String url = String.format("%s/%s", EnvWrapper.getConfigContent("MyOrders"), "after-sale");
        SchemaBridgeHelper.openSchema(context, url) ;
    }

    @Override
    public void onClick(View view) {
        // R.id values are not constants in a library module, so no switch here
        int id = view.getId();
        if (id == R.id.ll_cash) {
            openCash();
        } else if (id == R.id.gift_card) {
            openGiftCards();
        } else if (id == R.id.wallet) {
            openWallet();
        } else if (id == R.id.coupon) {
            openCoupon();
        }
    }

    private void openCash() {
        if (isInvalid()) {
            return;
        }
        VipMineEventUtil.sendEvent(context, "pajk_public_my_cash_click", "pdmine");
        // Each wealth cell opens the page whose address comes from environment config under its
        // own key; these open through the activity rather than the fragment's context.
        String url = EnvWrapper.getConfigContent("MineCash");
        SchemaBridgeHelper.openSchema(getActivity(), url);
    }

    private void openGiftCards() {
        if (isInvalid()) {
            return;
        }
        VipMineEventUtil.sendEvent(context, "pajk_public_my_shenghuotong_click", "pdmine");
        String url = EnvWrapper.getConfigContent("MineGiftcards");
        SchemaBridgeHelper.openSchema(getActivity(), url);
    }

    private void openWallet() {
        if (isInvalid()) {
            return;
        }
        VipMineEventUtil.sendEvent(context, "pajk_public_my_cardcoupon_click", "pdmine");
        String url = EnvWrapper.getConfigContent("MyCards");
        SchemaBridgeHelper.openSchema(getActivity(), url);
    }

    private void openCoupon() {
        if (isInvalid()) {
            return;
        }
        VipMineEventUtil.sendEvent(context, "pajk_public_my_coupon_click", "pdmine");
        String url = EnvWrapper.getConfigContent("MyDiscountUrl");
        SchemaBridgeHelper.openSchema(getActivity(), url);
    }
}
