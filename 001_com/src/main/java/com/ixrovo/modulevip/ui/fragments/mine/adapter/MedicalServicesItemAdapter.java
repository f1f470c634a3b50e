/*
 * Shows up to ten showcase entries as image-and-title cells in a RecyclerView and reports taps on
 * them. setItems swaps the list and refreshes the view. onCreateViewHolder inflates one cell
 * layout per holder. onBindViewHolder hands the position to the holder, which loads a 50x50
 * thumbnail, sets the title and stores the showcase's link and title as the item view's tag. The
 * click listener is attached once per holder; it reads that tag back, opens the link through
 * SchemaBridgeHelper and logs a click event with a fixed source name and the tapped title.
 */
package com.ixrovo.modulevip.ui.fragments.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulevip.R;
import com.valrato.SchemaBridgeHelper;
import com.pingan.common.EventHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedicalServicesItemAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Event id and source value sent with every cell click.
     */
    private final String eventId = "pajk_public_my_tab_click";
    private final String sourceName = "pdmine";

    /**
     * Showcases to display, at most 10 of them are shown
     */
    private List<RCShowcase> items = new ArrayList<>();

    //uil image loading placeholder
    private final int placeholderResId = R.drawable.icon_load_default;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((MedServicesViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    public MedicalServicesItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The second argument is the view type RecyclerView passes in. It is ignored, since every cell
     * uses the same layout.
     */
    public MedServicesViewHolder createItemViewHolder(ViewGroup viewGroup, int position) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.vip_mine_medical_services_item, viewGroup, false);
        MedServicesViewHolder vh = new MedServicesViewHolder(layoutView);
        return vh;
    }

    /**
     * Bind the view in custom view holder
     *
     * @param viewHolder the custom viewHolder
     * @param position the adapter position
     */
    public void bindItemViewHolder(final MedServicesViewHolder viewHolder, final int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Caps the count at ten, so a list of 15 showcases shows only its first 10 positions. A
        // null list counts as zero.
        return items == null ? 0 : ( items.size() <= 10 ? items.size() : 10 );
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next refresh.
     */
    public void setItems(List<RCShowcase> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * ViewHolder which caches the view components
     */
    class MedServicesViewHolder extends RecyclerView.ViewHolder {
        // status image view
        ImageView statusImage;

        // status description
        TextView statusDesc;

        public MedServicesViewHolder(View itemView) {
            super(itemView);

            statusImage = (ImageView) itemView.findViewById(R.id.iv_status_img);
            statusDesc = (TextView) itemView.findViewById(R.id.tv_status_desc);

            // The listener is set once and reads its data from the view's tag at click time, so a
            // recycled holder acts on whatever bind last stored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, MedicalServicesItemAdapter.class);
                    Object tag = view.getTag();
                    String schemaUrl = "";
                    String title ="";
                    // Without a DataWrapper tag, the link and title stay empty strings, yet the
                    // schema is still opened and the event is still sent.
                    if ( tag instanceof DataWrapper ) {
                        schemaUrl = ((DataWrapper) tag).operationContent;
                        title  = ((DataWrapper) tag).title;
                    }
                    SchemaBridgeHelper.openSchema(context, schemaUrl);
                    HashMap<String, Object> attributes = new HashMap<String, Object>();
                    attributes.put("source", sourceName);
                    attributes.put("ball_nm", title);
                    EventHelper.onEvent(context, eventId, attributes);

                }
            });
        }

        public void bind(int position) {
            // A null showcase leaves the views and tag as they were, so a recycled holder keeps
            // the content and click target of its previous item.
            RCShowcase showcase = items.get(position);
            if (showcase != null) {
                // load image
                ImageLoaderUtil.loadImage(context, statusImage, ImageUtils.getThumbnailFullPath(showcase.imgUrl, "50x50"), placeholderResId);
                statusDesc.setText(showcase.title);
                itemView.setTag(new DataWrapper(showcase.operationContent, showcase.title));
            }
        }
    }

    /**
     * Link and title pair kept in the item view's tag between bind and click.
     */
    class DataWrapper{
        public DataWrapper(String operationContent, String title){
            this.operationContent = operationContent;
            this.title = title;
        }
        String operationContent;

        String title;
    }

}
