/*
 * Adds the health-check card module to the medical main page, loading its data through
 * HCViewModel. The ViewHolder sets up a ViewPager2 with a looping HealthCheckAdapter and a rect
 * indicator. It then observes the view model's LiveData and turns each VCheckupCardResultDTO into
 * before-check or after-check card items, with an optional "look more" card at the end. bindData
 * stores the widget module info that these cards and the module show/hide calls use, so its border
 * only reaches cards built after a bind.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.delegate.DyncLoadItemView;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter.HealthCheckAdapter;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter.HealthCheckDelegateManagerProvider;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter.LoopDelegateManager;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.iteminfo.HCAfterCheckItemInfo;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.iteminfo.HCBeforeCheckItemInfo;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.iteminfo.LookMoreItemInfo;
import com.pingan.papd.medical.mainpage.base.AbsDymicLoadItemViewDelegate;
import com.pingan.papd.medical.mainpage.base.AbsDynicLoadTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.VCheckupCardDTO;
import com.pingan.papd.medical.mainpage.ventity.VCheckupCardResultDTO;
import com.pingan.papd.medical.mainpage.ventity.listitem.HealthCheckItemInfo;
import com.pingan.views.indicator.rect.ViewPage2RectIndicator;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;
import com.pingan.views.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class HealthCheckDelegate extends AbsDymicLoadItemViewDelegate implements DyncLoadItemView {
    private FragmentActivity activity;
    public HealthCheckDelegate(FragmentActivity context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        this.activity = context;
    }

    @Override
    protected void fillItemContent(LayoutInflater inflater, ViewGroup parentView) {
        // Inflated without a parent and then added to parentView.
        View view = inflater.inflate(R.layout.item_health_check, null);
        parentView.addView(view);

    }

    @Override
    protected AbsTitleBaseViewHolder createViewHolder(View itemView) {
        return createHealthCheckViewHolder(itemView);
    }

    /**
     * Calls the superclass createViewHolder before returning this class's own ViewHolder, which
     * also receives the activity.
     */
    protected ViewHolder createHealthCheckViewHolder(View itemView) {
        super.createViewHolder(itemView);
        return new ViewHolder(itemView,activity);
    }

    @Override
    protected DyncLoadItemView createItemView() {
        return createViewModel();
    }

    /**
     * This HCViewModel is the loadView that ViewHolder.initViews casts and observes.
     */
    protected HCViewModel createViewModel() {
        return new HCViewModel(context);
    }

    /**
     * Non-static, so it reaches the outer delegate's lifecycleOwner, and it keeps the last card
     * result and module info between LiveData updates and binds.
     */
    public class ViewHolder extends AbsDynicLoadTitleBaseViewHolder<View, HealthCheckItemInfo> {
        private ViewPager2 viewPager;
        private HealthCheckAdapter adapter;
        private ViewPage2RectIndicator indicator;
        private VCheckupCardResultDTO cardResult;
        private DCWidgetModuleInfo widgetModuleInfo;
        private View view;

        public ViewHolder(View itemView, FragmentActivity activity) {
            super(itemView);
            this.view = itemView;
            viewPager = (ViewPager2) itemView.findViewById(R.id.viewpager_health_check);
            indicator = (ViewPage2RectIndicator) itemView.findViewById(R.id.health_check_banner_dot);
            adapter = new HealthCheckAdapter(new ArrayList<>());
            // The delegate manager comes from HealthCheckDelegateManagerProvider for this
            // activity. Looping is switched on so the adapter can cycle through the cards.
            LoopDelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> manager = HealthCheckDelegateManagerProvider.createManager(activity);
            manager.setLooping(true);
            adapter.setDelegateManager(manager);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        }

        @Override
        protected void initViews() {
            ((HCViewModel)loadView).getLiveData().observe(lifecycleOwner, cardResult ->{
                DLog.withTag("HealthCheckDelegate").logMessage("getHeadLineLV---->>"+cardResult);
                bindCards((VCheckupCardResultDTO) cardResult);
                refreshContent();
            });

        }

        /**
         * Stores the result for shouldShowContent, then replaces the adapter items. A null result
         * or null card list clears the pager.
         */
        private void bindCards(VCheckupCardResultDTO cardResult) {
            this.cardResult = cardResult;
            if (null == cardResult || null == cardResult.checkupCardDTOList) {
                adapter.replaceItems(new ArrayList<>());
                return;
            }
            List<IItemInfo> cards = new ArrayList<>();
            // The "look more" card carries how many cards were not sent. For totalCardNum 5 and 2
            // cards in the list, it shows 3.
            if(cardResult.totalCardNum > cardResult.checkupCardDTOList.size()) {
                int moreButtonShowCount = cardResult.totalCardNum - cardResult.checkupCardDTOList.size();
                LookMoreItemInfo lookMoreItemInfo = new LookMoreItemInfo(moreButtonShowCount, cardResult.moreUrl);
                cards.add(lookMoreItemInfo);
            }
            // 倒序插入到开头，保持原有顺序，“查看更多”留在末尾
            for (int i = cardResult.checkupCardDTOList.size()-1; i >= 0; i--) {
                VCheckupCardDTO checkupCardDTO = cardResult.checkupCardDTOList.get(i);
                // Cards go in from last to first at index 0. For [A, B] plus a "look more" card
                // the list becomes [B, More] and then [A, B, More]. An arrivalStatus of 0 yields a
                // before-check card, and any other value an after-check card.
                if (checkupCardDTO.arrivalStatus == 0) {
                    // 待检测
                    cards.add(0,new HCBeforeCheckItemInfo(checkupCardDTO,widgetModuleInfo != null ? widgetModuleInfo.widgetBorder : null));
                } else {
                    cards.add(0,new HCAfterCheckItemInfo(checkupCardDTO,widgetModuleInfo != null ? widgetModuleInfo.widgetBorder : null));
                }
            }
            // One card hides the indicator and turns off looping. Otherwise the indicator loops
            // with one mark per card, the "look more" card included.
            if (cards.size() == 1) {
                indicator.setVisibility(View.INVISIBLE);
                indicator.setInfiniteLoop(false);
            } else {
                indicator.setVisibility(View.VISIBLE);
                indicator.setInfiniteLoop(true);
                indicator.setCount(cards.size());
            }
            adapter.replaceItems(cards);
        }

        @Override
        protected boolean shouldShowContent() {
            // True when there is no result yet or the result reports itself empty.
            return cardResult == null || cardResult.isEmpty();
        }

        @Override
        protected void showContent() {
            DLog.withTag("HealthCheckDelegate").logMessage("hideView--data-->>"+cardResult);
            super.showContent();
            // When shouldShowContent holds, this path calls viewModule.hideModule for the stored
            // module info.
            viewModule.hideModule(widgetModuleInfo);
        }

        @Override
        protected void hideContent() {
            DLog.withTag("HealthCheckDelegate").logMessage("showView--data-->>"+cardResult);
            super.hideContent();
            // The opposite path from showContent: it calls viewModule.showModule for the stored
            // module info.
            viewModule.showModule(widgetModuleInfo);
        }

        @Override
        protected void bindData(HealthCheckItemInfo item, int position) {
            super.bindData(item, position);
            // The module info is kept so that later bindCards calls pass its widgetBorder to each
            // card, and so the show and hide calls know which module to act on.
            this.widgetModuleInfo= item.getData();
        }
    }
}
