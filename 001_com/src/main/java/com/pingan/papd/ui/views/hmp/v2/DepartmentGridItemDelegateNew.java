/*
 * Binds department showcase entries into grid cells. The delegate inflates the cell layout and
 * passes each bind to its ViewHolder. The holder looks up the OPMShowcase at the position, sets a
 * click handler only when the entry has operationContent, loads a square thumbnail and shows the
 * shortened title. A click records a tracking event with the position and title, then opens
 * operationContent through SchemeUtil. A missing list, an out-of-range position or a null entry
 * all give a null showcase, which means an empty title, no click handler and a cleared icon.
 */
package com.pingan.papd.ui.views.hmp.v2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.utils.Const;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemViewDelegate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentGridItemDelegateNew implements
        IItemViewDelegate<BaseModuleItem<OPMShowcase>, DepartmentGridItemDelegateNew.ViewHolder> {
    private static final String TAG = "DepartmentGridItemDeleg";
    private Context mContext;
    /**
     * Character limit passed to Const.truncate with each title.
     */
    public static final int MAX_LENGTH_TEXT = 5;
    public DepartmentGridItemDelegateNew(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the cell to the
        // parent.
        View view = inflater.inflate(R.layout.layout_department_icon_name_new, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, List<BaseModuleItem<OPMShowcase>> datas, int position) {
        // The delegate keeps no per-item state; the whole bind, including the shared Context, goes
        // to the holder.
        holder.onBindItemViewHolder(mContext, datas, position);
    }

    static class ViewHolder extends BaseViewHolder<View> {
        private View mView;
        private CircleImageView mIvIcon;
        private TextView mTvText;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mTvText = (TextView) findView(itemView, R.id.text);
            mIvIcon = (CircleImageView) findView(itemView, R.id.image);
        }

        public void onBindItemViewHolder(Context context, List<BaseModuleItem<OPMShowcase>> moduleItemList, int position) {
            int size = 0;
            if (moduleItemList == null) {
                size = 0;
            } else {
                size = moduleItemList.size();
            }
            // 清除复用 item 上残留的 clickListener
            mView.setOnClickListener(null);
            // A null or empty list returns before any lookup, so the icon and text keep whatever
            // the recycled view last showed.
            if (size < 1) {
                PajkLogger.log(TAG, "onBindItemViewHolder: size=" + size);
                return;
            }
            // May be null; every later read of item checks for that first.
            OPMShowcase item = getRCShowcase(moduleItemList, position);
            final String title = item == null ? "" : item.title;
            final String operationContent = item == null ? "" : item.operationContent;
            if (TextUtils.isEmpty(operationContent)) {
                mView.setOnClickListener(null);
            } else {
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, DepartmentGridItemDelegateNew.class);
                        Map<String, Object> map = new HashMap<String, Object>();
                        // deptid is the adapter position as a string, not an id from the showcase;
                        // for example, the third cell reports "2".
                        map.put("deptid",String.valueOf(position));
                        map.put("title",title);
                        EventHelper.trackEventWithMapAndKey(context, "pajk_med_drol_dept_name_click", "点击科室", map);
                        SchemeUtil.openScheme(null, context, operationContent);
                    }
                });
            }
            if (item == null || TextUtils.isEmpty(item.imgUrl)) {
                mIvIcon.setImageDrawable(null);
            } else {
                // Square thumbnail: the dp_20 dimension is converted to pixels and truncated, so a
                // value of 60 gives the size string "60x60".
                int widthHeight = (int) context.getResources().getDimension(R.dimen.dp_20);
                String dynParam = widthHeight + "x" + widthHeight;
                String imagePath = item.imgUrl;
                imagePath = ImageUtils.getThumbnailFullPath(imagePath, dynParam);
                DelegateImageLoader.getInstance().load(context, imagePath, mIvIcon);
            }
            mTvText.setText(Const.truncate(title, MAX_LENGTH_TEXT));
        }

        private OPMShowcase getRCShowcase(List<BaseModuleItem<OPMShowcase>> moduleItemDatas, int position) {
            int size = 0;
            if (moduleItemDatas == null) {
                size = 0;
            } else {
                size = moduleItemDatas.size();
            }
            // Also covers a null list: size is then 0, and any position from 0 up fails this
            // check.
            if (position > size - 1) {
                PajkLogger.log(TAG, "getRCMainPageInfo: position=" + position + ", size=" + size);
                return null;
            }
            final BaseModuleItem<OPMShowcase> moduleItem = moduleItemDatas.get(position);
            if (moduleItem == null) {
                PajkLogger.log(TAG, "getRCMainPageInfo: moduleItem maybe not null!");
                return null;
            }
            // Can itself be null, which callers treat the same as a missing entry.
            final OPMShowcase opmShowcase = moduleItem.getModuleItemData();
            return opmShowcase;
        }
    }
}
