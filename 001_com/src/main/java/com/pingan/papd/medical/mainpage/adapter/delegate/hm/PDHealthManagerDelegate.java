/*
 * Shows a health-management card with a pager of course tabs. The tabs are built from booth data
 * in the bound item, and the pager can auto-scroll. The delegate creates and binds ViewHolder
 * instances, and each holder sizes its pager from the screen width. Every successful bind rebuilds
 * the HcCourceAdapter and starts or stops the delegate's HcCourseAnimation. TouchParentViewPager
 * touch and attach events call the delegate's pause and resume methods, so a finger down or a
 * detach halts scrolling. Tab selections are reported through MPEvent once per distinct tab.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hm;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.privedor.dachshundtablayout.DachshundTabLayout;
import com.privedor.dachshundtablayout.designwidget.PajkTabLayout;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.base.AbsLifeCycleDelegate;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetBorder;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentHealthManage;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.VCourseCategoryResp;
import com.pingan.papd.medical.mainpage.ventity.VHealthSourceBoothsResp;
import com.pingan.papd.medical.mainpage.ventity.listitem.HealthManageItemInfo;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class PDHealthManagerDelegate extends AbsLifeCycleDelegate {
    /**
     * There is one animation per delegate, not one per holder. ViewHolder is an inner class, so
     * every holder reads and replaces this same field, and stopCourseAnimation sets it back to
     * null.
     */
    private HcCourseAnimation courseAnimation;
    public PDHealthManagerDelegate(Context context) {
        super(context);

    }

    @Override
    protected AbsTitleBaseViewHolder createViewHolder(View view) {
        return createHealthViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List items, int position) {
        // The cast requires the holder to come from createViewHolder, and bindItemData below needs
        // the same.
        bindViewHolder((PDHealthManagerDelegate.ViewHolder) holder, items, position);
    }

    @Override
    public void bindItemData(AbsTitleBaseViewHolder holder, List items, int position) {
        bindViewHolder((PDHealthManagerDelegate.ViewHolder) holder, items, position);
    }

    @Override
    protected void fillItemContent(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with a null parent, so its root's XML layout params are not
        // applied before addView attaches it to the container.
        container.addView(inflater.inflate(R.layout.item_medical_pd_health_manage, null));
        Log.d("PDHealthManagerDelegate","providerContentView: ......");
    }

    protected ViewHolder createHealthViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, List<HealthManageItemInfo> items, int position) {

        // items must hold a HealthManageItemInfo at this position. The raw List makes the cast
        // unchecked, so any other element type fails when it is passed to bindData.
        holder.bindData(items.get(position), position);
        Log.d("PDHealthManagerDelegate","onBindItemViewHolder: ......");
    }

    /**
     * Both methods do nothing while no animation exists, for example before the first bind with
     * courses or after stopCourseAnimation.
     */
    public void pauseCourseAnimation(){
        if (courseAnimation != null) {
            courseAnimation.pauseAutoScroll();
        }
    }
    public void resumeCourseAnimation(){
        if (courseAnimation != null) {
            courseAnimation.startAutoScroll();
        }
    }

    /**
     * Courses animate unless the module's mpCode is exactly "phys-consult-pd". A null item or null
     * module data counts as showable, so the constructor's updateTabs call with a null item gets
     * true here.
     */
    private boolean shouldShowCourse(HealthManageItemInfo itemInfo) {
        if(itemInfo != null){
            DCWidgetModuleInfo dcWidgetModuleInfo = itemInfo.getData();
            if(dcWidgetModuleInfo != null){
                return ! "phys-consult-pd".equals(dcWidgetModuleInfo.mpCode);
            }
        }
        return true;
    }


    /**
     * Holds one card's tab strip and pager. lastTabTag suppresses repeat tab reports, and
     * lastHeight avoids needless layout-param updates.
     */
    class ViewHolder extends AbsTitleBaseViewHolder<View, HealthManageItemInfo> {
        private DachshundTabLayout tabLayout;
        private TouchParentViewPager pager;
        private String lastTabTag;
        private HcCourceAdapter courseAdapter;
        private Context context;
        /**
         * This starts at 0, so the first bind with a non-zero height always applies it.
         */
        private int lastHeight;


        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            tabLayout = (DachshundTabLayout) itemView.findViewById(R.id.tab_indicator);
            pager = (TouchParentViewPager) itemView.findViewById(R.id.pager);


            // Clearing listeners first drops any already on the layout before setupWithViewPager
            // links the tabs to the pager pages.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.setupWithViewPager(pager);

            // Stops and discards any animation left in the delegate-wide field before this holder
            // installs its first adapter.
            stopCourseAnimation();
            // Installs an adapter built from null data so the pager has one before any bind. The
            // count check in updateTabs then decides whether animation starts.
            updateTabs(((FragmentActivity)context).getSupportFragmentManager(), null, null, null);

            tabLayout.addOnTabSelectedListener(new PajkTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(PajkTabLayout.Tab tab) {
                    int index = tab.getPosition();
                    String tabName = "";
                    if(tab.getText() != null) {
                        tabName = tab.getText().toString();
                    }

                    String currentTabTag = getTabTag(tab);
                    Log.d("PDHealthManagerDelegate","onTabSelected: currentTabTag="+currentTabTag+", mLastTabTag="+lastTabTag);
                    // A tag joins text and position, for example text "Diet" at position 1 gives
                    // "Diet_1". Selecting the same tag again posts nothing, and because lastTabTag
                    // is null before the first selection, that first one always gets through.
                    if (currentTabTag.equals(lastTabTag)) {
                        return;
                    }
                    lastTabTag = getTabTag(tab);

                    // The label is 1-based: position 1 posts "app.medmain.healthadmin-subname.2",
                    // with the tab text as title.
                    MPEvent.create(context)
                            .addParam("title", tabName)
                            .setLabel("app.medmain.healthadmin-subname."+(index+1))
                            .post();

                }

                @Override
                public void onTabUnselected(PajkTabLayout.Tab tab) {

                }
                @Override
                public void onTabReselected(PajkTabLayout.Tab tab) {

                }
            });

            pager.setTouchFilter(new TouchParentViewPager.OnTouchFilter() {
                @Override
                public void onTouch(MotionEvent event) {
                    // getAction is not masked, so a second finger's pointer-down or pointer-up
                    // matches neither branch and leaves the animation as it is.
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        pauseCourseAnimation();
                    }else if((MotionEvent.ACTION_UP == event.getAction()) || (MotionEvent.ACTION_CANCEL == event.getAction())){
                        resumeCourseAnimation();
                    }
                }
            });

            pager.setOnViewVisibleChangeListener(new TouchParentViewPager.OnViewVisibleChangeListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    // This is driven by window attach and detach of the pager, so scrolling stops
                    // when the card leaves the window and restarts when it returns.
                    if(visible){
                        resumeCourseAnimation();
                    }else{
                        pauseCourseAnimation();
                    }
                }
            });

        }

        @Override
        protected void bindData(HealthManageItemInfo itemInfo, int position) {
            // Without booth data the method returns after the base bind, so the pager keeps the
            // adapter and height from the previous bind.
            super.bindData(itemInfo, position);
            VHealthSourceBoothsResp vHealthSourceBoothsResp =  getBoothsResp(itemInfo);
            if (vHealthSourceBoothsResp == null) {
                return;
            }

            // For example, a width of 1008 px at density 3 gives a height of 480 px (see
            // calcTabHeight), and both reach the adapter through ViewSize.
            int viewWidth = calcViewWidth(itemInfo);
            int viewHeight = calcTabHeight(viewWidth);

            setPagerHeight(viewWidth, viewHeight);

            updateTabs(((FragmentActivity)context).getSupportFragmentManager(), itemInfo, vHealthSourceBoothsResp.courseCategoryRespcList, new ViewSize(viewWidth, viewHeight));
        }


        private void updateTabs(FragmentManager fmmanager, HealthManageItemInfo itemInfo, List<VCourseCategoryResp> resp, ViewSize viewSize) {

            // Captured before setAdapter so the page can be restored when the new adapter has the
            // same count.
            int currentItem = pager.getCurrentItem();
            int oldItemCount = courseAdapter == null ? 0 : courseAdapter.getCount();

            courseAdapter = new HcCourceAdapter(fmmanager, resp, viewSize);
            pager.setAdapter(courseAdapter);

            // For example, on page 2 with 3 tabs before and 3 after, page 2 is selected again. If
            // the count becomes 4, or the old page is out of range, the position is whatever
            // setAdapter leaves.
            if (currentItem < courseAdapter.getCount() && oldItemCount == courseAdapter.getCount()) {
                pager.setCurrentItem(currentItem);
            }

            // Animation runs only with at least one page and a showable module. Otherwise any
            // running animation is stopped and dropped.
            if((courseAdapter.getCount()>0) && shouldShowCourse(itemInfo)) {
                startCourseAnimation();
            } else {
                stopCourseAnimation();
            }
        }

        private void startCourseAnimation() {
            // An existing instance is kept and restarted as is, with the pager it was built on.
            if (courseAnimation == null) {
                courseAnimation = new HcCourseAnimation(pager);
            }
            courseAnimation.startAutoScroll();
        }

        private void stopCourseAnimation() {
            if (courseAnimation != null) {
                // Nulling the field after stopping means the next start builds a fresh
                // HcCourseAnimation on the current holder's pager.
                courseAnimation.stopAutoScroll(true);
                courseAnimation = null;
            }
        }

        private VHealthSourceBoothsResp getBoothsResp(HealthManageItemInfo itemInfo) {
            DCWidgetContent dwContent = getWidgetContent(itemInfo);
            if (dwContent == null) {
                return null;
            }

            // The module's real content must be a DCWidgetContentHealthManage. Any other type
            // throws here instead of returning null.
            DCWidgetContentHealthManage realContent = (DCWidgetContentHealthManage) dwContent.toRealDCWidgetContent();
            if (realContent == null) {
                return null;
            }

            return realContent.boothsResp;
        }

        /**
         * Returns null when the item or its module data is missing, which makes getBoothsResp, and
         * then bindData, stop early.
         */
        private DCWidgetContent getWidgetContent(HealthManageItemInfo itemInfo) {
            if (itemInfo == null) {
                return null;
            }

            DCWidgetModuleInfo moduleInfo = itemInfo.getData();
            if (moduleInfo == null) {
                return null;
            }

            return moduleInfo.realWidgetContent;
        }

        /**
         * This runs only after getBoothsResp succeeded, so getData is non-null, and widgetBorder
         * must also be set. Example: with a 1080 px screen and leftMarginPx and rightMarginPx of
         * 36 px each (12 dp at density 3), the result is 1008 px.
         */
        private int calcViewWidth(HealthManageItemInfo itemInfo) {
            DCWidgetBorder widgetBorder = itemInfo.getData().widgetBorder;
            int leftMarginPx = DisplayUtil.dpToPx(context, widgetBorder.leftMargin);
            int rightMarginPx = DisplayUtil.dpToPx(context, widgetBorder.leftMargin);
            int screenWidthPx = DisplayUtil.getScreenWidth(context);
            int viewWidthPx = screenWidthPx - leftMarginPx - rightMarginPx;

            return viewWidthPx;
        }


        public int calcTabHeight(int tabWidth) {
            // Subtracts 10 dp twice from the width, divides by a fixed ratio, and truncates. For
            // example, 1008 px at density 3 becomes 1008 - 60 = 948, and 948 / 1.9736842 ≈ 480.3
            // becomes 480.
            return (int)(((float)(tabWidth - dpToPx(10)*2)) / 1.9736842f);
        }

        private int dpToPx(int dpVal) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adds 0.5 before truncating to round to the nearest pixel, for example 10 dp at
            // density 2.75 is 27.5 + 0.5 = 28 px.
            int pxVal = (int) (dpVal * scale + 0.5f);

            return pxVal;
        }

        private void setPagerHeight(int viewWidth, int viewHeight) {
            // Layout params change only when the height differs, so repeated binds at the same
            // size don't request another layout.
            if (lastHeight != viewHeight) {
                lastHeight = viewHeight;

                ViewGroup.LayoutParams params = pager.getLayoutParams();
                params.height = viewHeight;

                pager.setLayoutParams(params);
            }
        }

        private String getTabTag(PajkTabLayout.Tab tab) {
            // A null tab maps to the empty tag. A non-null tab's tag always contains an
            // underscore, so the two never collide.
            if (tab == null) {
                return "";
            }

            return tab.getText() + "_" + tab.getPosition();
        }
    }
}
