/*
 * Hosts the headline module with two tabs, recommended and followed, each drawn by its own list
 * delegate. Both lists are fed by one DHeadLineViewModel. The view model is created in
 * initViewHolder just before the ViewHolder, because the ViewHolder constructor hands it to the
 * follow delegate and observes its LiveData right away. A title bar and a slider show the same two
 * tabs; a tap on either one updates the other and runs the same onTabClick. bindData later
 * replaces the default title and tab texts with the server's when those are non-empty.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm.DHeadLineViewModel;
import com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm.IViewModel;
import com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm.TabCodeStore;
import com.pingan.papd.medical.mainpage.base.AbsLifeCycleDelegate;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.DCWidgetContentDoctorHeadLine;
import com.pingan.papd.medical.mainpage.ventity.listitem.MedicalNewsItemInfo;
import com.pingan.papd.medical.mainpage.view.TitleBarSlider;
import com.pingan.papd.medical.mainpage.vm.MPViewModuleImpl;
import com.pingan.papd.medical.mainpage.vm.PdViewModelFactory;

/**
 * 专家头条
 */
public class MPMedicalNewsDelegate extends AbsLifeCycleDelegate implements IViewModel{

    /**
     * Null until the first view holder is created. Until then the public refresh methods do
     * nothing.
     */
    private DHeadLineViewModel headLineViewModel;
    private LifecycleOwner lifecycleOwner;
    private OnDHeadLineViewModelCreateListener createListener;

    public MPMedicalNewsDelegate(FragmentActivity activity, LifecycleOwner lifecycleOwner, OnDHeadLineViewModelCreateListener createListener) {
        super(activity);
        this.lifecycleOwner = lifecycleOwner;
        this.createListener = createListener;
        // Module-level view model, used by updateLayout to hide this whole module when the
        // recommended list has no real data.
        viewModule = PdViewModelFactory.obtainViewModel(activity);
    }

    private MPViewModuleImpl viewModule;

    @Override
    protected void fillItemContent(LayoutInflater inflater, ViewGroup content) {
        content.addView(inflater.inflate(R.layout.view_mp_doctor_news_item, null));
    }

    @Override
    protected AbsTitleBaseViewHolder createViewHolder(View view) {
        return initViewHolder(view);
    }

    protected ViewHolder initViewHolder(View v) {
        // A new view model is made on each holder creation and reported to the listener first. It
        // must exist before new ViewHolder runs, which reads it in its constructor.
        headLineViewModel = new DHeadLineViewModel();
        if (createListener != null)
            createListener.onCreate(headLineViewModel);
        MPEvent.create(context).setLabel("app.medmain.doctor.0").post();
        return new ViewHolder(v);
    }

    /**
     * Forwards to loadData, whose flag is true on tab switches and false on the first load in
     * bindViewModel.
     */
    public void setRefreshing(boolean condition) {
        if (headLineViewModel != null)
            headLineViewModel.loadData(condition);
    }

    public void refresh() {
        if (headLineViewModel != null)
            headLineViewModel.loadMore();
    }

    public void onResume() {
        if (headLineViewModel != null)
            headLineViewModel.clear();
    }

    public class ViewHolder extends AbsTitleBaseViewHolder<View, MedicalNewsItemInfo> {

        private DCWidgetModuleInfo moduleInfo2;
        private View rootView;
        private TitleBarSlider.TitleConfig titleConfig;
        private TitleBarSlider titleBarSlider;
        private DNRecommendRVDelegate recommendDelegate;
        private DNFollowRVDelegate followDelegate;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleConfig = new TitleBarSlider.TitleConfig(itemView);
            titleBarSlider = new TitleBarSlider((ViewGroup)itemView);
            MPEvent.create(context).setLabel("app.medmain.doctor-rec.1").post();
            String firstTabText = context.getString(R.string.dn_flow_tab0);
            String secondTabText = context.getString(R.string.dn_flow_tab1);
            String title = context.getString(R.string.mmp_dn_title_content);
            titleConfig.setTitle(title)
                    .setTabs(firstTabText, secondTabText)
                    .setOnTabClickListener((index, tabText) -> {
                        titleBarSlider.setCurrentTab(index,false);
                        onTabClick(index, tabText);
                    });
            titleBarSlider.setTitle(title)
                    .setTabs(firstTabText, secondTabText)
                    .setTabClickListener((index, tabText) -> {
                        titleConfig.setCurrentTab(index,false);
                        onTabClick(index, tabText);
                    });
            recommendDelegate = new DNRecommendRVDelegate(context,rootView);
            followDelegate = new DNFollowRVDelegate(context,rootView,headLineViewModel);
            bindViewModel();
        }

        /**
         * Tab 0 shows the recommended list and takes hasData from it. Any other index shows the
         * followed list and leaves hasData false, so that tab always reloads. The tab code is
         * stored before loading.
         */
        private void onTabClick(int index, CharSequence tabText){
            Log.e("TitleBarSlider", "click index : " + index + " tab : " + tabText);
            boolean hasData = false;
            if(index == 0){
                MPEvent.create(context).setLabel("app.medmain.doctor-rec.1").post();
                if(followDelegate != null){
                    followDelegate.hide();
                }
                if(recommendDelegate != null){
                    recommendDelegate.show();
                    hasData = recommendDelegate.hasRealData();
                }
            }else{
                MPEvent.create(context).setLabel("app.medmain.doctor-focus.1").post();
                if(recommendDelegate != null){
                    recommendDelegate.hide();
                }
                if(followDelegate != null){
                    followDelegate.show();
                }
            }
            TabCodeStore.getInstance().setTabCode(index);
            if(!hasData){
                setRefreshing(true);
            }else{
                refreshHeadLine();
            }
        }

        public void refreshHeadLine() {
            if (headLineViewModel != null)
                headLineViewModel.postHasMoreForCurrentTab();
        }

        private void bindViewModel() {
            // Observers create the list delegates lazily in case they are missing. Only the
            // headline feed calls updateLayout, so the module's visibility depends on the
            // recommended data alone.
            headLineViewModel.getHeadLineData().observe(lifecycleOwner, headLines -> {
                DLog.withTag("MPMedicalNewsDelegate").logMessage("getHeadLineLV---->>" + headLines);
                if(recommendDelegate == null){
                    recommendDelegate = new DNRecommendRVDelegate(context,rootView);
                }
                recommendDelegate.setData(headLines);
                updateLayout();
            });

            headLineViewModel.getSearchData().observe(lifecycleOwner, headLines -> {
                DLog.withTag("MPMedicalNewsDelegate").logMessage("getMyFavoriteDoctorLV---->>" + headLines);
                if(followDelegate == null){
                    followDelegate = new DNFollowRVDelegate(context,rootView,headLineViewModel);
                }
                followDelegate.setData(headLines);
            });

            // The initial load runs once the observers are attached, so its result is not missed.
            headLineViewModel.loadData(false);
        }

        private void updateLayout() {
            // moduleInfo2 is set only by bindData. Before the first bind, the layout is always
            // made visible even when the recommended list is empty.
            if (moduleInfo2 != null && !recommendDelegate.hasRealData()) {
                viewModule.hideModule(moduleInfo2);
            } else {
                itemView.findViewById(R.id.mmp_dn_layout).setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void bindData(MedicalNewsItemInfo data, int position) {
            super.bindData(data, position);
            moduleInfo2 = data.getData();
            if (moduleInfo2 == null || moduleInfo2.realWidgetContent == null) {
                return;
            }
            // Assumes the widget content converts to the doctor-headline type; another type fails
            // the cast.
            DCWidgetContentDoctorHeadLine content = (DCWidgetContentDoctorHeadLine) moduleInfo2.realWidgetContent.toRealDCWidgetContent();
            DLog.withTag("MPMedicalNewsDelegate").logMessage("bindData2View " + " title=" + content + "");

            String title = context.getString(R.string.mmp_dn_title_content);
            if (!TextUtils.isEmpty(content.title))
                title = content.title;
            titleConfig.setTitle(title);
            titleBarSlider.setTitle(title);

            String firstTabText = context.getString(R.string.dn_flow_tab0);
            String secondTabText = context.getString(R.string.dn_flow_tab1);
            // Each tab text falls back to its string resource on its own, so the server may
            // override one tab without the other.
            String[] tabArray = new String[]{firstTabText, secondTabText};
            if (!TextUtils.isEmpty(content.tabText1))
                tabArray[0] = content.tabText1;
            if (!TextUtils.isEmpty(content.tabText2))
                tabArray[1] = content.tabText2;
            titleConfig.setTabs(tabArray);
            titleBarSlider.setTabs(tabArray);
        }
    }

    public interface OnDHeadLineViewModelCreateListener{
        void onCreate(DHeadLineViewModel headLineViewModel);
    }
}
