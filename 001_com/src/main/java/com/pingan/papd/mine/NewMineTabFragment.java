package com.pingan.papd.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKUserInfoModel;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.widget.mine.MineAdapterNew;
import com.pingan.papd.health.homepage.widget.mine.MineControl;
import com.pingan.papd.health.homepage.widget.mine.MineEventUtil;
import com.pingan.papd.mine.adapter.MineDaynicContent;
import com.pingan.papd.mine.adapter.MineItemEntry;
import com.pingan.papd.mine.adapter.MineType;
import com.pingan.papd.mine.adapter.RecyclerViewDivider;
import com.pingan.papd.mine.user.UserViewDelegate;
import com.pingan.papd.ui.activities.main.MsgBoxActivity;
import com.pingan.papd.ui.activities.main.medical.ObserverListenerMsgCount;
import com.pingan.papd.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The "mine" tab of both main screens: the signed-in user (avatar, name, level) and the mine
 * booths that the resource center lists for the page, one row each. The health screen calls
 * setPageInfo(true, "hthmine"), the medical screen setPageInfo(false, "medmine").
 */
public class NewMineTabFragment extends BaseFragment implements MineAdapterNew.MineItemClickListener {
    /** module code of the mine page in the resource center */
    public static final String MINE_MODULE_CODE = "APP_MINE_MODULE";

    private boolean isHth;
    private String pageSource = "";
    private ObserverListenerMsgCount msgCountListener;

    private View rootView;
    private UserViewDelegate userViewDelegate;
    private MineDaynicContent contentAdapter;
    private MineControl mineControl;

    public void setPageInfo(boolean isHth, String pageSource) {
        this.isHth = isHth;
        this.pageSource = pageSource;
    }

    public void setMsgCountObserver(ObserverListenerMsgCount observer) {
        this.msgCountListener = observer;
    }

    public void setMsgCountListener(ObserverListenerMsgCount listener) {
        this.msgCountListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_mine_tab, container, false);
        userViewDelegate = new UserViewDelegate(context, rootView);
        userViewDelegate.setSource(pageSource);
        rootView.findViewById(R.id.iv_mine_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineEventUtil.reportMsgCountClick(context, isHth, msgCountListener);
                startActivity(new Intent(context, MsgBoxActivity.class));
            }
        });
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_mine_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(null);
        contentAdapter = new MineDaynicContent(context, this);
        recyclerView.setAdapter(contentAdapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mineControl = new MineControl(context, handler);
        // the cached profile shows at once; the fresh one replaces it when it arrives
        mineControl.loadCachedProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mineControl != null) {
            MineEventUtil.sendEvent(context, "pajk_public_my_page_exposure", pageSource);
            refreshData();
        }
    }

    private void refreshData() {
        if (mineControl == null || context == null) {
            return;
        }
        mineControl.requestUserProfile(context);
        mineControl.requestMainPageModule(MINE_MODULE_CODE);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (rootView == null || getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case MineControl.kUserProfile:
                if (msg.obj instanceof JKUserInfoModel.Api_SIMS_UserProfile) {
                    onUserProfile((JKUserInfoModel.Api_SIMS_UserProfile) msg.obj);
                }
                break;
            case MineControl.kMultiBooths:
                if (msg.obj instanceof RCBoothList) {
                    onBooths((RCBoothList) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    private void onUserProfile(JKUserInfoModel.Api_SIMS_UserProfile profile) {
        try {
            UserProfile userProfile = UserProfile.deserialize(JSON.toJSONString(profile));
            userViewDelegate.setUserProfile(userProfile);
            userViewDelegate.bindUserInfo();
            mineControl.cacheUserProfile(profile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One row per booth that has showcases; a booth with a background image (its module's
     * imgUrl) gets the row with the background.
     */
    private void onBooths(RCBoothList boothList) {
        List<MineItemEntry> entries = new ArrayList<>();
        if (boothList.value != null) {
            for (RCBooth booth : boothList.value) {
                if (booth == null || booth.showcases == null || booth.showcases.isEmpty()) {
                    continue;
                }
                MineItemEntry<RCBooth> entry = new MineItemEntry<>();
                entry.type = TextUtils.isEmpty(booth.imgUrl) ? MineType.ITEM_TYPE_TITLE_CONTENT
                        : MineType.ITEM_TYPE_TITLE_BACKGROUND_CONTENT;
                entry.data = booth;
                entries.add(entry);
            }
        }
        contentAdapter.setData(entries);
    }

    @Override
    public void onShowcaseClick(View v, RCShowcase showcase, String boothCode) {
        OperationClickManager.handleShowcaseClick(context, showcase);
    }

    /**
     * "More" of a row: the full list of rows opens in AnchorActivity with that row's tab selected.
     */
    @Override
    public void onEntriesLoaded(int position, List<MineItemEntry> entries) {
        Intent intent = new Intent(context, AnchorActivity.class);
        intent.putExtra("data", new Gson().toJson(entries));
        intent.putExtra("tabselected", position);
        intent.putExtra("sourcePage", pageSource);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (userViewDelegate != null) {
            userViewDelegate.release();
        }
    }
}
