/*
 * Shows one row per InquiryLayerData: a title bar for a tag and, below it, a horizontal
 * RecyclerView of that tag's doctors, fed to an InquiryVideoDoctorAdapter. getView inflates a row
 * or reuses one, and LayerHolder binds it. The holder stores the row's TagInfo as the title view's
 * tag, and the shared clickListener reads it back to open a video-doctor search for that tag. A
 * tap on a doctor is logged and passed on as a DoctorItem to the OnItemClickListener. Each holder
 * copies that listener only when its row is first inflated, so call setOnItemClickListener before
 * rows are created; later calls do not reach existing rows.
 */
package com.pingan.consultation.widget.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DoctorTag;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.util.ConsultType;
import com.pingan.consultation.widget.DividerItemDecoration;
import com.pingan.consultation.widget.inquiry.RecyclerViewClickListener;
import com.pingan.entity.api.bean.DoctorItem;
import com.pingan.entity.api.bean.InquiryLayerData;
import com.pingan.entity.api.bean.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class InquiryVideoLayerAdapter extends BaseAdapter {

    /**
     * The adapter's own list: setData copies entries into it, so later changes to the caller's
     * list do not show until setData is called again.
     */
    private ArrayList<InquiryLayerData> datas;
    private LayoutInflater inflater;

    int[] doctorSearchOptions;
    Context context;

    public InquiryVideoLayerAdapter(Context context, int[] doctorSearchOptions) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<InquiryLayerData>();
        this.doctorSearchOptions = doctorSearchOptions;
    }

    /**
     * A null argument is ignored and the current rows stay on screen, while an empty list clears
     * every row.
     */
    public void setData(List<InquiryLayerData> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Returns the position itself, not the InquiryLayerData; position 3 gives the Integer 3.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayerHolder holder = null;
        // A recycled row already carries its LayerHolder as its tag, so only a new row builds a
        // holder and wires the two listeners.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inquiry_video_layer, parent, false);
            holder = new LayerHolder(convertView, clickListener, mOnItemClickLitener);
            convertView.setTag(holder);
        } else {
            holder = (LayerHolder) convertView.getTag();
        }

        holder.bindData(datas.get(position));

        return convertView;
    }

    private OnItemClickListener mOnItemClickLitener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickListener {

        void onItemClick(DoctorItem doctorTag);

        void onItemLongClick(DoctorItem doctorTag);
    }

    /**
     * Shared by every row's title bar. It returns when the view's tag is not a TagInfo, which is
     * the case when the bound row had no tagInfo. Otherwise it logs the event, copies id, name and
     * type into a DoctorTag, and starts the intent from ConsultIntentFactory with the video-doctor
     * consult type and the constructor's search options.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof TagInfo)) {
                return;
            }

            EventTracker.onEvent(v.getContext(), "pajk_cons_video_doc_all");
            TagInfo tagInfo = (TagInfo) v.getTag();
            DoctorTag doctorTag = new DoctorTag();
            doctorTag.tagId = tagInfo.id;
            doctorTag.tagName = tagInfo.name;
            doctorTag.tagType = tagInfo.type;
            context.startActivity(ConsultIntentFactory.create(context, doctorTag, ConsultType.videoDoctor.value, doctorSearchOptions));
        }
    };

    /**
     * Owns one row's views and its own doctor adapter, which is reused with the row and refilled
     * on each bind.
     */
    static class LayerHolder {
        private View titleLayout;
        OnItemClickListener listener;
        private RecyclerView recycleView;
        private TextView titleView;
        InquiryVideoDoctorAdapter adapter;


        private LayerHolder(View convertView, View.OnClickListener listener, OnItemClickListener mOnItemClickLitener) {
            this.listener = mOnItemClickLitener;
            titleLayout = convertView.findViewById(R.id.layer_item_layout);
            titleLayout.setOnClickListener(listener);

            recycleView = (RecyclerView) convertView.findViewById(R.id.layer_item_recycleView);
            titleView = (TextView) convertView.findViewById(R.id.layer_item_title);


            recycleView.setHasFixedSize(true);
            // horizontal list
            recycleView.setLayoutManager(new LinearLayoutManager(convertView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // divider between items
            final RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(convertView.getContext(), 0, false);
            ((DividerItemDecoration) itemDecoration).setDividerHeight(15);
            recycleView.addItemDecoration(itemDecoration);
            // set adapter
            adapter = new InquiryVideoDoctorAdapter(convertView.getContext());
            recycleView.setAdapter(adapter);
            // recyclerViewItemClickListener is a field initializer, and Java runs those before the
            // constructor body, so it is already set when passed here.
            recycleView.addOnItemTouchListener(new RecyclerViewClickListener(recycleView, recyclerViewItemClickListener));

        }

        /**
         * A null list leaves the row showing whatever it last held. A null tagInfo leaves the
         * title text unchanged but sets the title's tag to null, so clickListener ignores taps on
         * it.
         */
        private void bindData(InquiryLayerData list) {
            if (list != null) {
                if (list.tagInfo != null) {
                    titleView.setText(list.tagInfo.name);
                }
                titleLayout.setTag(list.tagInfo);
                adapter.setData(list.doctors);
            }

        }

        private RecyclerViewClickListener.OnRecyclerViewItemClickListener recyclerViewItemClickListener = new RecyclerViewClickListener.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                // Reads the doctor through this holder's adapter, so the position indexes the list
                // last passed to adapter.setData. Long clicks do nothing.
                DoctorItem doctorItem = LayerHolder.this.adapter.getItem(position);
                EventTracker.onEvent(view.getContext(), "pajk_cons_video_doc_pic");
                if (listener != null) {
                    listener.onItemClick(doctorItem);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.Adapter adapter, View view, int position) {
            }
        };
    }
}
