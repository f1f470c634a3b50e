/*
 * Binds a card showing an OPMShowcase's title, summary and a circular image, and sets up a click
 * that logs an event and opens the showcase's operationContent. The delegate inflates
 * templete_item_card and passes each bind, with its stored Context, to the nested ViewHolder. The
 * holder resolves the item at the position through getRCShowcase and writes each view through
 * bindTextView and bindImageView, which guard against null views and empty values.
 * HRecyclerAdapter registers this delegate under FAMOUS_TYPE.
 */
package com.pingan.papd.ui.views.hmp.templet.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemViewDelegate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 名医医生卡片
 */
public class FamousCardDelegate implements
        IItemViewDelegate<BaseModuleItem<OPMShowcase>
                , FamousCardDelegate.ViewHolder> {

    private static final String TAG = "FamousCardDelegate";

    /**
     * Captured at construction; used to inflate and given to every bind for resources, image
     * loading, logging and scheme opening.
     */
    private Context mContext;

    public FamousCardDelegate(final Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateItemViewHolder(final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView;
        // attachToRoot is false because RecyclerView attaches item views itself.
        itemView = inflater.inflate(R.layout.templete_item_card, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder,
                                     final List<BaseModuleItem<OPMShowcase>> moduleItems,
                                     final int position) {
        // The list and position are passed through so the holder does its own bounds and null
        // checks.
        holder.onBindItemViewHolder(mContext, moduleItems, position);
    }

    /**
     * Title, subtitle and image views are found once by id and reused on each bind.
     */
    static class ViewHolder extends BaseViewHolder<View> {
        private View mView;
        private TextView mTvTitle;
        private TextView mTvSubTitle;
        private ImageView mImageView;

        public ViewHolder(final View view) {
            super(view);
            this.mView = view;
            mTvTitle = (TextView) findView(view, R.id.tv_title);
            mTvSubTitle = (TextView) findView(view, R.id.tv_title_sub);
            mImageView = (ImageView) findView(view, R.id.iv_image);
        }

        public void onBindItemViewHolder(final Context context,
                                         final List<BaseModuleItem<OPMShowcase>> moduleItems,
                                         final int position) {
            // Null when the position is out of range or the list entry is null.
            final OPMShowcase rcShowcase = getRCShowcase(moduleItems, position);
            // Cleared before any branch, so a recycled card never keeps an earlier item's click
            // handler.
            mView.setOnClickListener(null);
            // With no showcase, all three views are blanked through the same helpers and the
            // method returns before any listener is set.
            if (rcShowcase == null) {
                PajkLogger.log(TAG, "onBindItemViewHolder: rcShowcase");
                bindTextView("", mTvTitle);
                bindTextView("", mTvSubTitle);
                bindImageView(context, mImageView, "");
                return;
            }
            // A listener is installed only when there is content to open; otherwise the card stays
            // unclickable after the reset above.
            if (!TextUtils.isEmpty(rcShowcase.operationContent)) {
                // The listener captures the showcase object and reads title and operationContent
                // from it when the click happens.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, FamousCardDelegate.class);
                        Map<String, Object> attment = new HashMap<String, Object>();
                        // showid is the adapter position as a string, and doctorid is always sent
                        // as "".
                        attment.put("showid", String.valueOf(position));
                        attment.put("doctorid", "");
                        attment.put("title", rcShowcase.title);
                        EventHelper.onEvent(context,"pajk_med_drol_doctor_click","点医生卡",attment);
                        SchemeUtil.openScheme(null, context, rcShowcase.operationContent);
                    }
                });
            }
            bindTextView(rcShowcase.title, mTvTitle);
            // The summary goes to the subtitle view.
            bindTextView(rcShowcase.summary, mTvSubTitle);
            bindImageView(context, mImageView, rcShowcase.imgUrl);
        }

        // 绑定 imageView
        private void bindImageView(final Context context,
                                         final ImageView imageView,
                                         final String imgUrl) {
            // A missing view is logged and skipped rather than throwing.
            if (imageView == null) {
                PajkLogger.log(TAG, "bindImageView: imageView maybe not null!");
                return;
            }
            // An empty URL clears the drawable so a recycled card shows no earlier image.
            if (TextUtils.isEmpty(imgUrl)) {
                imageView.setImageDrawable(null);
            } else {
                // The dp_52 dimension in pixels, truncated to int, is used for both width and
                // height; 156.0 px gives "156x156".
                String imageSize = (int) context.getResources().getDimension(R.dimen.dp_52)
                        + "x"
                        + (int) context.getResources().getDimension(R.dimen.dp_52);
                final String url = ImageUtils.getThumbnailFullPath(imgUrl, imageSize);
                Log.d(TAG, "bindImageView: imageSize=" + imageSize + ", imgUrl=" + url);
                // The thumbnail URL goes to ImageLoaderUtil.loadCircleImage with both trailing
                // ints set to 0.
                ImageLoaderUtil.loadCircleImage(context, imageView, url, 0, 0);
            }
        }

        // 绑定 textView
        private void bindTextView(final String text, final TextView textView) {
            // A missing view is logged and skipped.
            if (textView == null) {
                PajkLogger.log(TAG, "bindTextView: textView maybe not null!");
                return;
            }
            // Null and empty text both become "", so setText always receives a non-null string.
            final String title = TextUtils.isEmpty(text) ? "" : text;
            textView.setText(title);
        }

        // 获取 position 对应的 OPMShowcase
        private OPMShowcase getRCShowcase(final List<BaseModuleItem<OPMShowcase>> moduleItems,
                                                    final int position) {
            final int size = moduleItems == null ? 0 : moduleItems.size();
            // Equivalent to position >= size; a null or empty list has size 0, so every
            // non-negative position returns null here.
            if (position > size - 1) {
                PajkLogger.log(TAG, "getRCMainPageInfo: " + "position=" + position
                        + ", size=" + size);
                return null;
            }
            final BaseModuleItem<OPMShowcase> moduleItem = moduleItems.get(position);
            // A null entry returns null and avoids dereferencing it below.
            if (moduleItem == null) {
                PajkLogger.log(TAG, "getRCMainPageInfo: moduleItem maybe not null!");
                return null;
            }
            return moduleItem.getModuleItemData();
        }
    }

}
