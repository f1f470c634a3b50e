/*
 * Delegate for the page footer that shows legal text from a LegalItemInfo's widget content in one
 * TextView. Two seconds after binding, that text becomes an endlessly scrolling marquee. The
 * untyped onCreateItemViewHolder and onBindItemViewHolder forward to the typed createViewHolder
 * and bindViewHolder. It extends the mainpage adapter's BaseDelegate, not the hmp one that
 * DefaultDelegate uses.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentLegalBottom;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.LegalItemInfo;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class FooterDelegate extends BaseDelegate {

    public FooterDelegate(Context context) {
        super(context);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_mp_footer_layout, parent, false);
        return new ViewHolder(context, view);
    }

    /**
     * The element at position is cast to LegalItemInfo on get, so the list must hold one there. A
     * null entry, missing widget content, null converted content or empty legal text each leave
     * the holder's current text unchanged.
     */
    public void bindViewHolder(ViewHolder holder, List<LegalItemInfo> item, int position) {
        LegalItemInfo legalItemInfo = item.get(position);
        if (legalItemInfo == null) {
            return;
        }
        DCWidgetModuleInfo dcWidgetModuleInfo = legalItemInfo.getData();
        if (dcWidgetModuleInfo.realWidgetContent == null) {
            return;
        }
        DCWidgetContentLegalBottom bottom = dcWidgetModuleInfo.realWidgetContent.toRealDCWidgetContent();
        if (bottom != null && !TextUtils.isEmpty(bottom.legalCase)) {
            holder.legalCaseText.setText(bottom.legalCase);
            // Each bind posts a new delayed runnable on the TextView. The focusable flags let it
            // take focus, which a MARQUEE ellipsize needs in order to scroll, and -1 repeats the
            // scroll forever.
            holder.legalCaseText.postDelayed(() -> {
                holder.legalCaseText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.legalCaseText.setFocusable(true);
                holder.legalCaseText.setFocusableInTouchMode(true);
                holder.legalCaseText.setMarqueeRepeatLimit(-1);
            }, 2000);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder baseViewHolder, List item, int index) {
        // The holder must come from createViewHolder, or the cast throws.
        bindViewHolder((ViewHolder) baseViewHolder, item, index);
    }

    public class ViewHolder extends BaseViewHolder<View> {

        private TextView legalCaseText;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            legalCaseText = findView(itemView, R.id.legal_case);
        }
    }
}
