/*
 * Renders a "further consultation" card in a recycler list through BaseDelegate's delegate hooks.
 * Creating a holder inflates the card layout and logs a show event. Binding copies the department
 * and revisit time from a MyRevisitWrapper into text views and stores the two jump URLs as view
 * tags. A click on the "more" area or on the go-to-doctor button reads the clicked view's tag,
 * opens it with SchemeUtil and logs a click event for that button. Both event logging and string
 * lookup use the context inherited from BaseDelegate.
 */
package com.pingan.papd.hmp.adapter.fc;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.common.EventHelper;
import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.entity.MyRevisitWrapper;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class FurtherConsultionDelegate extends BaseDelegate {

    @Override
    public void onBindItemViewHolder(BaseViewHolder vh, List list, int position) {
        // The cast assumes the holder came from onCreateItemViewHolder below.
        this.bindViewHolder((ViewHolder) vh, list, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.hmp_item_view_further_consultion, parent, false);
        // Logged when a holder is created, not on each bind, so recycled holders don't fire it
        // again.
        EventHelper.onEvent(context, "pajk_further_consultation_show");
        DLog.withTag("FurtherConsultionDelegate").logMessage("onCreateItemViewHolder--->");
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> data, int position) {
        // The position indexes straight into data; one out of range throws from List.get.
        holder.bindData(data.get(position), position);
    }

    private void openScheme(String scheme) {
        SchemeUtil.handleScheme(null, context, scheme);
    }

    protected FurtherConsultionDelegate() {
        super(null);
    }

    /**
     * An inner class, so that it can reach the delegate's context and openScheme.
     */
    @Instrumented
    public class ViewHolder extends BaseViewHolder<View> implements View.OnClickListener {
        ViewGroup titleLayout;
        ViewGroup moreLayout;
        TextView goToDocView;
        TextView docDeptView;
        TextView visitTimeView;
        /**
         * Null whenever the bound item isn't a MyRevisitWrapper, and onClick then ignores all
         * clicks.
         */
        MyRevisitWrapper revisitWrapper;

        public ViewHolder(View itemView) {
            super(itemView);
            titleLayout = ViewUtil.findView(itemView, R.id.fc_title_layout);
            moreLayout = ViewUtil.findView(itemView, R.id.fc_more_layout);
            goToDocView = ViewUtil.findView(itemView, R.id.fc_go_to_doc);
            docDeptView = ViewUtil.findView(itemView, R.id.fc_doc_dept);
            visitTimeView = ViewUtil.findView(itemView, R.id.fc_time);
            setClickListeners();
        }

        private void setClickListeners() {
            moreLayout.setOnClickListener(this);
            goToDocView.setOnClickListener(this);
        }

        public void bindData(BaseModuleItem<OPMMainPageInfo> item, int position) {
            // A null item leaves the views exactly as they were bound before.
            if (item != null) {
                OPMMainPageInfo model = item.getModuleItemData();
                DLog.withTag("FurtherConsultionDelegate").logMessage("onBindItemData--->" + model);
                if (model instanceof MyRevisitWrapper) {
                    revisitWrapper = (MyRevisitWrapper) model;
                    docDeptView.setText(FurtherConsultionDelegate.this.context.getString(R.string.hmp_item_fz_dept, revisitWrapper.getDeptName()));
                    visitTimeView.setText(FurtherConsultionDelegate.this.context.getString(R.string.hmp_item_fz_time, revisitWrapper.getRevisitTime()));
                    // The tags hold the jump URLs that onClick reads back from the clicked view.
                    moreLayout.setTag(revisitWrapper.getMoreJumpUrl());
                    goToDocView.setTag(revisitWrapper.getVisitDoctorJumpUrl());
                } else {
                    // Everything is cleared so that a recycled holder keeps no text or links from
                    // an earlier item.
                    revisitWrapper = null;
                    docDeptView.setText("");
                    visitTimeView.setText("");
                    moreLayout.setTag(null);
                    goToDocView.setTag(null);
                }
                // Without a URL the "more" area is hidden but keeps its space; the go-to-doctor
                // button stays visible in every case.
                moreLayout.setVisibility(moreLayout.getTag() == null ? View.INVISIBLE : View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // The click is recorded for the crash trail before any check can return early.
            CrashTrail.getInstance().onClickEventEnter(v, FurtherConsultionDelegate.class);
            if (revisitWrapper == null) return;
            Object object = v.getTag();
            // A non-String tag, such as null after a cleared bind, makes the click do nothing.
            if(!(object instanceof String)) {
                return;
            }
            String scheme = (String) object;
            // Only these two views have this holder as their listener; any other id falls through
            // without action.
            switch (v.getId()) {
                case R.id.fc_more_layout:
                    openScheme(scheme);
                    EventHelper.onEvent(FurtherConsultionDelegate.this.context, "pajk_further_consultation_title_click");
                    break;
                case R.id.fc_go_to_doc:
                    openScheme(scheme);
                    EventHelper.onEvent(FurtherConsultionDelegate.this.context, "pajk_further_consultation_content_button_click");
                    break;
            }
        }
    }
}
