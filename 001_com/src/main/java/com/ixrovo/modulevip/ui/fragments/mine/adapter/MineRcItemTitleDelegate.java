/*
 * Builds and fills section-title rows for the mine list from entries whose payload is an RCBooth.
 * Each holder inflates the title layout once and attaches a listener to the right-hand icon that
 * opens the link stored by the most recent bind. bind takes the booth's first showcase for the
 * title, the optional summary and the optional link, hiding the icon or summary when its text is
 * empty. It hides the whole title block when the payload is not a booth or has no usable first
 * showcase.
 */
package com.ixrovo.modulevip.ui.fragments.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.modulevip.R;
import com.valrato.SchemaBridgeHelper;

import java.io.Serializable;
import java.util.List;

public class MineRcItemTitleDelegate implements IMineDelegate {

    private Context context;

    public MineRcItemTitleDelegate(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecycleViewHolder createViewHolder(ViewGroup viewGroup, int position) {
        return createTitleViewHolder(viewGroup, position);
    }

    @Override
    public void bindViewHolder(BaseRecycleViewHolder viewHolder, List entries, int position) {
        // The cast relies on the manager choosing the delegate by the holder's own view type,
        // which is the type this delegate created it for.
        bindTitleItem((MineRcItemTitleDelegate.MineRcItemTitleViewHolder) viewHolder, entries, position);
    }

    public MineRcItemTitleViewHolder createTitleViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutView = inflater.inflate(R.layout.vip_mine_medical_services_title, viewGroup, false);
        MineRcItemTitleViewHolder viewHolder = new MineRcItemTitleViewHolder(context, layoutView);
        return viewHolder;
    }

    public void bindTitleItem(final MineRcItemTitleViewHolder holder, final List<MineItemEntry> entries, final int position) {
        // No extra data is needed, so null fills the Void parameter.
        holder.bind(entries, position, null);
    }

    class MineRcItemTitleViewHolder extends BaseRecycleViewHolder<List<MineItemEntry>, Void> {

        RelativeLayout titleLayout;
        TextView titleView;
        ImageView rightIcon;
        TextView summaryView;
        /**
         * Link for the icon click. It is reset on each bind, so a recycled holder does not open a
         * previous row's link.
         */
        String schemaUrl;

        public MineRcItemTitleViewHolder(Context context, View itemView) {
            super(context, itemView);


            titleLayout = (RelativeLayout)itemView.findViewById(R.id.ll_title);
            titleView = (TextView)titleLayout.findViewById(R.id.tv_title);
            summaryView = (TextView)titleLayout.findViewById(R.id.tv_summary);
            rightIcon = (ImageView)titleLayout.findViewById(R.id.iv_right_icon);
            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MineRcItemTitleDelegate.class);
                    // Does nothing when the current row has no link, including rows whose title
                    // block was hidden.
                    if ( !TextUtils.isEmpty(schemaUrl)){
                        SchemaBridgeHelper.openSchema(MineRcItemTitleViewHolder.this.context, schemaUrl);
                    }
                }
            });
        }

        @Override
        public void bind(List<MineItemEntry> entries, int position, Void extra) {
            // Cleared first, because the early exits below leave it unset.
            schemaUrl = null;
            Serializable data = entries.get(position).data;
            // The do/while(false) lets break jump to the shared hide step below, while a fully
            // bound booth returns before reaching it.
            do{
                if ( data instanceof RCBooth){
                    RCBooth booth = (RCBooth) data;
                    // A null list, an empty list or a null first element counts as nothing to
                    // show. For example, showcases = [null, x] hides the block even though x
                    // exists.
                    if ( null == booth.showcases || booth.showcases.size() <=0 || null
                            == booth.showcases.get(0) ){
                        break;
                    }
                    RCShowcase showcases = booth.showcases.get(0);
                    titleLayout.setVisibility(View.VISIBLE);
                    titleView.setText(showcases.title);
                    // The icon is shown only when the showcase carries a link, matching the click
                    // handler's empty check.
                    if ( TextUtils.isEmpty(showcases.operationContent)){
                        rightIcon.setVisibility(View.GONE);
                    }else{
                        rightIcon.setVisibility(View.VISIBLE);
                    }
                    schemaUrl = showcases.operationContent;

                    if ( TextUtils.isEmpty(showcases.summary)){
                        summaryView.setVisibility(View.GONE);
                    }else{
                        summaryView.setText(showcases.summary);
                        summaryView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }while(false);
            // Also reached for payloads that are not booths, so any other data type yields a
            // hidden title.
            titleLayout.setVisibility(View.GONE);
        }

        /**
         * Left empty; the icon's own listener handles taps.
         */
        @Override
        public void onClick(View v) {

        }
    }
}
