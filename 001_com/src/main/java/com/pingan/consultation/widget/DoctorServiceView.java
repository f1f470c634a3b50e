/*
 * Compound view that inflates a grid layout into itself and shows doctor services through an inner
 * adapter. Each cell shows a description and either a light or a dark icon. setPrescriptionData
 * builds the items from two parallel resource arrays and passes them to setData, which appends to
 * the adapter's list. Grid taps are looked up in the adapter by position and forwarded to
 * whichever OnItemClickListener was set last, either directly or adapted from an
 * IMoreWidgetClickListener.
 */
package com.pingan.consultation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.consultation.model.DoctorServiceType;
import com.pingan.views.AutoGridView;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.ui.adapter.AkBaseAdapter;

/**
 * @描述: 医生服务视图控件。
 */
public class DoctorServiceView extends LinearLayout {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 入口视图
     */
    private View mView;
    /**
     * 服务列表控件
     */
    AutoGridView autoGridView;
    /**
     * 适配器
     */
    DoctorServiceGridAdapter mAdapter;
    /**
     * 服务列表 item 监听
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * Every constructor calls initView, so the grid and adapter exist as soon as the view is
     * created.
     */
    public DoctorServiceView(Context context) {
        super(context);
        initView();
    }

    public DoctorServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DoctorServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化控件
     */
    public void initView(){
        // With this as root, the layout is attached to this view and the view itself is returned,
        // so findViewById searches the inflated children.
        mView = this.inflate(getContext(), R.layout.widget_view_grid, this );
        mContext = getContext();
        autoGridView = (AutoGridView) mView.findViewById(R.id.gv_widget);
        mAdapter = new DoctorServiceGridAdapter(mContext);
        if(autoGridView != null)
            autoGridView.setAdapter(mAdapter);
        // Requires the layout to contain gv_widget as an AutoGridView; this call has no null
        // check.
        autoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at tap time, so one set later still applies, and taps
                // before then are ignored.
                if(mOnItemClickListener != null){
                    DoctorServiceType item = mAdapter.getItem(position);
                    mOnItemClickListener.onItemClick(position,item);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, including one set through the IMoreWidgetClickListener
     * overload.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /** As setOnItemClickListener, with the tapped service's type and text. */
    public void setOnItemClickListener(final IMoreWidgetClickListener listener) {
        // The cast sends the call to the OnItemClickListener overload rather than back into this
        // method. A null listener fails only when an item is tapped.
        setOnItemClickListener((OnItemClickListener) (position, item) -> listener.onItemClick(item.type, item.serviceDesp));
    }

    /**
     * 为控件添加服务动作
     */
    public void setPrescriptionData(){
        // 描述
        String [] desps = getResources().getStringArray(R.array.doctor_service_desp);
        // 图片资源
        TypedArray iconTypedArray = getResources().obtainTypedArray(R.array.doctor_service_img);
        // The first constructor argument is i+1, so numbering starts at 1. Icons are read at the
        // same index, with 0 when the icon array has no resource there.
        List<DoctorServiceType> allDatas = new ArrayList<>();
        for (int i = 0; i < desps.length; i++){
            allDatas.add(new DoctorServiceType(i+1,desps[i],iconTypedArray.getResourceId(i,0)));
        }
        // Calling this again appends a second copy of the services.
        setData(allDatas);
    }

    /**
     * 设置数据
     * @param allDatas
     */
    public void setData(List<DoctorServiceType> allDatas){
        // Null or empty input leaves the current items unchanged.
        if (allDatas == null || allDatas.isEmpty() || mAdapter == null){
            return;
        }
        // Items are added to the adapter's own list, so repeated calls accumulate.
        mAdapter.getData().addAll(allDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置该控件的高度
     * @param height
     */
    public void setHeight(int height) {

        LayoutParams layoutParams;
        // Existing params are reused so width and margins are kept. The cast requires the parent
        // to have supplied LinearLayout params, and a view without params gets match-parent width.
        if (null != (layoutParams = (LayoutParams) getLayoutParams())) {
            layoutParams.height = height;
            this.setLayoutParams(layoutParams);
        } else {
            this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

    }

    /**
     * 医生的服务列表item监听
     */
    public interface OnItemClickListener{
        public void onItemClick(int position,DoctorServiceType item);
    }

    /**
     * 医生服务列表的适配器
     */
    public class DoctorServiceGridAdapter extends AkBaseAdapter<DoctorServiceType> {

        public DoctorServiceGridAdapter(Context c) {
            super(c);
        }

        /**
         * Holder pattern: a row is inflated only when convertView is null, and its holder is kept
         * as the view tag so recycled rows skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            if (convertView == null) {
                // Inflating with a null parent means the row root's XML layout parameters are not
                // applied.
                convertView = mInflater.inflate(R.layout.item_doctor_service, null);
                vh = new ViewHolder();

                vh.serviceIcon = (ImageView) convertView.findViewById(R.id.iv_doc_service_icon);
                vh.serviceDesp = (TextView) convertView.findViewById(R.id.tv_doc_service_desp);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // 取得内容
            final DoctorServiceType item = mData.get(position);
            // 重置 UI
            vh.serviceDesp.setText(item.serviceDesp);
            // isLight chooses between the two icon resources. Both text and icon are reset on
            // every bind, so recycled rows keep no stale content.
            vh.serviceIcon.setImageDrawable(getResources().getDrawable(item.isLight?item.iconLightResource:item.iconDarkResource));
            return convertView;
        }

        class ViewHolder {
            /**
             * 服务的图标
             */
            ImageView serviceIcon;
            /**
             * 服务动作描述
             */
            TextView serviceDesp;
        }
    }

}
