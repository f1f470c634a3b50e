/*
 * Binds one checkup card into the item_health_check_before layout for the looping health-check
 * list. The delegate manager calls onCreateItemViewHolder to inflate the row and
 * onBindItemViewHolder with the full list and a wrapped index. bindItem fills the title, subtitles
 * and button from the item's VCheckupCardDTO and sets a click that posts an event and opens the
 * card url. setHighlightText colours one span-tagged stretch of the first subtitle and removes the
 * tags.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.iteminfo.HCBeforeCheckItemInfo;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.medical.mainpage.ventity.VCheckupCardDTO;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class HCBeforeCheckDelegate extends BaseDelegate {
    public HCBeforeCheckDelegate(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List items, int position) {
        // The holder came from this delegate's createViewHolder, since the manager selects the
        // delegate by the holder's view type. The unchecked list must hold HCBeforeCheckItemInfo
        // items at this type, or bindItem throws a ClassCastException.
        bindItem((ViewHolder) holder, items, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_check_before, parent, false);
        return new ViewHolder(view);
    }

    /**
     * position indexes items directly; when looping, the manager has already reduced the adapter
     * position modulo the list size.
     */
    public void bindItem(ViewHolder holder, List<HCBeforeCheckItemInfo> items, final int position) {
        final HCBeforeCheckItemInfo item = items.get(position);
        // A null item, or a null card below, returns before any view or listener is touched.
        if (item == null) {
            return;
        }
        final VCheckupCardDTO checkupCard = item.checkupCard;
        if (checkupCard == null) {
            return;
        }
        if (TextUtils.isEmpty(checkupCard.title)) {
            holder.titleView.setText("");
        } else {
            holder.titleView.setText(checkupCard.title);
        }
        // At most two subtitle lines are used in total: when both A and B are set each gets one
        // line, and a subtitle shown alone may wrap to two.
        if (TextUtils.isEmpty(checkupCard.subTitleA)) {
            holder.subtitleAView.setText("");
            holder.subtitleAView.setVisibility(View.GONE);
        } else {
            holder.subtitleAView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(checkupCard.subTitleB)) {
                holder.subtitleAView.setMaxLines(2);
            } else {
                holder.subtitleAView.setMaxLines(1);
            }
            // Only subTitleA passes through the span parser; subTitleB below is set as plain text.
            setHighlightText(holder.subtitleAView, checkupCard.subTitleA);
        }
        if (TextUtils.isEmpty(checkupCard.subTitleB)) {
            holder.subtitleBView.setVisibility(View.GONE);
            holder.subtitleBView.setText("");
        } else {
            holder.subtitleBView.setVisibility(View.VISIBLE);
            holder.subtitleBView.setText(checkupCard.subTitleB);
            if (TextUtils.isEmpty(checkupCard.subTitleA)) {
                holder.subtitleBView.setMaxLines(2);
            } else {
                holder.subtitleBView.setMaxLines(1);
            }
        }
        // An empty buttonName hides the button but leaves its previous text, which is not seen
        // while it is GONE.
        if (TextUtils.isEmpty(checkupCard.buttonName)) {
            holder.buttonView.setVisibility(View.GONE);
        } else {
            holder.buttonView.setVisibility(View.VISIBLE);
            holder.buttonView.setText(checkupCard.buttonName);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail
                        .getInstance()
                        .onClickEventEnter(
                                v, HCBeforeCheckDelegate.class);
                MPEvent.create(context)
                        .setLabel("app.medmain.physicalexam." + position)
                        .addDefaultParams()
                        .addParam("floorIndex", position)
                        .post();
                // The event is posted before the card url is handed to SchemeUtil, with a null
                // first argument.
                SchemeUtil.openScheme(null, context, checkupCard.url);
            }
        });
    }

    // Text between <span> and </span> is shown highlighted, the tags themselves are removed
    private void setHighlightText(TextView textView, String text) {
        if (text == null) {
            textView.setText("");
            return;
        }
        // Only the first opening tag and the first closing tag are used; if either is missing, the
        // raw text, tags included, is displayed.
        int start = text.indexOf("<span>");
        int end = text.indexOf("</span>");
        if (start == -1 || end == -1) {
            textView.setText(text);
        } else {
            // The offsets skip the 6-character opening tag and the 7-character closing tag. For
            // "x<span>yz</span>", start is 1 and end is 9, so "x" + "yz" + "" becomes "xyz".
            String highlightText = text.substring(start + 6, end);
            String beforeHighlightText = text.substring(0, start);
            String afterHighlightText = text.substring(end + 7, text.length());
            SpannableString spannableString = new SpannableString(beforeHighlightText + highlightText + afterHighlightText);
            // The spans address the joined string. The highlight runs from start to end - 6,
            // because removing the opening tag shifts it left by 6. The tail stops at
            // text.length() - 13, the length after both tags are dropped. For the example that is
            // [0,1), [1,3) and [3,3).
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F00")), start, end - 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), end - 6, text.length() - 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
        }
    }

    static class ViewHolder extends BaseViewHolder {
        private TextView titleView;
        private TextView subtitleAView;
        private TextView subtitleBView;
        private TextView buttonView;
        private ImageView bgView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitleAView = (TextView) itemView.findViewById(R.id.subtilte_a);
            subtitleBView = (TextView) itemView.findViewById(R.id.subtilte_b);
            buttonView = (TextView) itemView.findViewById(R.id.btn_go);
            bgView = (ImageView) itemView.findViewById(R.id.bg_hc);
        }
    }
}
