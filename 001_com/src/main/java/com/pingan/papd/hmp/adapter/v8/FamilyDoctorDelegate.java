/*
 * Builds a home-page card for a family doctor. It shows the doctor's avatar and name, a summary, a
 * consult image, the latest medical-service message with an unread badge, and a pager of service
 * showcases with a dot indicator. The delegate only inflates the layout and forwards binding to
 * its inner ViewHolder, whose bind pulls an OPMMainPageInfo out of the wrapped list item and hands
 * it to each section. Each section accepts a null page info. The holder creates its pager adapter
 * once and keeps the last selected page in pageIndex, so rebinding showcases puts the indicator
 * back on that page. Click handlers log a tracking event before opening a scheme or the message
 * list.
 */
package com.pingan.papd.hmp.adapter.v8;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.MedicalServiceMessage;
import com.ixrovo.hm.sdk.android.entity.OPMBooth;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.entity.PageModuleInfoWrapper;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.hmp.adapter.v8.service.FamilyDoctorServiceAdapter;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.msgcenter.controller.MedicalServiceMsgController;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delegate for one module type in the home-page list. It holds no fields of its own and uses the
 * context field it inherits for inflation, image loading and event tracking.
 */
public class FamilyDoctorDelegate extends BaseDelegate {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        // The cast relies on the holder having come from onCreateItemViewHolder of this same
        // delegate.
        bindViewHolder((ViewHolder) holder, list, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the root gets no layout params here; the list supplies
        // default ones when it attaches the view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_family_doctor, null);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> list, int position) {
        holder.bind(list, position);
    }

    public class ViewHolder extends BaseViewHolder<View> {


        private LinearLayout contentLayout;

        private CircleImageView headIcon;

        private TextView nameText;

        private TextView describeText;

        private ImageView consultImage;

        private LinearLayout messageLayout;

        private TextView messageText;

        private TextView messageDate;

        private TextView messageCounter;

        private ImageView messageJumpImage;

        private ViewPager servicesPager;

        private CirclePageIndicator pageIndicator;

        /**
         * Last page the user selected in the services pager, starting at 0. The page listener
         * updates it, and bindServices uses it as the start position whenever showcases are
         * rebound.
         */
        private int pageIndex;

        private FamilyDoctorServiceAdapter serviceAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) ViewUtil.findView(itemView, R.id.content_layout);
            headIcon = (CircleImageView) ViewUtil.findView(itemView, R.id.family_doctor_head_icon);
            nameText = (TextView) ViewUtil.findView(itemView, R.id.family_doctor_name);
            describeText = (TextView) ViewUtil.findView(itemView, R.id.family_doctor_describe);
            consultImage = (ImageView) ViewUtil.findView(itemView, R.id.family_doctor_consult_image);
            messageLayout = (LinearLayout) ViewUtil.findView(itemView, R.id.family_doctor_message_layout);
            messageText = (TextView) ViewUtil.findView(itemView, R.id.family_doctor_message_text);
            messageDate = (TextView) ViewUtil.findView(itemView, R.id.family_doctor_message_date);
            messageCounter = (TextView) ViewUtil.findView(itemView, R.id.family_doctor_message_counter);
            messageJumpImage = (ImageView) ViewUtil.findView(itemView, R.id.family_doctor_message_jump);
            servicesPager = (ViewPager) ViewUtil.findView(itemView, R.id.family_doctor_services);
            pageIndicator = (CirclePageIndicator) ViewUtil.findView(itemView, R.id.ms_tab_indicator);
            // Snap is set before the first bindServices call so the indicator is configured when
            // it is attached to the pager.
            pageIndicator.setSnap(true);
            // Binding null showcases here gives the pager and indicator an adapter before the
            // first data bind.
            bindServices(null);
            // Card look: outline alpha 0.2, 8dp elevation and 6dp corner radius, converted to
            // pixels by dpToPx.
            applyCardStyle(contentLayout, 0.2f, dpToPx(8f), dpToPx(6f));
        }

        public void bind(List<BaseModuleItem> list, int position) {
            final OPMMainPageInfo pageInfo;
            BaseModuleItem baseModuleItem = list.get(position);
            // Any item that is not a PageModuleInfoWrapper gives null. Then only the message
            // section changes, to its empty state, and the other views keep what an earlier bind
            // set.
            pageInfo = (baseModuleItem instanceof PageModuleInfoWrapper)
                    ? ((PageModuleInfoWrapper) baseModuleItem).getModuleItemData()
                    : null;

            // Avatar and name change only when familyDoctor is present; otherwise a recycled
            // holder keeps the previous doctor's values.
            if (pageInfo != null && pageInfo.familyDoctor != null) {
                String imageUrl = ImageUtils.getThumbnailFullPath(pageInfo.familyDoctor.avatar, "");
                DelegateImageLoader.getInstance().load(context, imageUrl, headIcon, R.drawable.ic_user_default);
                nameText.setText(pageInfo.familyDoctor.name);
            }
            if (pageInfo != null) {
                describeText.setText(pageInfo.summary);
                String consultUrl = ImageUtils.getThumbnailFullPath(pageInfo.imgUrl, "");
                DelegateImageLoader.getInstance().load(context, consultUrl, consultImage);
                // The listener is replaced on every bind so it captures this bind's pageInfo. The
                // doctor id is added to the event only when a doctor is present, and the event is
                // logged before operationContent is opened as a scheme.
                consultImage.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        if (pageInfo != null && pageInfo.familyDoctor != null) {
                            map.put("doctorid", pageInfo.familyDoctor.doctorId + "");
                        }
                        EventHelper.trackEventWithMap(context, "pajk_med_home_home_doctor_ask_click", map);
                        SchemeUtil.openScheme(null, context, pageInfo.operationContent);
                    }
                });
            }

            // Runs for every bind, including a null pageInfo, so the message row is always reset
            // to either real data or the placeholder.
            bindMessage(pageInfo);
            List<OPMBooth> booths = null;
            List<OPMShowcase> showcases = null;

            if (pageInfo != null && pageInfo.booths != null) {
                booths = pageInfo.booths;
            }
            // Showcases are rebound only when a booths list exists. Only the first booth is used,
            // and an empty list binds null showcases. When booths is null, the pager keeps
            // whatever it showed before.
            if (booths != null) {
                OPMBooth booth = booths.isEmpty() ? null : booths.get(0);
                showcases = (booth != null) ? booth.showcases : null;
                bindServices(showcases);
            }
        }

        private void bindMessage(final OPMMainPageInfo pageInfo) {
            if (pageInfo == null || pageInfo.messageInfo == null) {
                bindEmptyMessage();
                return;
            }
            // The badge shows only when the count is positive and a message exists; a count
            // without a message hides it.
            if (!(pageInfo.messageInfo.MessageCount > 0 && pageInfo.messageInfo.message != null)) {
                messageCounter.setVisibility(View.GONE);
            } else {
                // Caps the badge at two digits: a count of 150 shows "99", and a count of 7 shows
                // "7".
                int unReadCount = pageInfo.messageInfo.MessageCount <= 99 ? pageInfo.messageInfo.MessageCount : 99;
                messageCounter.setText(String.valueOf(unReadCount));
                messageCounter.setVisibility(View.VISIBLE);
            }

            if (pageInfo.messageInfo.message != null) {
                MedicalServiceMessage message = pageInfo.messageInfo.message;
                // An empty summary leaves the previous text in place. Likewise, a pushTime of 0 or
                // less leaves the date's text and visibility as they were.
                if (!TextUtils.isEmpty(message.summary)) {
                    messageText.setText(message.summary);
                }
                if (message.pushTime > 0) {
                    messageDate.setText(DateUtil.formatTime(message.pushTime, context));
                    messageDate.setVisibility(View.VISIBLE);
                }
                messageJumpImage.setVisibility(View.VISIBLE);

                messageLayout.setClickable(true);
                messageLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        boolean hasNewMessage = pageInfo.messageInfo.MessageCount > 0;
                        Map<String, Object> map = new HashMap<>();
                        map.put("reddot", "" + (hasNewMessage ? "1" : "0"));
                        EventHelper.trackEventWithMap(context, "pajk_med_home_home_doctor_msg_notify_click", map);
                        // Message state is reset before the list is opened, matching the local
                        // count being cleared after the call.
                        MedicalServiceMsgController.resetMessageState(context);
                        MedicalServiceMsgController.openMessageList(context);
                        pageInfo.messageInfo.MessageCount = 0;
                    }
                });
            } else {
                bindEmptyMessage();
            }
        }

        /**
         * Empty state: placeholder text, no date or badge, but the jump arrow stays visible and a
         * click still opens the message list with reddot "0".
         */
        private void bindEmptyMessage() {
            messageText.setText(R.string.no_consult_tip_msg);
            messageText.setVisibility(View.VISIBLE);
            messageDate.setVisibility(View.GONE);
            messageCounter.setVisibility(View.GONE);
            messageJumpImage.setVisibility(View.VISIBLE);
            messageLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    EventHelper.trackEventWithKeyValue(context, "pajk_med_home_home_doctor_msg_notify_click", "reddot", "0");
                    MedicalServiceMsgController.openMessageList(context);
                }
            });
        }

        private void bindServices(List<OPMShowcase> showcases) {

            // The adapter is kept across binds. Setting it on the pager each time keeps the pager
            // pointing at this holder's adapter.
            serviceAdapter = (serviceAdapter == null) ? createServiceAdapter() : serviceAdapter;
            servicesPager.setAdapter(serviceAdapter);
            serviceAdapter.setShowcases(showcases == null ? null : showcases);
            // The indicator is attached at pageIndex, told that page is selected, and notified of
            // the data change, so the dot count and highlight match the new showcases.
            pageIndicator.setViewPager(servicesPager, pageIndex);
            pageIndicator.setCurrentItem(pageIndex);
            pageIndicator.onPageSelected(pageIndex);
            pageIndicator.notifyDataSetChanged();
            // This listener replaces any earlier one on each call. It only records the selected
            // position into pageIndex for the next rebind, after logging the page selection.
            pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    CrashTrail.getInstance().onPageSelectedEnter(position, FamilyDoctorDelegate.class);
                    pageIndex = position;
                }
            });
        }

        /**
         * The adapter needs the support FragmentManager, so it returns null when context is not a
         * FragmentActivity.
         */
        private FamilyDoctorServiceAdapter createServiceAdapter() {
            if (context instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                FamilyDoctorServiceAdapter serviceAdapter = new FamilyDoctorServiceAdapter(fragmentManager);
                return serviceAdapter;
            }
            return null;
        }

        /**
         * Has an effect only on API 21 and above; older devices get no elevation, outline or
         * clipping.
         */
        private void applyCardStyle(View view, final float alpha, final float elevation, final float radius) {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(elevation);
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @TargetApi(21)
                    @Override
                    public void getOutline(View view, Outline outline) {
                        int width = view.getWidth();
                        int height = view.getHeight();
                        // Before layout the size is 0, so no outline is set yet; the provider is
                        // queried again once the view has a real size.
                        if (width == 0 || height == 0) return;
                        outline.setAlpha(alpha);
                        outline.setRoundRect(0, 0, width, height, radius);
                    }
                });
                // Clipping to the rounded outline is enabled only for a positive radius; a radius
                // of 0 leaves children unclipped.
                view.setClipToOutline(radius > 0);
                view.invalidate();
            }
        }

        private int dpToPx(float dp) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Rounds to the nearest pixel. For example, 6dp at density 2.75 gives 16.5 + 0.5 =
            // 17.0, which becomes 17.
            return (int) (dp * scale + 0.5f);
        }

    }


    /**
     * Protected, so only this package or subclasses can create the delegate.
     */
    protected FamilyDoctorDelegate() {
        super(null);
    }

}
