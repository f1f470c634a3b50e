/*
 * Renders one department cell of a grid. The delegate inflates the cell layout, and its ViewHolder
 * takes the OPMShowcase at the bound position. It wires a click that logs an event and opens the
 * item's operationContent link, loads a square thumbnail into the round icon, and shows a
 * truncated title. The showcase summary goes to DescTextWrapper, which splits it into caption
 * text, text colour and border colour and then styles the caption view. Every bind first clears
 * the click listener, so a recycled cell does not keep the previous item's link.
 */
package com.pingan.papd.ui.views.hmp.v5;

import android.content.Context;
import android.graphics.Color;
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
import com.pingan.views.BorderTextView;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemViewDelegate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室加载代理
 *
 */
public class DepartmentGridItemDelegateV5 implements IItemViewDelegate<BaseModuleItem<OPMShowcase>, DepartmentGridItemDelegateV5.ViewHolder> {
    private static final String TAG = "DepartmentGridItemDeleg";
    /**
     * Limit handed to Const.truncate for the department name under the icon.
     */
    public static final int MAX_LENGTH_TEXT = 5;
    /**
     * Captured at construction; used to inflate each cell and passed into every bind for
     * resources, image loading, event logging and opening the link.
     */
    private Context mContext;
    public DepartmentGridItemDelegateV5(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View itemView = inflater.inflate(R.layout.layout_department_icon_name_v5, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, List<BaseModuleItem<OPMShowcase>> datas, int position) {
        // Binding is handed to the holder, which needs the whole list plus the position rather
        // than a single item.
        holder.onBindItemViewHolder(mContext, datas, position);
    }

    /**
     * Looks up the cell's views once at creation; each holder owns one DescTextWrapper that keeps
     * the caption state for that cell.
     */
    static class ViewHolder extends BaseViewHolder<View> {
        private View mView;
        private TextView mTvText;
        private CircleImageView mIvIcon;
        private DescTextWrapper mDescTextWrapper;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTvText = (TextView) findView(mView, R.id.text);
            mIvIcon = (CircleImageView) findView(mView, R.id.image);
            BorderTextView tvDesc = (BorderTextView) findView(mView, R.id.text_desc);
            mDescTextWrapper = DescTextWrapper.newInstance(tvDesc);
        }

        public void onBindItemViewHolder(final Context context, List<BaseModuleItem<OPMShowcase>> datas, final int position) {
            int size = datas == null ? 0 : datas.size();
            // Cleared before the empty check so that an early return still leaves no stale
            // listener from an earlier binding of this recycled view.
            mView.setOnClickListener(null);
            // On a null or empty list the other views keep whatever they last showed; only the
            // click is removed.
            if (size < 1) {
                PajkLogger.log(TAG, "onBindItemViewHolder: size=" + size);
                return;
            }
            // Null when the position is at or past the list end or the slot is null; every later
            // use then falls back to empty text, no icon or a hidden caption.
            OPMShowcase rcShowCase = getRCShowcase(datas, position);
            final String operationContent = rcShowCase == null ? "" : rcShowCase.operationContent;//跳转链接
            final String title = rcShowCase == null ? "" : rcShowCase.title; // 科室名
            if (TextUtils.isEmpty(operationContent)) {
                mView.setOnClickListener(null);
            } else {
                // The listener captures this bind's position, title and link as final values; the
                // event records the list position as "deptid", not an id from the data.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, DepartmentGridItemDelegateV5.class);
                        Map<String, Object> data = new HashMap<>();
                        data.put("deptid", String.valueOf(position));
                        data.put("title", title);
                        EventHelper.onEvent(context, "pajk_med_drol_dept_name_click", "点击科室", data);
                        SchemeUtil.openScheme(null, context, operationContent);
                    }
                });
            }

            if (rcShowCase == null || TextUtils.isEmpty(rcShowCase.imgUrl)) {
                // Cleared so a recycled cell does not keep the previous item's picture.
                mIvIcon.setImageDrawable(null);
            } else {
                // Both sides use the dp_50 dimension in pixels; for example, if it resolves to 150
                // pixels the size string is "150x150", which ImageUtils uses to build the
                // thumbnail path.
                int width = (int) context.getResources().getDimension(R.dimen.dp_50);
                int height = width;
                String iconSize = width + "x" + height;
                String imgUrl = ImageUtils.getThumbnailFullPath(rcShowCase.imgUrl, iconSize);
                DelegateImageLoader.getInstance().load(context, imgUrl, mIvIcon);
            }
            mTvText.setText(Const.truncate(title, MAX_LENGTH_TEXT));
            // A null summary still goes through bindData, which resets the state and hides the
            // caption.
            mDescTextWrapper.bindData(rcShowCase == null ? null : rcShowCase.summary);
        }

        /**
         * Returns the payload at position, or null when position is at or past the size or the
         * slot is null; a null list counts as size zero.
         */
        private OPMShowcase getRCShowcase(List<BaseModuleItem<OPMShowcase>> datas, int position) {
            int size = datas == null ? 0 : datas.size();
            if (position > (size - 1)) {
                PajkLogger.log(TAG, "getRCMainPageInfo: position=" + position + ", size=" + size);
                return null;
            }

            BaseModuleItem<OPMShowcase> moduleItem = datas.get(position);
            if (moduleItem == null) {
                PajkLogger.log(TAG, "getRCMainPageInfo: moduleItem maybe not null!");
                return null;
            }
            return moduleItem.getModuleItemData();
        }
    }

    /**
     * Holds the caption state for one cell; each bindData resets every field, parses the raw
     * summary, and then applies visibility and colours, in that order.
     */
    private static class DescTextWrapper {
        /**
         * Fallback grey used when no text colour is given or the given one fails to parse.
         */
        private static final String DEFAULT_TEXT_COLOR = "#999999";
        private BorderTextView mContentTV;
        private String oContent;
        private String content;
        private String contentColor;
        private String contentBoardColor;

        public static DescTextWrapper newInstance(BorderTextView tvDesc) {
            return new DescTextWrapper(tvDesc);
        }

        public DescTextWrapper(BorderTextView tvDesc) {
            this.mContentTV = tvDesc;
        }

        /**
         * Empty content hides the view, but the colours are still applied so the view is styled
         * when it is shown later.
         */
        private void updateView() {
            if (TextUtils.isEmpty(content)) {
                mContentTV.setVisibility(View.GONE);
            } else {
                mContentTV.setText(content);
                mContentTV.setVisibility(View.VISIBLE);
            }
            updateContentColor();
            updateContentBoardColor();
        }

        /**
         * Color.parseColor throws on bad input, such as "#" from an empty segment; the exception
         * is swallowed and the default grey stays.
         */
        private void updateContentColor() {
            int textColor = Color.parseColor(DEFAULT_TEXT_COLOR);
            if (!TextUtils.isEmpty(contentColor)) {
                try {
                    textColor = Color.parseColor(contentColor);
                } catch (Exception e) {

                }
            }
            mContentTV.setTextColor(textColor);
        }

        /**
         * A colour that parses sets the stroke and returns; a missing or unparsable one turns
         * border drawing off.
         */
        private void updateContentBoardColor() {
            if (!TextUtils.isEmpty(contentBoardColor)) {
                try {
                    int boardColor = Color.parseColor(contentBoardColor);
                    mContentTV.setStrokeColor(boardColor);
                    return;
                } catch (Exception e) {

                }
            }
            mContentTV.setIsDrawBorder(false);
        }

        /**
         * The reset must come before parsing because parseContentStr only assigns the segments
         * that are present, so values from the previous item would otherwise survive.
         */
        private void bindData(String oContent) {
            resetColor();
            this.oContent = oContent;
            parseContentStr();
            updateView();
        }

        /**
         * 重置内容和颜色变量
         */
        private void resetColor() {
            this.content = null;
            this.oContent = null;
            this.contentColor = null;
            this.contentBoardColor = null;
        }
        /**
         * 解析 "内容#文字颜色#边框颜色" 格式
         */
        private void parseContentStr() {
            // Example: "Hot#FF0000#00FF00" gives content "Hot", text colour "#FF0000" and border
            // "#00FF00". "Hot" alone gives default grey text and no border. "#FF0000" leaves an
            // empty first segment, so the caption is hidden. Segments after the third are ignored.
            if (!TextUtils.isEmpty(oContent)) {
                String[] colors = oContent.split("#");
                if (colors != null && colors.length > 0) {
                    this.content = colors[0];
                    if (colors.length > 1) {
                        contentColor = "#" + colors[1];
                    }
                    if (colors.length > 2) {
                        contentBoardColor = "#" + colors[2];
                    }
                }
            }
        }
    }
}
