/*
 * Adapter for the doctor cards in the free consultation list. Each card shows the doctor's name,
 * job title, hospital and clinic note over a background image, plus a gif when the reception state
 * is "1". It keeps the list handed in by reference, so the owner can refill that list and call
 * notifyDataSetChanged. A card click records a crash-trail entry and a tracking event with the
 * index and doctor id, then opens the item's jump URL.
 */
package com.pingan.papd.hmp.adapter.v8;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.FamousDocFreeConsult;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.utils.SchemeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class FamousDocFreeConsultItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared with the caller and read on each getItemCount; a null list counts as 0 items.
     */
    public List<FamousDocFreeConsult.ItemData> items;

    public FamousDocFreeConsultItemAdapter(Context ctx, List<FamousDocFreeConsult.ItemData> items) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the card root gets default layout params from the
        // RecyclerView.
        View rootView = inflater.inflate(R.layout.main_page_famous_doc_free_consult_item, null);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        final FamousDocFreeConsult.ItemData item = items.get(position);
        holder.nameText.setText(item.doctorName);
        holder.professionalText.setText(item.jobTitleName);
        holder.descText.setText(item.hospitalName);
        holder.orderDescText.setText(item.doctorClinicDesc);
        String image = ImageUtils.getThumbnailFullPath(item.largeImage, "");
        DelegateImageLoader.getInstance().load(context,image,holder.backgroundImage);

        // Captures the bind-time position and item, so the reported index is where the card sat
        // when it was bound.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FamousDocFreeConsultItemAdapter.class);
                reportItemClick(position, item);
                SchemeUtil.openScheme(null, context, item.jumpUrl);
            }
        });

        // Only the exact string "1" shows the gif; null or any other value hides it. Both branches
        // set visibility, so a recycled card never keeps the previous state.
        if("1".equals(item.receptionState)){
            holder.messageGif.setVisibility(View.VISIBLE);
        }else{
            holder.messageGif.setVisibility(View.GONE);
        }

    }

    private void reportItemClick(int position, FamousDocFreeConsult.ItemData item) {
        Map<String, Object> map = new HashMap<>();
        // Zero-based index sent as a string; the third card reports "2".
        map.put("index", position + "");
        map.put("doctorid", item.doctorId + "");
        EventHelper.trackEventWithMap(context, "pajk_med_home_famousdoclive_click", map);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView backgroundImage;
        TextView nameText;
        TextView professionalText;
        TextView descText;
        LinearLayout orderLayout;
        RelativeLayout cardLayout;
        ImageView addIcon;
        TextView orderDescText;
        GifImageView messageGif;

        public ViewHolder(View itemView) {
            super(itemView);
            backgroundImage = (ImageView) itemView.findViewById(R.id.doc_bg);
            nameText = (TextView) itemView.findViewById(R.id.doc_name);
            professionalText = (TextView) itemView.findViewById(R.id.doc_professional);
            descText = (TextView) itemView.findViewById(R.id.doc_desc);
            orderLayout = (LinearLayout) itemView.findViewById(R.id.order);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.card);
            addIcon = (ImageView) itemView.findViewById(R.id.add_icon);
            orderDescText = (TextView) itemView.findViewById(R.id.order_desc);
            messageGif = (GifImageView) itemView.findViewById(R.id.riv_msg);
        }
    }
}
