/*
 * Binds a grid cell that shows one OPMShowcase's icon and title, and sets up a click that logs an
 * event and opens the showcase's operationContent. The delegate inflates
 * layout_department_icon_name and passes each bind, along with its stored Context, to the nested
 * ViewHolder. The holder looks up the item at the adapter position, then sets the listener, icon
 * and text from it. GridRecyclerAdapter registers this delegate under DEPARTMENT_TYPE.
 */
package com.pingan.papd.ui.views.hmp.templet.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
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

/**
 * desc: 科室item
 */
public class DepartmentGridItemDelegate implements
        IItemViewDelegate<BaseModuleItem<OPMShowcase>
                , DepartmentGridItemDelegate.ViewHolder> {

    /**
     * Captured at construction and reused for inflation and for every bind, where it supplies
     * resources, image loading, event logging and scheme opening.
     */
    private Context mContext;

    /**
     * Limit handed to Const.truncate for the cell's title text.
     */
    public static final int MAX_LENGTH_TEXT = 5;

    private static final String TAG = "DepartmentGridItemDeleg";

    public DepartmentGridItemDelegate(final Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public DepartmentGridItemDelegate.ViewHolder onCreateItemViewHolder(final ViewGroup parent) {
        // Inflates from the stored context rather than the parent's; attachToRoot is false because
        // RecyclerView attaches item views itself.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView;
        itemView = inflater.inflate(R.layout.layout_department_icon_name, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(final DepartmentGridItemDelegate.ViewHolder holder,
                                     final List<BaseModuleItem<OPMShowcase>> moduleItems,
                                     final int position) {
        // The full list and position are passed so the holder does its own lookup and bounds
        // check.
        holder.onBindItemViewHolder(this.mContext, moduleItems, position);
    }

    /**
     * Root view, title and icon are found once by id at construction and reused on every bind.
     */
    static class ViewHolder extends BaseViewHolder<View> {
        private View mView;
        private TextView mTvText;
        private ImageView mIvIcon;

        public ViewHolder(final View view) {
            super(view);
            this.mView = view;
            this.mTvText = (TextView) findView(view, R.id.text);
            this.mIvIcon = (ImageView) findView(view, R.id.image);
        }

        public void onBindItemViewHolder(final Context context,
                                         final List<BaseModuleItem<OPMShowcase>> moduleItems,
                                         final int position) {
            // A null list counts as empty, so the lookup below never runs against null.
            final int size = moduleItems == null ? 0 : moduleItems.size();
            // Clearing first stops a recycled cell from keeping the previous item's click handler,
            // including when the list is empty.
            mView.setOnClickListener(null);
            if (size < 1) {
                PajkLogger.log(TAG, "onBindItemViewHolder: " + "size=" + size);
            } else {
                // Null when the position is past the end or the entry is null; both fields then
                // fall back to "", which gives no click and an empty title.
                final OPMShowcase showcase = getRCShowcase(moduleItems, position);
                final String operatorContent = showcase == null ? "" : showcase.operationContent;
                final String title = showcase == null ? "" : showcase.title;
                if (TextUtils.isEmpty(operatorContent)) {
                    mView.setOnClickListener(null);
                } else {
                    // The listener captures position, title, operatorContent and context as
                    // finals, so a click reports the values from the bind that installed it.
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, DepartmentGridItemDelegate.class);
                            Map<String, Object> attment = new HashMap<String, Object>();
                            // deptid is the adapter position as a string, not a field of the
                            // showcase; the third cell sends "2".
                            attment.put("deptid", String.valueOf(position));
                            attment.put("title", title);
                            EventHelper.onEvent(context,"pajk_med_drol_dept_name_click","点击科室",attment);
                            SchemeUtil.openScheme(null, context, operatorContent);
                        }
                    });
                }
                // Clearing the drawable stops a recycled cell from showing an earlier item's icon.
                if (showcase == null || TextUtils.isEmpty(showcase.imgUrl)) {
                    mIvIcon.setImageDrawable(null);
                } else {
                    // getDimension returns pixels as a float and the cast truncates; the same
                    // value is used for both sides, so 60 px gives "60x60" for the thumbnail URL.
                    final int dp_33 = (int) context.getResources().getDimension(R.dimen.dp_20);
                    final String imageSize = dp_33 + "x" + dp_33;
                    final String imgUrl = ImageUtils.getThumbnailFullPath(showcase.imgUrl, imageSize);
                    DelegateImageLoader.getInstance().load(context, imgUrl, mIvIcon);
                }
                // Title is "" when no showcase was found.
                mTvText.setText(Const.truncate(title, MAX_LENGTH_TEXT));
            }
        }

        // 获取 position 对应的 OPMShowcase
        private OPMShowcase getRCShowcase(final List<BaseModuleItem<OPMShowcase>> moduleItems,
                                                    final int position) {
            final int size = moduleItems == null ? 0 : moduleItems.size();
            // Equivalent to position >= size; with a null or empty list size is 0, so any position
            // from 0 up returns null before get is reached. With size 3, position 3 returns null.
            if (position > size - 1) {
                PajkLogger.log(TAG, "getRCMainPageInfo: " + "position=" + position
                        + ", size=" + size);
                return null;
            }
            final BaseModuleItem<OPMShowcase> moduleItem = moduleItems.get(position);
            // A null entry yields null instead of a NullPointerException on the next line.
            if (moduleItem == null) {
                PajkLogger.log(TAG, "getRCMainPageInfo: moduleItem maybe not null!");
                return null;
            }
            // The wrapped data may itself be null; the caller treats that like a missing item.
            return moduleItem.getModuleItemData();
        }
    }

}
