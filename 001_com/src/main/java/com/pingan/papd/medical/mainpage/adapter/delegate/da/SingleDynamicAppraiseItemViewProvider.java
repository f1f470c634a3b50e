/*
 * Binds the first appraisal item of a list into a single inflated row. The row shows the item's
 * content text, with highlight spans when that succeeds, and an avatar loaded through Glide. The
 * avatar uses the user picture, falls back to the doctor picture, and is hidden when neither is
 * set. Binding errors are logged and do not propagate.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.da;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.hmp.entity.DocActionInfDTO;
import com.pingan.papd.medical.mainpage.utils.SpanSpannable;

import java.util.List;

/**
 * Implements the raw ItemViewProvider, so createView and bindView take View and Object, and the
 * casts are done by hand.
 */
public class SingleDynamicAppraiseItemViewProvider implements ItemViewProvider {

    @Override
    public View createView(Context context) {
        return inflateView(context);
    }

    @Override
    public void bindView(Object data, View view) {
        // data must be a List of DocActionInfDTO and view a ViewGroup, otherwise a
        // ClassCastException is thrown.
        bindList((List<DocActionInfDTO>) data, (ViewGroup) view);
    }

    public ViewGroup inflateView(Context context) {
        // Inflated with no parent, so the layout params of the layout's root are not applied here.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_module_medical_dynamic_appraise_item_single, null);
    }


    public void bindList(List<DocActionInfDTO> items, ViewGroup viewGroup) {
        // A null or empty list leaves the view as it was.
        if (items == null || (items.size() < 1)) {
            return;
        }
        Pair<DocActionInfDTO, DocActionInfDTO> pair = Pair.create(items.get(0), items.get(0));
        bindPair(viewGroup, pair);
    }

    public void bindPair(ViewGroup viewGroup, Pair<DocActionInfDTO, DocActionInfDTO> pair) {
        ImageView imageView = (ImageView) ViewUtil.findView(viewGroup, R.id.mpd_item_da_user_avatar);
        TextView textView = (TextView) ViewUtil.findView(viewGroup, R.id.show_item_content);
        // Only pair.first is bound.
        bindItem(pair.first, textView, imageView);
    }


    private void bindItem(DocActionInfDTO item, TextView contentView, ImageView avatarView) {
        try {
            contentView.setText(getContent(item));
            String iconUrl = getImageUrl(item);
            if (!TextUtils.isEmpty(iconUrl)) {
                avatarView.setVisibility(View.VISIBLE);
                String urlPath = ImageUtils.getThumbnailFullPath(iconUrl, "");

                RequestOptions requestOptions = new RequestOptions();
                // ARGB_8888 keeps full colour depth, and the placeholder shows until the image has
                // loaded.
                requestOptions.format(DecodeFormat.PREFER_ARGB_8888)
                        .placeholder(R.drawable.icon_load_default_bg);

                GlideUtil.loadWithOptions(avatarView.getContext(), avatarView, urlPath, requestOptions);
            } else {
                // GONE, so an item without a picture reserves no space for the avatar.
                avatarView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DLog.withTag("SingleDynamicAppraiseItemViewProvider").setMessage("bind view error:").logThrowable(e);
        }
    }

    private String getImageUrl(DocActionInfDTO dto) {
        // userPic takes precedence over docPic; the result is null when both are empty.
        if (!TextUtils.isEmpty(dto.userPic)) {
            return dto.userPic;
        } else if (!TextUtils.isEmpty(dto.docPic)) {
            return dto.docPic;
        }
        return null;
    }

    private CharSequence getContent(DocActionInfDTO item) {
        String content = item.actContent;
        if (content == null) {
            // A null actContent returns null, which setText shows as empty text.
            return content;
        }
        try {
            DLog.withTag("SingleDynamicAppraiseItemViewProvider").logMessage("getContent:" + content);
            return SpanSpannable.highlightSpans(content, "#666666", "#444444");
        } catch (Exception e) {
            // Falls back to the plain string if highlighting throws.
            return content;
        }

    }
}
