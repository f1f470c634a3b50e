/*
 * Lists the plan groups of one category, passed in through the fragment arguments, and lets the
 * user open a group or join it. A row tap opens the plan's detail screen. A tap on a row's plan
 * button does one of two things. If the group has no features, it joins the group, first asking
 * about reminders when the group wants that. Otherwise it opens the plan's settings. joinPlan runs
 * the bind request off the main thread and posts what 1 or what 2 to handler, which are the two
 * codes handleMessage switches on. selectedGroup and pendingGroup carry the tapped group from the
 * button click to the dialog listeners and the result handling.
 */
package com.pingan.papd.ui.fragments.healthplan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.ixrovo.hm.sdk.android.entity.GroupCategory;
import com.ixrovo.hm.sdk.android.entity.liveshow.Api_BoolResp;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.adapter.HealthPlanItemAdapter;
import com.pingan.papd.controller.HealthPlanController;
import com.pingan.papd.health.repository.ActCenterApiService;
import com.pingan.papd.msgcenter.controller.HealthDailyController;
import com.pingan.papd.ui.activities.healthdaily.PlanDetailActivity;
import com.pingan.papd.ui.activities.healthdaily.PlanSettingActivity;
import com.pingan.papd.ui.fragments.BaseFragment;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.papd.utils.TranslateUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class HealthPlanFragment extends BaseFragment implements HealthPlanItemAdapter.onHealthPlanBtnClick {

    /**
     * Filled only when the category has at least one group; otherwise it stays null.
     */
    private ListView listView;
    private HealthPlanItemAdapter planAdapter;
    /**
     * The category's own groups list (the same list object, not a copy); list positions index
     * straight into it.
     */
    private List<ActGroup> planGroups;
    /**
     * The page index this fragment was created for, taken from the arguments. It is passed on to
     * the detail and settings screens and to notifyCallbacks after a join.
     */
    private int currentPage;
    /**
     * The reminder dialog from the latest join; its button listeners dismiss this field.
     */
    private Dialog alertDialog;
    /**
     * The group whose join result is expected; a success message for any other group id is shown
     * as a failure.
     */
    private ActGroup selectedGroup;
    /**
     * The group that the reminder dialog listeners join; it always points to the same object as
     * selectedGroup when set.
     */
    private ActGroup pendingGroup;
    private GroupCategory groupCategory;
    private LayoutInflater inflater;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, so that groupCategory is ready when the
        // list is built.
        loadArguments();
    }

    private void loadArguments() {
        if (getArguments() == null) {
            return;
        }
        // getInt returns 0 when the key is missing.
        currentPage = getArguments().getInt("health_plan_item_position");
        groupCategory = (GroupCategory) getArguments().getSerializable("health_plan_item_extras");
        if (groupCategory == null) {
            return;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent, so the layout's root layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_health_plan, null);
        setupListView(view);
        return view;
    }

    private void setupListView(View root) {
        // With no category the view is returned without a list, adapter or click handling.
        if (groupCategory == null) {
            return;
        }
        listView = (ListView) root.findViewById(R.id.lv_health_plan);
        planGroups = groupCategory.groups;
        // For a null or empty groups list no adapter is set, so plan button callbacks never
        // arrive.
        if (TranslateUtil.isEmpty(planGroups)) {
            return;
        }
        // The fragment is handed over as the button callback, so plan button taps reach
        // onPlanButtonClick.
        planAdapter = new HealthPlanItemAdapter(getActivity(), planGroups, this);
        listView.setAdapter(planAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, HealthPlanFragment.class);
                Map<String,Object> map = new HashMap<String,Object>();
                // The analytics event carries the tapped group's title under a fixed key.
                map.put("健康计划",planGroups.get(position).title);
                EventHelper.onEvent(context,"health_plan_list_item_click",map);
                Intent intent = new Intent(context, PlanDetailActivity.class);
                // The detail screen is told only the group id and the page index.
                intent.putExtra("groupId", planGroups.get(position).id);
                intent.putExtra("extras_current_page", currentPage);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPlanButtonClick(int position, ActGroup group) {
        // Negative positions and null groups are ignored, and no state changes.
        if (position < 0 || group == null) {
            return;
        }

        // Both fields are set before either branch runs, so the settings branch also replaces any
        // earlier selection.
        selectedGroup = group;
        pendingGroup = group;
        // A null or empty groupFeatureList leads to joining; any feature leads to the settings
        // screen instead.
        if (TranslateUtil.isEmpty(group.groupFeatureList)) {
            // do join
            if (pendingGroup.isAlertRemind == 1) { // 1要提醒，0不需要
                // Both dialog buttons join the plan; they differ only in the isAlertRemind value
                // they write onto the group first (0 for the first listener, 1 for the second).
                alertDialog = DialogUtil.createConfirmDialog(context, null,
                        context.getResources().getString(R.string.health_plan_pop_up_context_text),
                        context.getResources().getString(R.string.health_plan_pop_up_btn_cancel),
                        context.getResources().getString(R.string.health_plan_pop_up_btn_ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, HealthPlanFragment.class);
                                // The flag is written onto the group object itself, so joinPlan
                                // sends the user's choice.
                                pendingGroup.isAlertRemind = 0;
                                joinPlan(pendingGroup);
                                alertDialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, HealthPlanFragment.class);
                                pendingGroup.isAlertRemind = 1;
                                joinPlan(pendingGroup);
                                alertDialog.dismiss();
                            }
                        }
                );
                alertDialog.show();
            } else {
                joinPlan(pendingGroup);
            }
        } else {
            // go plan settings
            Intent intent = new Intent(context, PlanSettingActivity.class);
            // The whole group travels to the settings screen as an extra.
            intent.putExtra("settingData", group);
            intent.putExtra("extras_current_page", currentPage);
            context.startActivity(intent);
        }
    }

    /**
     * Shows the loading dialog, then reports back through the handler. A true value posts what 1
     * with the group. A null response, a response whose value is false, or any error posts what 2.
     */
    private void joinPlan(final ActGroup group) {
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("点击加入计划","计划="+group.title);
        EventHelper.onEventWithLabel(context,"health_plan_list_item_btn_join_click",null,map);
        // The loading dialog opened here is closed in handleMessage for both what 1 and what 2.
        showLoading("");
        // The group's id and both reminder flags are sent, together with the fixed source "USER".
        ActCenterApiService.bindGroup(group.id, group.isAlertRemind, group.isSysRemind, "USER", group)
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(
                        new Consumer() {
                            @Override
                            public void accept(Object result) throws Exception {
                                Api_BoolResp resp = (Api_BoolResp) result;
                                if (resp == null) {
                                    Message.obtain(handler, 2).sendToTarget();
                                    return;
                                }
                                // Only a response whose value is true counts as joined. The group
                                // rides along as msg.obj so that handleMessage can check it
                                // against selectedGroup.
                                if (resp != null && resp.value) {
                                    Message.obtain(handler, 1, group).sendToTarget();
                                } else {
                                    Message.obtain(handler, 2).sendToTarget();
                                }
                            }
                        },
                        new Consumer() {
                            @Override
                            public void accept(Object it) throws Exception {
                                // A ResponseException puts its error code in arg1 and its
                                // looked-up message in obj. Any other error leaves arg1 at 0.
                                if (it instanceof ResponseException) {
                                    ResponseException re = (ResponseException) it;
                                    int errorNum = re.getErrorCode();
                                    String errorMsg = re.getMessage();
                                    Message.obtain(handler, 2, errorNum, 0,
                                            ApiErrorMessage.getErrorMessage(context, errorNum)).sendToTarget();
                                } else {
                                    Message.obtain(handler, 2).sendToTarget();
                                }
                            }
                        }
                );
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                dismissLoading();
                ActGroup group = (ActGroup) msg.obj;
                // A success is only accepted for the last tapped group. For example, if group 5
                // was tapped, then group 7, and group 5's join succeeds, the ids differ and the
                // failure toast is shown.
                if (group == null || selectedGroup == null || selectedGroup.id != group.id) {
                    LocalUtils.showToast(context, "添加失败");
                    return;
                }
                LocalUtils.showToast(context, "添加成功");
                if (group != null) {
                    // Related groups have their task removed and the list refreshed; other groups
                    // only trigger a refresh of the plans.
                    if (group.isRelated) {
                        HealthDailyController.getInstance(context).deleteTaskAndRefresh(context, group.id);
                    } else {
                        HealthDailyController.getInstance(context).refreshPlans(context);
                    }
                }
                // Records in preferences that a plan has been set up.
                SharedPreferenceUtil.putBoolean(context, "log_status",
                        "KEY_PLAY_SETTED", true);
                // Tells the registered callbacks that the page at currentPage has changed.
                HealthPlanController.notifyCallbacks(currentPage, 0, null, 0);
                break;
            case 2:
                // arg1 is the server error code, or 0 when the response was false or the error was
                // not a ResponseException; the toast text is looked up again from that number.
                int errorNum = msg.arg1;
                LocalUtils.showToast(context, ApiErrorMessage.getErrorMessage(context, errorNum));
                dismissLoading();
                break;
            default:
        }
    }

}
