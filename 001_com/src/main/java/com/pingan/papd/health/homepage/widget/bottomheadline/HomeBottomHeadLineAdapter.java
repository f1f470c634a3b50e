/*
 * Feeds a RecyclerView with a mixed list of headline entries: a leading run of subject entries,
 * counted by headCount, followed by regular headline and ad entries in big, one and three picture
 * layouts. Callers grow the list with prependItems, which inserts at the front, or appendItems,
 * which adds at the end, and can trim it with removeSubjectItems or retainSubjectItems.
 * getItemViewType reads each entry's type code, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder sends the ad and non-ad codes of one layout to a shared bind method that
 * branches on isAdData. Clicks and first exposures are reported as analytics events, with spm
 * strings built from 1-based positions.
 */
package com.pingan.papd.health.homepage.widget.bottomheadline;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.eventviews.EventFrameLayout;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD;
import com.pingan.papd.health.homepage.widget.bottomheadline.model.HeadlineFallsItemData;
import com.pingan.papd.health.homepage.widget.healthheaderline.item.HLBigPicItemView;
import com.pingan.papd.health.homepage.widget.healthheaderline.item.HLOnePicItemView;
import com.pingan.papd.health.homepage.widget.healthheaderline.item.HLThreePicsItemView;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeBottomHeadLineAdapter extends RecyclerView.Adapter {
    /**
     * Type codes stored in HeadlineFallsItemData.type; getItemViewType returns them unchanged, so
     * these values are also the RecyclerView view types.
     */
    public static final int VIEW_TYPE_SUBJECT = 1;
    public static final int VIEW_TYPE_BIG_PIC = 2;
    public static final int VIEW_TYPE_THREE_PIC = 3;
    public static final int VIEW_TYPE_ONE_PIC = 4;
    public static final int VIEW_TYPE_AD_BIG_PIC = 5;
    public static final int VIEW_TYPE_AD_ONE_PIC = 6;
    public static final int VIEW_TYPE_AD_THREE_PIC = 7;

    /**
     * Guard checked by the subject click handler; when isDoubleClick reports true, the click is
     * dropped before any navigation or event upload.
     */
    NoDoubleClick noDoubleClick;

    private Context context;
    private List<HeadlineFallsItemData> items;
    /**
     * Size of the head run at the front of items; subtracting it from an adapter position gives
     * the zero-based regular index used for binding and click events.
     */
    private int headCount;
    private String headlineSpm;
    private String subjectSpm;
    private String pageTag;

    private HealthWidgetBaseTitle baseTitle;
    /**
     * Adapter positions whose subject exposure has already been buffered; prependItems clears it
     * because inserting at the front shifts every position.
     */
    private ArrayList<Integer> shownIndexes;
    /**
     * Cleared each time appendItems adds a non-empty list.
     */
    private ArrayList<Integer> pendingIndexes;

    public HealthWidgetBaseTitle getBaseTitle() {
        return baseTitle;
    }

    public List<HeadlineFallsItemData> getItems() {
        return items;
    }

    /**
     * True when there is no list or no entry after the head run; for example, 3 items with
     * headCount 3 leave 0, which is below 1.
     */
    public boolean isContentEmpty() {
        return items == null || items.size() - headCount < 1;
    }

    public void removeSubjectItems() {
        if (items == null) {
            return;
        }
        // Collects the leading run of subject-typed entries, stopping at the first other type, and
        // removes them in a second pass so the list is not changed while it is being walked.
        List<HeadlineFallsItemData> subjectItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type != VIEW_TYPE_SUBJECT) {
                break;
            }
            subjectItems.add(items.get(i));
        }
        for (HeadlineFallsItemData subjectItem : subjectItems) {
            items.remove(subjectItem);
        }
        // With the head run gone, regular indexes start again at adapter position 0.
        headCount = 0;
    }

    /**
     * Optionally drops the current head run first, then inserts itemList at the front and counts
     * every inserted entry into the head run, whatever its type.
     */
    public void prependItems(List<HeadlineFallsItemData> itemList, boolean refreshSubject) {
        if (items == null) {
            return;
        }
        if (refreshSubject) {
            removeSubjectItems();
        }
        // A null or empty itemList leaves items, headCount and shownIndexes unchanged.
        if (itemList != null && itemList.size() > 0) {
            items.addAll(0, itemList);
            // headCount grows by the size of the prepended list. For example, prepending 2 items
            // ahead of a head run of 1 makes headCount 3.
            headCount += itemList.size();
            // Positions recorded before the insert no longer match their entries, so they are
            // reset and those exposures can be reported again.
            shownIndexes.clear();
        }
    }

    /**
     * Keeps only the leading run of subject-typed entries and drops everything after it; headCount
     * is left as it was.
     */
    public void retainSubjectItems() {
        if (items == null) {
            return;
        }
        List<HeadlineFallsItemData> subjectItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type != VIEW_TYPE_SUBJECT) {
                break;
            }
            subjectItems.add(items.get(i));
        }
        items.clear();
        items.addAll(subjectItems);
    }

    /**
     * With clearRegular set, the list is first cut back to its leading subject run; itemList then
     * goes at the end, so headCount is not changed by the append.
     */
    public void appendItems(List<HeadlineFallsItemData> itemList, boolean clearRegular) {
        if (items == null) {
            return;
        }
        if (clearRegular) {
            retainSubjectItems();
        }
        if (itemList != null && itemList.size() > 0) {
            items.addAll(itemList);
            pendingIndexes.clear();
        }
    }

    public int getHeadCount() {
        return headCount;
    }

    /**
     * Number of entries after the head run, or 0 with no list; for example, 10 items with
     * headCount 2 gives 8.
     */
    public int getRegularCount() {
        if (items == null) {
            return 0;
        }
        return items.size() - headCount;
    }

    /**
     * Builds a holder for each type code. The three ad codes get containers from
     * ADUtils.getImageView, and the bind step later puts a freshly built headline view into each
     * container. An unknown code reaches the final return of null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_SUBJECT:
                return new SubjectViewHolder(LayoutInflater.from(context).inflate(R.layout.view_homepage_head_line_falls_subject_item, parent, false));
            case VIEW_TYPE_BIG_PIC:
                return new HeadlineBigPicViewHolder(new HLBigPicItemView(context));
            case VIEW_TYPE_THREE_PIC:
                return new HeadlineThreePicViewHolder(new HLThreePicsItemView(context));
            case VIEW_TYPE_ONE_PIC:
                return new HeadlineOnePicViewHolder(new HLOnePicItemView(context));
            case VIEW_TYPE_AD_BIG_PIC:
                return new AdBigPicViewHolder(ADUtils.getImageView(context, "MP013"));
            case VIEW_TYPE_AD_ONE_PIC:
                return new AdOnePicViewHolder(ADUtils.getImageView(context, "MP013"));
            case VIEW_TYPE_AD_THREE_PIC:
                return new AdThreePicViewHolder(ADUtils.getImageView(context, "MP013"));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Ad and non-ad codes of the same layout share one bind method, which tells them apart by
        // the entry's isAdData flag and checks the holder class before casting.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SUBJECT:
                bindSubjectHolder(holder, position);
                break;
            case VIEW_TYPE_BIG_PIC:
                bindBigPicHolder(holder, position);
                break;
            case VIEW_TYPE_THREE_PIC:
                bindThreePicHolder(holder, position);
                break;
            case VIEW_TYPE_ONE_PIC:
                bindOnePicHolder(holder, position);
                break;
            case VIEW_TYPE_AD_BIG_PIC:
                bindBigPicHolder(holder, position);
                break;
            case VIEW_TYPE_AD_ONE_PIC:
                bindOnePicHolder(holder, position);
                break;
            case VIEW_TYPE_AD_THREE_PIC:
                bindThreePicHolder(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A valid position with a non-null entry returns its stored type; an out-of-range position
        // or a null entry falls back to the one-picture type.
        if (items != null && items.size() > position && position >= 0) {
            if (items.get(position) != null) {
                return items.get(position).type;
            }
        }
        return VIEW_TYPE_ONE_PIC;
    }

    private void bindSubjectHolder(RecyclerView.ViewHolder holder, final int position) {
        // Other holder classes are skipped, so the cast below only runs on a subject holder.
        if (!(holder instanceof SubjectViewHolder)) return;
        final HeadlineFallsItemData data = items.get(position);
        if (data == null || data.subjectInfo == null) {
            return;
        }
        final RCShowcase showcase = data.subjectInfo;
        final SubjectViewHolder frame = (SubjectViewHolder) holder;
        // A missing title or summary is shown as an empty string, so a recycled row does not keep
        // the text from an earlier entry.
        frame.titleText.setText(TextUtils.isEmpty(showcase.title) ? "" : showcase.title);
        frame.summaryText.setText(TextUtils.isEmpty(showcase.summary) ? "" : showcase.summary);
        // Requests a thumbnail sized by the holder's imageSize string; with no URL, the image is
        // set to the transparent color so an earlier picture is cleared.
        if (!TextUtils.isEmpty(showcase.imgUrl)) {
            ImageLoaderUtil.loadImage(context, frame.image, ImageUtils.getThumbnailFullPath(showcase.imgUrl, frame.imageSize), R.color.transparent);
        } else {
            frame.image.setImageResource(R.color.transparent);
        }

        // The spm suffix is the 1-based adapter position, so position 0 gives subjectSpm followed
        // by ".1".
        final String spm = subjectSpm + "." + (position + 1);
        frame.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HomeBottomHeadLineAdapter.class);
                if (noDoubleClick.isDoubleClick()) {
                    return;
                }
                // 处理点击
                OperationClickManager.handleShowcaseClick(context, showcase);

                // The parameters carry the title (empty if missing), the same 1-based index as the
                // spm, and a fixed source tag.
                HashMap<String, Object> map = new HashMap<>();
                map.put("title", showcase != null && !TextUtils.isEmpty(showcase.title) ? showcase.title : "");
                map.put("index", position + 1);
                map.put("source", "healthMain");
                ManualEventInfo managerEvent = new ManualEventInfo.Builder()
                        .setEventId("pajk_healthy_headline_click")
                        .setTimestamp(System.currentTimeMillis())
                        .setParams(map)
                        .setSpmPrefix(spm)
                        .build();
                Log.d("SPM", "HomeBottomHeadLineAdapter click pajk_healthy_headline_click ,map:" + map.toString() + " ,spm:" + spm);
                ManualEventHelper.uploadManualEvent(context, managerEvent);
            }
        });
        frame.eventFrame.setEventViewListener(new EventFrameLayout.EventViewListener() {
            @Override
            public void onEvent() {
                // Each position is reported once until shownIndexes is cleared; the event is
                // handed to the buffered event manager rather than uploaded here.
                if (shownIndexes.contains(position)) {
                    return;
                }
                shownIndexes.add(position);
                HashMap<String, Object> exposeParams = new HashMap<>();
                exposeParams.put("index", position + 1);
                exposeParams.put("title", showcase.title);
                Log.d("SPM", "HomeBottomHeadLineAdapter show hl_show ,map:" + exposeParams.toString() + " ,spm:" + spm);
                BufferEventManager.getInstance().addEvent("hl_show", null, exposeParams, spm);
            }
        });
    }

    private void bindBigPicHolder(RecyclerView.ViewHolder holder, int position) {
        final HeadlineFallsItemData data = items.get(position);
        if (data == null) {
            return;
        }
        // An ad entry gets a new HLBigPicItemView on every bind, filled from adInfo and handed to
        // the ad container; a headline entry reuses the holder's own view.
        if (data.isAdData) {
            if (!(holder instanceof AdBigPicViewHolder)) return;
            final AdsImageView adView = ((AdBigPicViewHolder) holder).adView;
            ADNewModel.Api_ADROUTER_AdMatched couponAdInfo = data.adInfo;
            HLBigPicItemView bigPicView = new HLBigPicItemView(context);
            // position minus headCount is the regular index; with headCount 2, adapter position 4
            // becomes 2.
            bigPicView.bindAd(couponAdInfo, position - getHeadCount());
            // isEvented is read before it is set, so only the first bind of an entry passes false;
            // every later rebind of that entry passes true.
            adView.setADData(couponAdInfo, data.isEvented, bigPicView);
            data.isEvented = true;
        } else if (holder instanceof HeadlineBigPicViewHolder) {
            final HLBigPicItemView bigPicView = ((HeadlineBigPicViewHolder) holder).picView;
            bigPicView.bind(data.headLineInfo, position - getHeadCount(), headlineSpm);
            // The listener is replaced on each bind, so a recycled view opens the entry that is
            // bound to it now.
            bigPicView.setOnClickListener(null);
            bigPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HomeBottomHeadLineAdapter.class);
                    onBigPicClick(data, position, v);
                }
            });
        }
    }

    /**
     * Opens the entry's detail and reports the click under its regular index, not its adapter
     * position.
     */
    final void onBigPicClick(HeadlineFallsItemData data, int position, View view) {
        openHeadlineDetail(context, data.headLineInfo, position - getHeadCount());
    }

    private void bindThreePicHolder(RecyclerView.ViewHolder holder, int position) {
        final HeadlineFallsItemData data = items.get(position);
        if (data == null) {
            return;
        }
        // Same split as the big picture layout: a new three-picture view per ad bind with the
        // isEvented flag passed and then set, or the holder's own view for a headline.
        if (data.isAdData) {
            if (!(holder instanceof AdThreePicViewHolder)) return;
            final AdsImageView adView = ((AdThreePicViewHolder) holder).adView;
            ADNewModel.Api_ADROUTER_AdMatched couponAdInfo = data.adInfo;
            HLThreePicsItemView threePicView = new HLThreePicsItemView(context);
            // Ads are indexed from the end of the head run, the same as headlines.
            threePicView.bindAd(couponAdInfo, position - getHeadCount());
            adView.setADData(couponAdInfo, data.isEvented, threePicView);
            data.isEvented = true;
        } else if (holder instanceof HeadlineThreePicViewHolder) {
            final HLThreePicsItemView threePicView = ((HeadlineThreePicViewHolder) holder).picView;
            threePicView.bindData(data.headLineInfo, position - getHeadCount(), headlineSpm);
            // Replaced on each bind so a recycled view opens its current entry.
            threePicView.setOnClickListener(null);
            threePicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HomeBottomHeadLineAdapter.class);
                    onThreePicClick(data, position, v);
                }
            });
        }
    }

    final void onThreePicClick(HeadlineFallsItemData data, int position, View view) {
        openHeadlineDetail(context, data.headLineInfo, position - getHeadCount());
    }

    private void bindOnePicHolder(RecyclerView.ViewHolder holder, int position) {
        final HeadlineFallsItemData data = items.get(position);
        if (data == null) {
            return;
        }
        // Same split as the other layouts: a new one-picture view per ad bind with the isEvented
        // flag passed and then set, or the holder's own view for a headline.
        if (data.isAdData) {
            if (!(holder instanceof AdOnePicViewHolder)) return;
            final AdsImageView adView = ((AdOnePicViewHolder) holder).adView;
            ADNewModel.Api_ADROUTER_AdMatched couponAdInfo = data.adInfo;
            HLOnePicItemView onePicView = new HLOnePicItemView(context);
            onePicView.bindAd(couponAdInfo, position - getHeadCount());
            adView.setADData(couponAdInfo, data.isEvented, onePicView);
            data.isEvented = true;
        } else if (holder instanceof HeadlineOnePicViewHolder) {
            final HLOnePicItemView onePicView = ((HeadlineOnePicViewHolder) holder).picView;
            onePicView.bind(data.headLineInfo, position - getHeadCount(), headlineSpm);
            // Replaced on each bind so a recycled view opens its current entry.
            onePicView.setOnClickListener(null);
            onePicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HomeBottomHeadLineAdapter.class);
                    onOnePicClick(data, position, v);
                }
            });
        }
    }

    final void onOnePicClick(HeadlineFallsItemData data, int position, View view) {
        openHeadlineDetail(context, data.headLineInfo, position - getHeadCount());
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * position is already the regular index. The method opens infoDetailUrl through SchemeUtil and
     * then uploads a click event; a null headInfo or context skips both.
     */
    private void openHeadlineDetail(Context context, Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo headInfo, int position) {
        if (headInfo == null || context == null) {
            return;
        }
        SchemeUtil.openScheme(context, null, headInfo.infoDetailUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("title", headInfo.title);
        map.put("index", position);
        map.put("post", headInfo.id);
        // posttype is set only for VIDEO or INFORMATION, compared ignoring case; any other type
        // sends no posttype key.
        if ("VIDEO".equalsIgnoreCase(headInfo.headlineType)) {
            map.put("posttype", "video");
        } else if ("INFORMATION".equalsIgnoreCase(headInfo.headlineType)) {
            map.put("posttype", "content");
        }
        map.put("source", "healthMain");
        // The spm suffix is one more than the regular index: regular index 0 gives headlineSpm
        // followed by ".1", while the index parameter stays 0.
        String spm = headlineSpm + "." + (position + 1);
        ManualEventInfo managerEvent = new ManualEventInfo.Builder()
                .setEventId("pajk_healthy_revolve_topnewsdetail_click")
                .setTimestamp(System.currentTimeMillis())
                .setParams(map)
                .setSpmPrefix(spm)
                .build();
        Log.d("SPM", "HomeBottomHeadLineAdapter clickpajk_healthy_revolve_topnewsdetail_click ,map:" + map.toString() + " ,spm:" + spm);
        // The scheme opens with the context passed in and the upload uses the field; every caller
        // here passes the field, so they are the same object.
        ManualEventHelper.uploadManualEvent(this.context, managerEvent);
    }

    /**
     * Looks up the subject row's child views once per holder, so binding only sets their contents.
     */
    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView image;
        TextView titleText;
        TextView summaryText;
        String imageSize;
        EventFrameLayout eventFrame;

        public SubjectViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            image = (ImageView) itemView.findViewById(R.id.iv_sub);
            titleText = (TextView) itemView.findViewById(R.id.tv_sub);
            summaryText = (TextView) itemView.findViewById(R.id.tv_sub_mid);
            // imageSize is built from one square dimension as a "WxH" string; for example, 120
            // gives "120x120", which is used to request a thumbnail of that size.
            int imageSizeRes = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.health_home_page_head_line_subject_img_size);
            imageSize = imageSizeRes +"x" +imageSizeRes;
            // Its onEvent callback is where the bind step reports the subject exposure.
            eventFrame = (EventFrameLayout) itemView.findViewById(R.id.fl_sub);
        }
    }

    /**
     * The headline view is itself the item view, so binding writes straight into the row.
     */
    public static class HeadlineBigPicViewHolder extends RecyclerView.ViewHolder {
        HLBigPicItemView picView;

        public HeadlineBigPicViewHolder(HLBigPicItemView onePicAdView) {
            super(onePicAdView);
            picView = onePicAdView;
        }
    }

    /**
     * Ad holders keep only the container; the headline view inside it is rebuilt on every bind.
     */
    public static class AdBigPicViewHolder extends RecyclerView.ViewHolder {
        AdsImageView adView;

        public AdBigPicViewHolder(AdsImageView bigPicAdView) {
            super(bigPicAdView);
            adView = bigPicAdView;
        }
    }

    public static class HeadlineThreePicViewHolder extends RecyclerView.ViewHolder {
        HLThreePicsItemView picView;

        public HeadlineThreePicViewHolder(HLThreePicsItemView threePicAdView) {
            super(threePicAdView);
            picView = threePicAdView;
        }
    }

    /**
     * Holds the container for three-picture ads, which gets a new inner view each bind.
     */
    public static class AdThreePicViewHolder extends RecyclerView.ViewHolder {
        AdsImageView adView;

        public AdThreePicViewHolder(AdsImageView threePicAdView) {
            super(threePicAdView);
            adView = threePicAdView;
        }
    }

    public static class HeadlineOnePicViewHolder extends RecyclerView.ViewHolder {
        HLOnePicItemView picView;

        public HeadlineOnePicViewHolder(HLOnePicItemView onePicAdView) {
            super(onePicAdView);
            picView = onePicAdView;
        }
    }

    /**
     * Holds the container for one-picture ads, which gets a new inner view each bind.
     */
    public static class AdOnePicViewHolder extends RecyclerView.ViewHolder {
        AdsImageView adView;

        public AdOnePicViewHolder(AdsImageView onePicAdView) {
            super(onePicAdView);
            adView = onePicAdView;
        }
    }
}
