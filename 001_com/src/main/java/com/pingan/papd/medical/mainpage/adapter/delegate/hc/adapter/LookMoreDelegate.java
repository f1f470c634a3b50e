/*
 * Builds the look-more row, whose title is a resource prefix, the item's count and a resource
 * suffix, with the count drawn in its own colour. bindItem composes this text and sets the colour
 * spans, using countDigits to learn how many characters the number takes. A click posts the same
 * physical-exam event as the card delegates and opens item.getLabel() as a scheme.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.iteminfo.LookMoreItemInfo;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class LookMoreDelegate extends BaseDelegate {
    public LookMoreDelegate(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List items, int position) {
        // The holder is one made by createViewHolder here, and every item at this view type must
        // be a LookMoreItemInfo for the typed parameter to hold.
        bindItem((ViewHolder) holder, items, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_check_more, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, List<LookMoreItemInfo> items, final int position) {
        final LookMoreItemInfo item = items.get(position);
        if (item == null) {
            return;
        }
        // The title is concatenated as prefix + count + suffix, so where the count lands depends
        // on the prefix length.
        StringBuilder sbTitleText = new StringBuilder();
        sbTitleText.append(context.getResources().getString(R.string.medical_health_check_more_before));
        sbTitleText.append(item.getCount());
        sbTitleText.append(context.getResources().getString(R.string.medical_health_check_more_after));
        SpannableString ssTitleText = new SpannableString(sbTitleText.toString());
        // The fixed 3 is the prefix length the spans assume. [0,3) gets the plain colour, [3, 3 +
        // digits) gets the highlight, and the rest up to the full length is plain again. A count
        // of 42 gives [0,3), [3,5) and [5, length).
        ssTitleText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssTitleText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F00")), 3, 3 + countDigits(item.getCount()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssTitleText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 3 + countDigits(item.getCount()), sbTitleText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.titleView.setText(ssTitleText);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail
                        .getInstance()
                        .onClickEventEnter(
                                v, LookMoreDelegate.class);
                MPEvent.create(context)
                        .setLabel("app.medmain.physicalexam." + position)
                        .addDefaultParams()
                        .addParam("floorIndex", position)
                        .post();
                // The label, not a url field, is what gets opened as the scheme.
                SchemeUtil.openScheme(null, context, item.getLabel());
            }
        });
    }

    /**
     * Counts the decimal digits of the count by dividing by powers of ten from 100000 downward and
     * stopping at the first nonzero quotient. For 4711, 100000 and 10000 give 0, and 1000 gives 4,
     * so the result is 4. Zero falls through to 1, which matches "0".
     */
    private int countDigits(int number) {
        if ((number / 100000) > 0) {
            return 6;
        } else if ((number / 10000) > 0) {
            return 5;
        } else if ((number / 1000) > 0) {
            return 4;
        } else if ((number / 100) > 0) {
            return 3;
        } else if ((number / 10) > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Caches the one title view so binds skip the lookup.
     */
    static class ViewHolder extends BaseViewHolder {
        private TextView titleView;
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
