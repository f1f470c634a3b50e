/*
 * Renders a service card that shows a title, an add-member entry, a horizontal member list and a
 * rights entry over a background image for the selected member. Binding builds a new members
 * adapter with this holder as its PDMemberCallback. It then runs onMemberSelected with the
 * adapter's static selectedActivatedTime. The selected member decides the rights URL, whether the
 * not-yet-viewed tag shows, and which background is loaded. Whether a member's rights were viewed
 * is kept in SharedPreferences file "medical_main_sp", keyed by the member's firstActivatedTime.
 * The rights click writes it and updateUnclickTag reads it.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.quanora.framework.basiclibrary.utils.SharedPreferencesUtil;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.BaseApplication;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.papd.medical.mainpage.adapter.PDMainPageMembersAdapter;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetBorder;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.VPersonServiceDetail;
import com.pingan.papd.medical.mainpage.ventity.VPersonServiceModule;
import com.pingan.papd.medical.mainpage.ventity.listitem.PdServiceCardItemInfo;
import com.pingan.papd.medical.mainpage.view.RoundedCornersTransformation;
import com.pingan.papd.utils.SchemeUtil;
import android.support.v7.widget.CardView;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import com.ixrovo.usercenter.util.ScreenUtil;

public class PDServiceDelegate extends BaseDelegate {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        bindViewHolder((ViewHolder) holder, list, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public PDServiceDelegate(Context context) {
        super(context);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_medical_pd_service_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A null item hides the row here. A null module is handled inside bind, which is also the only
     * place that makes the row visible again.
     */
    public void bindViewHolder(ViewHolder holder, List<PdServiceCardItemInfo> list, int position) {
        PdServiceCardItemInfo itemInfo = list.get(position);

        if (null == itemInfo) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.bind(context, itemInfo);
    }

    /**
     * Lets the member list report which member was chosen, identified by that member's
     * firstActivatedTime.
     */
    public interface PDMemberCallback {
        void onMemberSelected(long timeTag);
    }

    /**
     * Holds state across calls: serviceDetails, layoutManager, rightUrl and targetUrl are set
     * during bind and onMemberSelected. The click listeners read them when a click happens, not
     * when the listener is created.
     */
    static class ViewHolder extends BaseViewHolder implements PDMemberCallback {
        TextView titleView;
        ImageView addIcon;
        TextView addMemberText;
        RecyclerView memberList;
        PDMainPageMembersAdapter membersAdapter;

        TextView rightNumView;
        ImageView unclickTag;
        LinearLayout rightsLayout;

        /**
         * rightUrl is the module's base rights URL. targetUrl is that URL adapted to the selected
         * member by updateTargetUrl, and it is what the rights click opens.
         */
        String rightUrl;
        String targetUrl;

        LinearLayoutManager layoutManager;
        List<VPersonServiceDetail> serviceDetails;

        ImageView cardBgView;
        CardView cardView;

        VPersonServiceModule serviceModule;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.pd_title);
            addIcon = (ImageView) itemView.findViewById(R.id.add_icon);
            addMemberText = (TextView) itemView.findViewById(R.id.add_pd_member_text);
            memberList = (RecyclerView) itemView.findViewById(R.id.member_list);
            rightNumView = (TextView) itemView.findViewById(R.id.right_num);
            unclickTag = (ImageView) itemView.findViewById(R.id.unclick_tag);
            rightsLayout = (LinearLayout) itemView.findViewById(R.id.rights);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardBgView = (ImageView) itemView.findViewById(R.id.card_bg);
        }

        /**
         * Steps run in order: the module is stored, the title and clicks are set, and then the
         * member list is built when one exists. An empty list still shows the card, but
         * onMemberSelected returns early, so no background is loaded.
         */
        private void bind(Context context, PdServiceCardItemInfo itemInfo) {
            final VPersonServiceModule data = itemInfo.getData();
            // Stored before applyWidgetBorder runs so that getHorizontalMarginTotal reads this
            // module's border, not the previous one.
            serviceModule = data;
            if (data == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            titleView.setText(data.getTitle());
            rightUrl = data.getRightUrl();
            setAddMemberClick(context, this, data.addUrl);
            setRightsClick(context, this);
            if (null == data.personServiceDetailList) {
                cardView.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.VISIBLE);
                applyWidgetBorder(context, data.widgetModuleInfo);

                serviceDetails = data.personServiceDetailList;
                // A new adapter and layout manager are created on every bind. layoutManager must
                // be set before onMemberSelected, which scrolls with it.
                membersAdapter = new PDMainPageMembersAdapter(data.personServiceDetailList, itemView.getContext(), this);
                layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                memberList.setLayoutManager(layoutManager);
                memberList.setAdapter(membersAdapter);
                // Restores the selection kept in the adapter's static field, so the same member
                // stays selected across rebinds.
                onMemberSelected(PDMainPageMembersAdapter.selectedActivatedTime);
            }
        }

        /**
         * Worked example: on a 1080 px screen with 36 px of total margins, cardWidth is 1044 and
         * cardHeight is 1044*60/355 = 176 after integer division.
         */
        private void applyWidgetBorder(Context context, DCWidgetModuleInfo widgetModuleInfo) {
            // card background keeps a 355:60 aspect ratio
            int cardWidth = ScreenUtil.getScreenWidth(itemView.getContext()) - getHorizontalMarginTotal();
            int cardHeight = (cardWidth * 60) / 355;
            DCWidgetBorder border;
            if (widgetModuleInfo != null && widgetModuleInfo.widgetBorder != null) {
                border = widgetModuleInfo.widgetBorder;
            } else {
                border = new DCWidgetBorder();
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            // Each side uses the configured margin minus 6 dp. getHorizontalMarginTotal applies
            // the same subtraction, so the computed width matches these margins.
            params.leftMargin = DensityUtil.dip2px(context, border.leftMargin - 6);
            params.rightMargin = DensityUtil.dip2px(context, border.rightMargin - 6);
            // The card is 12 dp taller than the 355:60 image area.
            params.height = cardHeight + DensityUtil.dip2px(context, 12.0F);
            cardView.setRadius(DensityUtil.dip2px(context, border.cornerRadius));
        }

        /**
         * The text and the icon get identical handlers: a click trail hook, the add-member event,
         * and then the jumpUrl scheme.
         */
        private void setAddMemberClick(final Context context, ViewHolder viewHolder, final String jumpUrl) {
            viewHolder.addMemberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, PDServiceDelegate.class);
                    reportEvent(new HashMap<String, Object>(), "app.medmain.addmember.1");
                    SchemeUtil.handleScheme(null, context, jumpUrl);
                }
            });

            viewHolder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, PDServiceDelegate.class);
                    reportEvent(new HashMap<String, Object>(), "app.medmain.addmember.1");
                    SchemeUtil.handleScheme(null, context, jumpUrl);
                }
            });
        }


        /**
         * The rights click does nothing if there are no members. Otherwise it marks the selected
         * member as viewed, hides the tag, and opens targetUrl when it is non-empty.
         */
        private void setRightsClick(final Context context, final ViewHolder viewHolder) {
            viewHolder.rightsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, PDServiceDelegate.class);

                    if (serviceDetails == null || serviceDetails.size() == 0) {
                        return;
                    }

                    // mark the selected member's rights as viewed
                    VPersonServiceDetail activeItem = null;
                    // Finds the detail whose firstActivatedTime equals the adapter's static
                    // selection. If none matches, nothing is persisted, but the tag is still
                    // hidden below.
                    for (VPersonServiceDetail detail : serviceDetails) {
                        if (detail != null && detail.firstActivatedTime == PDMainPageMembersAdapter.selectedActivatedTime) {
                            activeItem = detail;
                            break;
                        }
                    }

                    if (activeItem != null) {
                        // Writes true under the member's firstActivatedTime as a string. This is
                        // the key updateUnclickTag reads, so the tag stays hidden on later binds.
                        SharedPreferencesUtil.setValue(context, "medical_main_sp", ""+activeItem.firstActivatedTime, true);
                    }

                    // Hidden before the URL check, so the tag clears even when there is no target
                    // URL to open.
                    viewHolder.unclickTag.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(targetUrl)) {
                        return;
                    }
                    reportEvent(new HashMap<String, Object>(), "app.medmain.lookpower.1");
                    SchemeUtil.handleScheme(null, context, targetUrl);
                }
            });
        }


        /**
         * A key that was never stored defaults to false, which shows the tag for members whose
         * rights have not been opened.
         */
        private void updateUnclickTag(Context context, long timeTag) {
            Boolean isUpdated = (Boolean) SharedPreferencesUtil.getValue(context, "medical_main_sp", ""+timeTag, false);
            if (isUpdated) {
                unclickTag.setVisibility(View.GONE);
            } else {
                unclickTag.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Chooses the member to display. A timeTag of 0 selects the first entry. Any other value
         * selects the first entry with a matching firstActivatedTime, and the first entry again if
         * none matches. Example: with tags [5, 9] and timeTag 9, pos is 1. With timeTag 7, the
         * first entry is used and pos stays 0.
         */
        @Override
        public void onMemberSelected(long timeTag) {
            if (serviceDetails == null || serviceDetails.size() == 0) {
                return;
            }

            int pos = 0;
            VPersonServiceDetail selectedItem = null;
            if (timeTag != 0) {
                for (int i = 0; i < serviceDetails.size(); i++) {
                    VPersonServiceDetail detail = serviceDetails.get(i);
                    if (detail != null && detail.firstActivatedTime == timeTag) {
                        selectedItem = detail;
                        pos = i;
                        break;
                    }
                }
            } else {
                selectedItem = serviceDetails.get(0);
            }

            if (selectedItem == null) {
                selectedItem = serviceDetails.get(0);
            }

            //scroll to selected position
            layoutManager.scrollToPosition(pos);

            updateUnclickTag(itemView.getContext(), selectedItem.firstActivatedTime);
            updateTargetUrl(selectedItem);

            // The background thumbnail is requested at the card's pixel size. For example,
            // 1044x176 gives the size string "1044x176".
            int cardWidth = ScreenUtil.getScreenWidth(itemView.getContext()) - getHorizontalMarginTotal();
            int cardHeight = (cardWidth * 60) / 355;
            int imageWidth = cardWidth;
            int imageHeight = cardHeight;
            String imageSize = imageWidth + "x" + imageHeight;

            // RGB_565 decoding and rounded corners of 6 dp on every corner. The bg_person_list
            // drawable is used both while loading and on error.
            RequestOptions options = new RequestOptions();
            options.fitCenter()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.bg_person_list)
                    .error(R.drawable.bg_person_list);
            options.optionalTransform(new RoundedCornersTransformation(DensityUtil.dip2px(itemView.getContext(), 6.0F), 0,
                    RoundedCornersTransformation.CornerType.ALL));
            GlideUtil.loadWithOptions(itemView.getContext(), cardBgView, ImageUtils.getThumbnailFullPath(selectedItem.mpThinBackground, imageSize), options);
        }

        /**
         * Returns the pixel width taken by the card's two side margins, each being the border
         * margin minus 6 dp. It uses a default-constructed border when the module or its border is
         * absent.
         */
        private int getHorizontalMarginTotal() {
            DCWidgetModuleInfo widgetModuleInfo = serviceModule != null ? serviceModule.widgetModuleInfo : null;
            DCWidgetBorder border;
            if (widgetModuleInfo != null && widgetModuleInfo.widgetBorder != null) {
                border = widgetModuleInfo.widgetBorder;
            } else {
                border = new DCWidgetBorder();
            }
            return DensityUtil.dip2px(itemView.getContext(), border.leftMargin - 6)
                    + DensityUtil.dip2px(itemView.getContext(), border.rightMargin - 6);
        }

        /**
         * With personId 42, targetUrl becomes rightUrl followed directly by "personId=42", with no
         * separator added. A missing person, or an id of 0 or less, leaves targetUrl equal to
         * rightUrl.
         */
        private void updateTargetUrl(VPersonServiceDetail selectedItem) {
            if (selectedItem == null || selectedItem.person == null) {
                targetUrl = rightUrl;
                return;
            }

            if (selectedItem.person.personId > 0) {
                targetUrl = rightUrl + "personId=" + selectedItem.person.personId;
            } else {
                targetUrl = rightUrl;
            }
        }

        /**
         * A null map becomes an empty one. The id is concatenated with an empty string, so null is
         * sent as "null". The event is stamped with the current time and uploaded through the
         * application context.
         */
        private void reportEvent(HashMap<String, Object> customParam, String eventID) {
            if (customParam == null) {
                customParam = new HashMap<>();
            }

            ManualEventInfo.Builder builder = new ManualEventInfo.Builder()
                    .setParams(customParam)
                    .setEventId("" + eventID)
                    .setTimestamp(System.currentTimeMillis());

            ManualEventHelper.uploadManualEvent(BaseApplication.getAppContext(), builder.build());
        }
    }
}
