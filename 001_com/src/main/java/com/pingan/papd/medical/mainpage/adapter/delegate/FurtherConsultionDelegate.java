/*
 * Module delegate for the revisit reminder card. fillItemContent inflates the card into the module
 * content area and records a show event, and the ViewHolder fills the department and revisit time
 * from the item's VConsultRevisitResult. bindData stores the two jump URLs as view tags, and
 * onClick reads them back, opens the URL through SchemeUtil and records a click event for the
 * tapped view. The revisitResult set in bindData gates every click.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.androidtools.ViewUtil;
import com.pingan.common.EventHelper;
import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.base.AbsLifeCycleDelegate;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentRevisitResult;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.VConsultRevisitResult;
import com.pingan.papd.medical.mainpage.ventity.listitem.RevisitReminderItemInfo;
import com.pingan.papd.utils.SchemeUtil;

/**
 * @description: 复查提醒
 */
public class FurtherConsultionDelegate extends AbsLifeCycleDelegate {

    public FurtherConsultionDelegate(Context context) {
        super(context);
    }

    @Override
    protected AbsTitleBaseViewHolder createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    @Override
    protected void fillItemContent(LayoutInflater inflater, ViewGroup ll_module_content) {
        // Inflated with attachToRoot true using the delegate's context rather than the given
        // inflater. The show event is tracked each time content is filled, not each time data
        // binds.
        LayoutInflater.from(context).inflate(R.layout.hmp_item_view_further_consultion, ll_module_content, true);
        EventHelper.trackKeyedEvent(context, "pajk_further_consultation_show");
        DLog.withTag("FurtherConsultionDelegate").logMessage("onCreateItemViewHolder--->");
    }

    public class ViewHolder extends AbsTitleBaseViewHolder<View, RevisitReminderItemInfo> implements View.OnClickListener {
        ViewGroup titleLayout, moreLayout;//title
        TextView timeView, goToDocView, deptView;//content
        /**
         * Last bound result; while it is null, onClick ignores every tap.
         */
        VConsultRevisitResult revisitResult;

        public ViewHolder(View itemView) {
            super(itemView);
            titleLayout = ViewUtil.findView(itemView, R.id.fc_title_layout);
            moreLayout = ViewUtil.findView(itemView, R.id.fc_more_layout);
            goToDocView = ViewUtil.findView(itemView, R.id.fc_go_to_doc);
            deptView = ViewUtil.findView(itemView, R.id.fc_doc_dept);
            timeView = ViewUtil.findView(itemView, R.id.fc_time);

            // Listeners are set once here; the holder handles both views itself and tells them
            // apart by id.
            bindListeners();
        }

        private void bindListeners() {
            moreLayout.setOnClickListener(this);
            goToDocView.setOnClickListener(this);
        }
        @Override
        protected void bindData(RevisitReminderItemInfo itemInfo, int position) {
            super.bindData(itemInfo, position);
            DCWidgetModuleInfo moduleInfo = itemInfo.getData();
            // Returns before the fields below are reset, so texts, tags and revisitResult from the
            // previous bind stay in place.
            if (moduleInfo.realWidgetContent == null) {
                return;
            }

            DCWidgetContentRevisitResult dcWidgetContentRevisitResult = moduleInfo.realWidgetContent.toRealDCWidgetContent();
            if (dcWidgetContentRevisitResult != null && dcWidgetContentRevisitResult.vConsultRevisitResult != null) {
                revisitResult = dcWidgetContentRevisitResult.vConsultRevisitResult;
                // Department and time are formatted into string resources, and the tags carry the
                // jump URLs to onClick.
                deptView.setText(context.getString(R.string.hmp_item_fz_dept, revisitResult.getDeptName()));
                timeView.setText(context.getString(R.string.hmp_item_fz_time, revisitResult.getRevisitTime()));
                goToDocView.setTag(revisitResult.getVisitDoctorJumpUrl());
                moreLayout.setTag(revisitResult.getMoreJumpUrl());

            } else {
                // Clearing the tags makes onClick return early for both views, since null is not a
                // String.
                revisitResult = null;
                deptView.setText("");
                timeView.setText("");
                moreLayout.setTag(null);
                goToDocView.setTag(null);
            }
            DLog.withTag("FurtherConsultionDelegate").logMessage("onBindItemData--->" + revisitResult);

            // With no more-URL tag, the more area is INVISIBLE and keeps its space in the layout,
            // while goToDocView stays visible either way. An empty string is still a non-null tag,
            // so it keeps the area VISIBLE.
            moreLayout.setVisibility(moreLayout.getTag() == null ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (revisitResult == null) {
                return;
            }
            Object tag = v.getTag();
            // Any tag that is not a String, including null, is ignored.
            if (!(tag instanceof String)) {
                return;
            }
            String url = (String) tag;
            // Both cases open the tag's URL and differ only in the tracked event name; taps on any
            // other id do nothing.
            switch (v.getId()) {
                case R.id.fc_more_layout:
                    openScheme(url);
                    EventHelper.trackKeyedEvent(context, "pajk_further_consultation_title_click");
                    break;
                case R.id.fc_go_to_doc:
                    openScheme(url);
                    EventHelper.trackKeyedEvent(context, "pajk_further_consultation_content_button_click");
                    break;
            }
        }

    }

    /**
     * Protected factory used by createViewHolder, so a subclass can return its own holder.
     */
    protected ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    private void openScheme(String url) {
        SchemeUtil.startScheme(null, context, url);
    }

}
