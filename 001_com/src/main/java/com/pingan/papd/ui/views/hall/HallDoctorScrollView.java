/*
 * Shows one doctor tag as a header bar above a horizontally scrolling row of doctor cards, and
 * reports taps through an OnViewClickListener. setData copies the tag's doctors into
 * mDoctorListInfo, which is the same list instance the inner DoctorListAdapter reads. It then
 * refreshes the header text and notifies the adapter. Card taps go from each ViewHolder to the
 * MyItemClickListener set in initView, which looks the doctor up by position and forwards it.
 * Header taps forward the tag through onMore. Whenever the adapter creates a card, the
 * RecyclerView's height is reset from getViewHolderHeight.
 */
package com.pingan.papd.ui.views.hall;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.imagelib.loader.core.ImageLoaderProvider;
import com.imagelib.loader.display.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorTag;
import com.ixrovo.hm.sdk.android.entity.TagDoctorsList;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.consultation.util.ConsultationCapabilityUtils;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;
import com.pingan.papd.listener.RecyclerOnScrollListener;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

public class HallDoctorScrollView extends LinearLayout {
    /**
     * Thumbnail size passed to ImageUtils.getThumbnailFullPath when each avatar is loaded.
     */
    private static final String DOCTOR_IMAGE_SIZE = "300x300";
    /**
     * When a doctor's first tag has this tagType, onBindViewHolder adds the heart icon after the
     * name.
     */
    public static final int JUSTICE_TYPE = 3;
    private RecyclerView hall_dept_rv;
    private DoctorListAdapter mAdapter;
    OnViewClickListener mListener;
    TagDoctorsList tagDoctorsList;
    /**
     * Shared by reference with mAdapter and never reassigned; setData refills it in place so the
     * adapter keeps seeing the current rows.
     */
    List<DoctorInfo> mDoctorListInfo = new ArrayList<>();
    private TextView hall_dept_tag_tv;
    private ViewGroup hall_dept_tag_bar;

    public HallDoctorScrollView(Context context) {
        super(context);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HallDoctorScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public HallDoctorScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View contentView = inflate(getContext(),R.layout.hall_doctor_scroll_view, this);
        hall_dept_tag_tv = (TextView) contentView.findViewById(R.id.hall_dept_tag_tv);
        hall_dept_tag_bar = (ViewGroup) contentView.findViewById(R.id.hall_dept_tag_bar);
        hall_dept_tag_bar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The More tap is dropped until a listener is set and setData has stored a tag
                // whose doctorTag is non-null.
                if(mListener != null){
                    if(tagDoctorsList != null && tagDoctorsList.doctorTag != null){
                        mListener.onMore(tagDoctorsList.doctorTag);
                    }
                }
            }
        });

        hall_dept_rv = (RecyclerView) contentView.findViewById(R.id.hall_dept_rv);

        // The adapter receives mDoctorListInfo itself rather than a copy, which is why setData
        // mutates that list instead of replacing it.
        mAdapter = new DoctorListAdapter(mDoctorListInfo);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hall_dept_rv.setLayoutManager(manager);
        hall_dept_rv.setAdapter(mAdapter);
        hall_dept_rv.addItemDecoration(new BaseItemDecoration());
        hall_dept_rv.setOnScrollListener(new RecyclerOnScrollListener(ImageLoaderProvider.getImageLoader(), true, true));
        // This runs before the RecyclerView lays out any rows, which matters because each
        // ViewHolder captures the adapter's listener in its constructor.
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void OnItemClickListener(View v, int position) {
                // The tagDoctorsList check means a tap is forwarded only after setData has
                // accepted a non-null argument.
                if(mListener != null && tagDoctorsList != null){
                    mListener.onItemClick(mDoctorListInfo.get(position));
                }
            }
        });
    }

    /**
     * The header text changes only when a tag is present; otherwise the previous text stays.
     */
    private void updateView() {
        if(hall_dept_tag_tv != null && tagDoctorsList != null && tagDoctorsList.doctorTag != null){
            hall_dept_tag_tv.setText(tagDoctorsList.doctorTag.tagName);
        }
        invalidate();
    }

    /**
     * A null argument is ignored and the current state is kept. A null or empty doctor list hides
     * the whole view and leaves mDoctorListInfo and the adapter untouched. Otherwise the view is
     * shown, the shared list is replaced in place, the header is refreshed, and the adapter is
     * told that all rows changed.
     */
    public void setData(TagDoctorsList tagDoctorsList) {
        if(tagDoctorsList == null){return;}
        this.tagDoctorsList = tagDoctorsList;
        if(tagDoctorsList.doctorInfoList == null || tagDoctorsList.doctorInfoList.isEmpty()){
            setVisibility(GONE);
            invalidate();
            return;
        }
        setVisibility(VISIBLE);
        mDoctorListInfo.clear();
        mDoctorListInfo.addAll(tagDoctorsList.doctorInfoList);
        updateView();
        mAdapter.notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnViewClickListener{
        void onItemClick(DoctorInfo model);
        void onMore(DoctorTag tag);
    }

    class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.ViewHolder> {
        private List<DoctorInfo> listData;
        private MyItemClickListener itemClickListener;

        public DoctorListAdapter(List<DoctorInfo> listData) {
            this.listData = listData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = View.inflate(viewGroup.getContext(), R.layout.hall_doctor_info_view, null);
            ViewHolder viewHolder = new ViewHolder(view, itemClickListener);
            // Each new holder resets the RecyclerView to full width, with its height taken from
            // getViewHolderHeight so the row fits one card.
            RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    getViewHolderHeight(viewHolder)
            );
            hall_dept_rv.setLayoutParams(params);
            return viewHolder;
        }

        public void setOnItemClickListener(MyItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Every view of the recycled holder is written on each bind, including the status
            // icon, the name drawable and empty department text. This means nothing from a
            // previous doctor stays visible.
            DoctorInfo doctorInfo = listData.get(position);
            ImageLoader2.displayImage(getContext(), holder.hall_doc_avatar, ImageUtils.getThumbnailFullPath(doctorInfo.imgUrl, DOCTOR_IMAGE_SIZE), R.drawable.default_doctor);
            holder.hall_doc_name.setText(doctorInfo.name);
            holder.hall_doc_title.setText(doctorInfo.position);
            //设置科室名称
            holder.hall_doc_dept_name.setText(TextUtils.isEmpty(doctorInfo.deptName) ? "" : doctorInfo.deptName);
            //设置医生头像在线状态
            doctorStatus(
                    doctorInfo.userOnlineStatusEnums,
                    ConsultationCapabilityUtils.isCapabilityEnabled(ConsultationCapabilityUtils.videoDoctor, doctorInfo.capSwitchBits),
                    holder.hall_doc_avatar,
                    holder.hall_doctor_offline
            );
            //设置正义医生标记
            if (null != doctorInfo.tags && doctorInfo.tags.size() > 0 && doctorInfo.tags.get(0).tagType == JUSTICE_TYPE) {
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; without this the icon would have empty bounds.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_heart);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.hall_doc_name.setCompoundDrawables(null, null, drawable, null);
            }else{
                // Clearing is needed because recycled holders may still carry the heart from an
                // earlier doctor.
                holder.hall_doc_name.setCompoundDrawables(null, null, null, null);
            }
        }

        /**
         * An empty status, or exactly OFFLINE, counts as offline: the avatar is masked and the
         * shared icon shows the offline tag. Any other status removes the mask. In that case the
         * same icon shows the video badge when the video capability bit is on, and is hidden
         * otherwise.
         */
        public void doctorStatus(String doctorOnlinStatus, boolean openVideoCapSwitch, CircleImageView avatar, ImageView offlineIcon) {
            if (TextUtils.isEmpty(doctorOnlinStatus) || doctorOnlinStatus.equals("OFFLINE")) {
                avatar.showMaskDefaultColor();//遮罩显示
                offlineIcon.setImageResource(R.drawable.doctor_tag_offline);//离线图片标签
                offlineIcon.setVisibility(VISIBLE);
            } else {
                avatar.hideMask();//遮罩不显示
                if (openVideoCapSwitch) {//判断是否开启视频
                    offlineIcon.setImageResource(R.drawable.icon_video);
                    offlineIcon.setVisibility(VISIBLE);
                }else{
                    offlineIcon.setVisibility(GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (listData != null) {
                return listData.size();
            }
            return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView hall_doc_name;
            TextView hall_doc_title;
            TextView hall_doc_dept_name;
            CircleImageView hall_doc_avatar;
            ImageView hall_doctor_offline;

            /**
             * The click handler reads the holder's position at click time, not at bind time. It
             * calls the listener captured at creation without a null check.
             */
            public ViewHolder(View itemView, final MyItemClickListener listener) {
                super(itemView);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClickListener(v, getPosition());
                    }
                });
                hall_doc_avatar = (CircleImageView) itemView.findViewById(R.id.hall_doc_avatar);
                hall_doc_name = (TextView) itemView.findViewById(R.id.hall_doc_name);
                hall_doc_title = (TextView) itemView.findViewById(R.id.hall_doc_title);
                hall_doc_dept_name = (TextView) itemView.findViewById(R.id.hall_doc_dept_name);
                hall_doctor_offline = (ImageView) itemView.findViewById(R.id.iv_doctor_offline);
            }
        }
    }

    interface MyItemClickListener {
        void OnItemClickListener(View v, int position);
    }

    /**
     * Adds the top margin, padding twice, the line height twice, three times the name font height,
     * and the minimum avatar height. For example, with dimens of 36, 24 and 6 px, a 40 px font
     * height and a 120 px minimum, the result is 36 + 48 + 12 + 120 + 120 = 336 px. The font
     * height comes from the name TextView's paint.
     */
    public int getViewHolderHeight(DoctorListAdapter.ViewHolder viewHolder){
        int itemMarginTop = getResources().getDimensionPixelSize(R.dimen.padding_12dp);
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.padding_8dp);
        int marginLineLayout = getResources().getDimensionPixelSize(R.dimen.height_line_2dp);
        int doc_head_min_height = getResources().getDimensionPixelSize(R.dimen.hd_sort_item_min_height);

        TextView doc_dpart_txview = viewHolder.hall_doc_name;
        Paint docNamePaint = doc_dpart_txview.getPaint();
        int docNameTextHeight = BitmapHelper.getFontHeight(docNamePaint);

        return itemMarginTop + itemPadding * 2 + marginLineLayout * 2 + (docNameTextHeight * 3) + doc_head_min_height;
    }

    public class BaseItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Read once, when the decoration is built.
         */
        int lastOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_10dp);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the later set call decides the result: each card gets lastOffset of space on
            // its left and right, and none above or below.
            outRect.set(0,0,0,lastOffset);
            outRect.set(lastOffset,0,lastOffset,0);
        }
    }
}
