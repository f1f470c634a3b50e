/*
 * Shows the user's personal and enterprise privileges as two grids of icons, each filled from a
 * server query that is sent only if the user holds that kind of privilege. The queries go through
 * PrivilegeControl and their results come back as Messages on a NoLeakHandler, which handleMessage
 * receives. handleMessage counts finished queries in loadedCount and binds each successful
 * response with bindPrivilegeGrid. Once both queries are accounted for, refreshPageState picks an
 * error page with a retry button, an empty page, or leaves the grids showing. onCreate must inject
 * views and create the handler before requestPrivileges runs, because the queries need the handler
 * and the results need the grids.
 */
package com.pingan.papd.health.homepage.widget.mine.privilege;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixrovo.androidtools.NoDoubleItemClickListener;
import com.ixrovo.hm.sdk.android.entity.health.mine.Api_OCTOPUS_IconInfo;
import com.ixrovo.hm.sdk.android.entity.health.mine.Api_OCTOPUS_IconInfo_ArrayResp;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.sharemodule.common.ui.NoScrollGridView;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;

@ContentView(R.layout.activity_privilege)
@Instrumented
public class PrivilegeActivity extends BaseActivity implements NoLeakHandler.HandlerCallback {

    @ViewInject(R.id.ll_company_privilege)
    private LinearLayout companyPrivilegeLayout;
    @ViewInject(R.id.ll_person_privilege)
    private LinearLayout personPrivilegeLayout;

    @ViewInject(R.id.gv_company_privilege)
    private NoScrollGridView companyPrivilegeGrid;
    @ViewInject(R.id.gv_person_privilege)
    private NoScrollGridView personPrivilegeGrid;

    private NoLeakHandler handler;

    // number of the two privilege queries that have finished or were skipped
    private int loadedCount = 0;
    /**
     * Set when a query fails with any error code other than 4108, and read by refreshPageState to
     * choose between the error page and the empty page.
     */
    private boolean loadFailed = false;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate( savedInstanceState );
        // Fills the @ViewInject fields from the @ContentView layout, so initActivity and any query
        // result can use the grids and sections.
        ViewUtils.inject(this);
        initActivity();
        requestPrivileges();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initActivity() {
        showBackView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PrivilegeActivity.class);
                EventHelper.onEvent(PrivilegeActivity.this, "pajk_public_my_privilege_return");
                PrivilegeActivity.this.finish();
            }
        });
        setTitle(getString(R.string.privilege_mine));
        // The handler must exist before requestPrivileges passes it to PrivilegeControl.
        handler = new NoLeakHandler(this);
        setItemClickListeners();
    }

    private void setItemClickListeners() {
        companyPrivilegeGrid.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only PrivilegeAdapter items are taken as Api_OCTOPUS_IconInfo. Any exception
                // from the cast or from opening the scheme is caught, and the click then does
                // nothing.
                if (parent.getAdapter() instanceof PrivilegeAdapter) {
                    try {
                        Api_OCTOPUS_IconInfo info = (Api_OCTOPUS_IconInfo)parent.getAdapter().getItem(position);
                        // Icons without a jumpUrl cannot be clicked, and no analytics event is
                        // sent for them.
                        if (TextUtils.isEmpty(info.jumpUrl)) {
                            return;
                        }
                        PriDocApplication app = (PriDocApplication)getApplication();
                        app.openScheme(PrivilegeActivity.this, info.jumpUrl);
                        EventHelper.onEventWithLabel(PrivilegeActivity.this, "pajk_public_my_privilege_enterprise_click", "", new Pair<String, Object>("name", info.title));
                    } catch (Exception e) {}
                }
            }
        });
        // Works the same way as the enterprise grid listener but logs the person click event.
        personPrivilegeGrid.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter() instanceof PrivilegeAdapter) {
                    try {
                        Api_OCTOPUS_IconInfo info = (Api_OCTOPUS_IconInfo)parent.getAdapter().getItem(position);
                        if (TextUtils.isEmpty(info.jumpUrl)) {
                            return;
                        }
                        PriDocApplication app = (PriDocApplication)getApplication();
                        app.openScheme(PrivilegeActivity.this, info.jumpUrl);
                        EventHelper.onEventWithLabel(PrivilegeActivity.this, "pajk_public_my_privilege_person_click", "", new Pair<String, Object>("name", info.title));
                    } catch (Exception e) {}
                }
            }
        });
    }

    /**
     * Resets the counters so that a retry from the error page starts a fresh round. A skipped
     * query still counts toward the total of 2, so refreshPageState can run even when only one
     * query, or none, is sent.
     */
    private void requestPrivileges() {
        loadedCount = 0;
        loadFailed = false;
        if (UserInfoUtil.hasPersonalPrivilege(this)) {
            // "MP01" is the personal module. Its success arrives as MSG_PRIVILEGE_PERSON_SUCCESS.
            PrivilegeControl.sendPrivilegeQuery(this, "MP01", handler);
        } else {
            ++loadedCount;
        }
        if (UserInfoUtil.hasEnterprisePrivilege(this)) {
            PrivilegeControl.sendPrivilegeQuery(this, "ENT01", handler);
        } else {
            ++loadedCount;
        }

        // Reached only when the user has neither privilege. No message will arrive in that case,
        // so the page state has to be settled here.
        if (loadedCount == 2) {
            refreshPageState();
        }
    }

    @Override
    public void handleMessage ( Message msg ) {
        // Every branch adds one to loadedCount. For example, with only the enterprise privilege,
        // the request leaves the count at 1, and the enterprise reply raises it to 2, so the
        // following refreshPageState call takes effect.
        switch (msg.what) {
            case PrivilegeControl.MSG_PRIVILEGE_COMPANY_SUCCESS:
                ++loadedCount;
                if (msg.obj instanceof Api_OCTOPUS_IconInfo_ArrayResp) {
                    bindPrivilegeGrid((Api_OCTOPUS_IconInfo_ArrayResp)msg.obj, companyPrivilegeGrid, companyPrivilegeLayout);
                    EventHelper.onEvent(this, "pajk_public_my_privilege_enterprise");
                } else {
                    // A reply that is not the expected type is treated as empty, which hides the
                    // enterprise section.
                    bindPrivilegeGrid(null, companyPrivilegeGrid, companyPrivilegeLayout);
                }
                break;

            case PrivilegeControl.MSG_PRIVILEGE_PERSON_SUCCESS:
                ++loadedCount;
                if (msg.obj instanceof Api_OCTOPUS_IconInfo_ArrayResp) {
                    bindPrivilegeGrid((Api_OCTOPUS_IconInfo_ArrayResp)msg.obj, personPrivilegeGrid, personPrivilegeLayout);
                    EventHelper.onEvent(this, "pajk_public_my_privilege_person");
                } else {
                    bindPrivilegeGrid(null, personPrivilegeGrid, personPrivilegeLayout);
                }
                break;

            case PrivilegeControl.MSG_PRIVILEGE_QUERY_FAIL:
                ++loadedCount;
                // Error code 4108 is still counted as finished, but it sets no failure flag and
                // shows no toast, so the page may end on the empty page instead of the error page.
                if (msg.obj instanceof Integer && (int)msg.obj != 4108) {
                    loadFailed = true;
                    ToastUtil.showToast(this, ApiErrorMessage.getErrorMessage(this, (int)msg.obj));
                }
                break;
        }
        // Runs after every message. It returns early until both queries are counted.
        refreshPageState();
    }

    private void refreshPageState() {
        // Waits until both queries have finished or been skipped, so an early failure does not
        // decide the page before the other result arrives.
        if (loadedCount < 2) {
            return;
        }

        // The error or empty page appears only when both sections are GONE. If either section is
        // visible, the page keeps showing it, even if the other query failed.
        if (personPrivilegeLayout != null && View.GONE == personPrivilegeLayout.getVisibility() && companyPrivilegeLayout != null && View.GONE == companyPrivilegeLayout.getVisibility()) {
            if (loadFailed) {
                hideNullPage();
                showErrorPage(-1, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, PrivilegeActivity.class);
                        // The retry hides the error page and runs requestPrivileges again, which
                        // resets loadedCount and loadFailed.
                        PrivilegeActivity.this.hideErrorPage(-1);
                        PrivilegeActivity.this.requestPrivileges();
                    }
                });
            } else {
                hideErrorPage(-1);
                showNullPage();
            }
        }

    }

    /**
     * Hides the grid and its surrounding section when the response is null or has a null or empty
     * value list. Otherwise it gives the grid a new PrivilegeAdapter over that list and shows both
     * views. Null views make the method do nothing.
     */
    public void bindPrivilegeGrid(Api_OCTOPUS_IconInfo_ArrayResp response, NoScrollGridView boundLity, LinearLayout boundLayout) {
        if (boundLity == null || boundLayout == null) {
            return;
        }

        if (response == null || response.value == null || response.value.size() <= 0) {
            boundLity.setVisibility(View.GONE);
            boundLayout.setVisibility(View.GONE);
        } else {
            boundLity.setAdapter(new PrivilegeAdapter(this, response.value));
            boundLity.setVisibility(View.VISIBLE);
            boundLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Sends the page view event on every resume, not just on first creation.
        EventHelper.onEvent(this, "pajk_public_my_privilege");
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
