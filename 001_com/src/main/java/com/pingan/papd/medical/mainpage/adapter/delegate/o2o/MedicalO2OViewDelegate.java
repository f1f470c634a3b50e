/*
 * Places a MedicalO2OCityView in a dynamically loaded list item and feeds it city data from
 * O2OViewModel through LiveData. The holder observes the model's city, keeps the last non-empty
 * one, and calls refreshContent after each emission. Module text comes from the bound item's
 * widget content. A click reports the city and opens its business URL, and the show and hide
 * overrides pass the bound module to viewModule.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.o2o;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.common.EventHelper;
import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.adapter.delegate.DyncLoadItemView;
import com.pingan.papd.medical.mainpage.base.AbsDymicLoadItemViewDelegate;
import com.pingan.papd.medical.mainpage.base.AbsDynicLoadTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.VCityInfoGW;
import com.pingan.papd.medical.mainpage.ventity.dcwc.DCWidgetContentO2OCity;
import com.pingan.papd.utils.SchemeUtil;

import java.util.HashMap;
import java.util.Map;

public class MedicalO2OViewDelegate extends AbsDymicLoadItemViewDelegate<AbsItemInfo<DCWidgetModuleInfo>, MedicalO2OViewDelegate.ViewHolder, O2OViewModel> implements DyncLoadItemView {
    protected O2OViewModel createViewModel() {
        return new O2OViewModel(context);
    }

    @Override
    protected ViewHolder createViewHolder(View itemView) {
        super.createViewHolder(itemView);
        DLog.withTag("MedicalO2OViewDelegate").logMessage("doCreateItemViewHolder--data-->>");
        return new ViewHolder(itemView);
    }

    public MedicalO2OViewDelegate(FragmentActivity context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
    }

    @Override
    protected void fillItemContent(LayoutInflater inflater, ViewGroup container) {
        // A new city view is built on each call using the delegate's activity context, so its
        // lifecycle callbacks register against that activity.
        container.addView(new MedicalO2OCityView(context));
    }

    @Override
    protected O2OViewModel createItemView() {
        return createViewModel();
    }

    public class ViewHolder extends AbsDynicLoadTitleBaseViewHolder<View, AbsItemInfo<DCWidgetModuleInfo>> {
        private MedicalO2OCityView cityView;
        private VCityInfoGW cityInfo;
        private DCWidgetModuleInfo moduleInfo;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews() {
            // Observed with the delegate's lifecycleOwner, so updates stop once that owner is
            // destroyed. Each value is cast to VCityInfoGW, so the model must post that type.
            loadView.getLiveData().observe(lifecycleOwner, cityInfo -> {
                DLog.withTag("MedicalO2OViewDelegate").logMessage("MedicalO2OViewDelegate--data-->>" + cityInfo);
                bindCityInfo((VCityInfoGW) cityInfo);
                refreshContent();
            });
        }

        private void bindCityInfo(VCityInfoGW data) {
            // Null or empty emissions are ignored, so the previous city stays bound and the city
            // view keeps its name.
            if (data == null || data.isEmpty()) {
                return;
            }
            this.cityInfo = data;
            cityView.setCityInfo(cityInfo);
        }

        @Override
        protected boolean shouldShowContent() {
            DLog.withTag("MedicalO2OViewDelegate").logMessage("isEmptyData--data-->>" + cityInfo + "," + (cityInfo == null || cityInfo.isEmpty()));
            return cityInfo == null || cityInfo.isEmpty();
        }

        @Override
        protected void initItemView(View view) {
            super.initItemView(view);

            // The cast needs child 0 of contentLayout to be the MedicalO2OCityView added in
            // fillItemContent.
            cityView = (MedicalO2OCityView) contentLayout.getChildAt(0);
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the city from the latest non-empty emission. reportCityClick skips its
                    // events when the name or URL is empty, but the scheme is still opened
                    // afterwards.
                    CrashTrail.getInstance().onClickEventEnter(v, MedicalO2OViewDelegate.class);
                    reportCityClick();
                    SchemeUtil.openScheme(null, context, cityInfo.businessUrl);
                }
            });
        }

        @Override
        protected void bindData(AbsItemInfo<DCWidgetModuleInfo> data, int position) {
            super.bindData(data, position);
            // moduleInfo is kept for updateViewData and for the viewModule calls in showContent
            // and hideContent.
            this.moduleInfo = data.getData();
            updateViewData();
        }

        private void updateViewData() {
            // Without real widget content the city view keeps its previous text. With it, the
            // content must be a DCWidgetContentO2OCity or the cast throws.
            if (moduleInfo.realWidgetContent != null) {
                DCWidgetContentO2OCity o2oContent = (DCWidgetContentO2OCity) moduleInfo.realWidgetContent.toRealDCWidgetContent();
                DLog.withTag("MedicalO2OViewDelegate").logMessage("updateViewData--data-->>" + o2oContent);
                cityView.bindContent(o2oContent);
            }
        }

        @Override
        protected void hideContent() {
            DLog.withTag("MedicalO2OViewDelegate").logMessage("hideView--data-->>" + cityInfo);
            super.hideContent();
            viewModule.showModule(moduleInfo);
        }

        @Override
        protected void showContent() {
            DLog.withTag("MedicalO2OViewDelegate").logMessage("showView--data-->>" + cityInfo);
            super.showContent();
            viewModule.hideModule(moduleInfo);
        }

        private void reportCityClick() {
            // Unlike the show event in MedicalO2OCityView, clicks are not deduplicated: each click
            // on a city with a name and URL posts both the tracked event and the MPEvent label.
            if (cityInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(cityInfo.name) || TextUtils.isEmpty(cityInfo.businessUrl)) {
                return;
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("source", "medMain");
            data.put("city", cityInfo.name);
            data.put("jumpurl", cityInfo.businessUrl);
            EventHelper.trackEventWithMapAndKey(context, "pajk_public_revolve_medo2o_guide_click", null, data);
            MPEvent.create(context).setLabel("app.medmain.O2O.1").post();
        }

    }
}
