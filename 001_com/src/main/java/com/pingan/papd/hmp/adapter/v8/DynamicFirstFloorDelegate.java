/*
 * Builds a floor of showcase images whose grid each showcase describes in a base64-encoded JSON
 * summary. For the item at the bound position, the holder fetches the page info, hands it to the
 * title delegate, and lays out the first booth's showcases as rows added to a container. Each
 * decoded summary gives a column count and a height-to-width ratio. A showcase starts a new row
 * when it is full width, when its column count differs from the previous one, or when the current
 * row is full; otherwise it joins the current row. The layout counters live in the holder and are
 * reset on each bind, so rows never carry across binds.
 */
package com.pingan.papd.hmp.adapter.v8;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.DynamicAttributes;
import com.ixrovo.hm.sdk.android.entity.OPMBooth;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.EncodeUtil;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.hmp.adapter.v2.title.DynamicTitleViewDelegate;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicFirstFloorDelegate extends BaseDelegate {

    public static final String TAG = "DynamicFirstFloorDelegate";

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewholder, List datas, int position) {
        bindViewHolder((ViewHolder) viewholder, datas, position);
    }

    @Override
    public @NonNull BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @NonNull
    public ViewHolder inflateViewHolder(ViewGroup parent) {
        // Inflating without a parent means the root element's layout_ attributes in the XML are
        // not turned into layout params, unlike the delegates that pass the parent with
        // attachToRoot false.
        View view = LayoutInflater.from(context).inflate(R.layout.view_dynamic_first_floor, null);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder viewholder, List<BaseModuleItem> datas, int position) {
        viewholder.bind(datas, position);
    }

    protected DynamicFirstFloorDelegate() {
        super(null);
    }

    public class ViewHolder extends BaseViewHolder<View> {

        // 布局行数
        private int rowCount;
        // 上一行展示的item个数
        private int itemsInRow;
        /**
         * Height of the row being filled; a showcase that joins that row reuses this height
         * instead of its own ratio.
         */
        private int lastRowHeight;
        /**
         * Column count of the row being filled; a showcase with a different count starts a new
         * row.
         */
        private int lastColumn;
        /**
         * True right after a row is created, false once a cell has been appended to it.
         */
        private boolean rowStarted;
        private LinearLayout container;
        /**
         * Binds the header from the page info and reports header clicks through the listener set
         * in the constructor.
         */
        private DynamicTitleViewDelegate titleDelegate;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) ViewUtil.findView(itemView, R.id.dynamic_first_floor);
            titleDelegate = new DynamicTitleViewDelegate(itemView);
            titleDelegate.setOnEventListener(new DynamicTitleViewDelegate.OnEventListener() {
                @Override
                public void onEvent(OPMMainPageInfo opmMainPageInfo) {
                    //event: pajk_med_home_dynamic_1_head_click hash: boothCode, title
                    Map<String, Object> params = new HashMap<>();
                    // The header event carries the page code under boothCode, plus the page title.
                    params.put("boothCode", opmMainPageInfo.code);
                    params.put("title", opmMainPageInfo.title);
                    EventHelper.trackEventWithMap(context, "pajk_med_home_dynamic_1_head_click", params);
                }
            });
        }

        public void bind(List<BaseModuleItem> datas, int position) {
            // Null when the position is out of range or when the item or its data is null; the
            // title delegate and bindBooths then both receive null.
            OPMMainPageInfo pageInfo = getMainPageInfo(datas, position);
            titleDelegate.bindPageInfo(pageInfo);
            this.bindBooths(pageInfo);
        }

        private void bindBooths(OPMMainPageInfo pageInfo) {
            // Clears the views and counters left by the previous binding, so an item with nothing
            // to show leaves the container empty and rowCount starts again from 0.
            reset();
            // A null pageInfo here covers every failure case of getMainPageInfo.
            if (pageInfo == null || pageInfo.booths == null) {
                PajkLogger.error("the booths list is null");
                return;
            }

            List<OPMBooth> booths = pageInfo.booths;
            if (booths == null || booths.isEmpty()) {
                PajkLogger.debug("the booths is empty");
                return;
            }

            // just get the first booth.
            OPMBooth booth = booths.get(0);
            List<OPMShowcase> showcases = booth.showcases;
            if (showcases == null || showcases.isEmpty()) {
                PajkLogger.debug("the showcases is null");
                return;
            }
            LinearLayout rowLayout = null;
            int itemIndex = 0;
            // itemIndex grows only for showcases that reach view creation, so null or invalid
            // entries skipped below do not use up an index in the click event.
            for (OPMShowcase showcase : showcases) {
                if (showcase == null) {
                    PajkLogger.debug("this booth is null");
                    continue;
                }

                // analysis the showcase summary to get the current row layout.
                String summary = showcase.summary;
                DynamicAttributes attributes = parseAttributes(summary);
                if (attributes == null) {
                    PajkLogger.warn(TAG, "parse info:" + summary);

                }
                // Written as !(ratio > 0) so that, for a floating-point ratio, NaN is rejected
                // along with zero and negative values.
                if (attributes == null
                        || attributes.column <= 0
                        || !(attributes.height_width_ratio > 0)) {
                    // But still the attributes is invalid, maybe the summary is invalid data.
                    continue;
                }

                int screenWidth = DisplayUtil.getScreenWidth(context);
                // Integer division: on a 1080-pixel screen, 4 columns give 270-pixel cells, while
                // 7 columns give 154, leaving 2 pixels of the row unfilled.
                int itemWidth = screenWidth / attributes.column;
                // Defaults to the current row's height, so a cell joining an existing row matches
                // that row whatever its own ratio is.
                int rowHeight = lastRowHeight;

                // whether reNew a row?
                boolean reNew = attributes.column == 1 // all items in row occupy screen width.
                        || attributes.column != lastColumn // the column number of the current item is different from the previous item,
                        // you should occupy a row separately
                        || itemsInRow >= attributes.column; // items in row is more than the max column number

                if (reNew) {
                    // Example: ratio 0.5 with itemWidth 540 gives a 270-pixel row; the cast drops
                    // any fraction.
                    rowHeight = (int) ((attributes.height_width_ratio)*itemWidth);
                    // rowCount counts the rows created in this bind and decides below whether
                    // cells get a top gap.
                    rowCount++;
                }

                // Created before the branch below so the same view is both placed in a cell and
                // passed to loadImage.
                ImageView shotImage = createShowcaseView(showcase, booth, itemIndex++);

                // Passing rowCount > 1 gives every cell of the second and later rows the top gap,
                // not only the cell that starts the row.
                LinearLayout cellLayout = createCellLayout(itemWidth, rowHeight, shotImage, rowCount > 1);
                if (reNew) {
                    lastColumn = attributes.column;
                    // Set to 0 and then incremented below, so a new row starts with a count of one
                    // for the cell it is created with.
                    itemsInRow = 0;
                    rowStarted = true;
                    lastRowHeight = rowHeight;
                    rowLayout = createRowLayout(screenWidth, rowHeight, cellLayout);
                    // put this row into container.
                    itemsInRow++;
                    // The row is added to the container when it is created; later cells are
                    // appended to this same rowLayout object, which stays local to this bind.
                    container.addView(rowLayout);
                } else if (itemsInRow < attributes.column) {
                    //every single item.
                    if (rowLayout != null) {
                        // Joins the row created earlier in this bind.
                        rowLayout.addView(cellLayout);
                        itemsInRow++;
                        rowStarted = false;
                    }
                }

                // load the image
                loadImage(context, shotImage, showcase.imgUrl);
            }
        }

        private LinearLayout createRowLayout(int rowWidth, int rowHeight, LinearLayout cellLayout) {
            LinearLayout rowLayout = new LinearLayout(context);
            // The row spans the full screen width at the computed height, and each cell inside it
            // is screenWidth / column wide.
            rowLayout.setLayoutParams(new ViewGroup.LayoutParams(rowWidth, rowHeight));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setPadding(0,0,0,0);
            rowLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
            rowLayout.addView(cellLayout);
            return rowLayout;
        }

        private LinearLayout createCellLayout(int itemWidth, int rowHeight, ImageView shotImage, boolean reNew) {
            LinearLayout layout = new LinearLayout(context);
            // Padding lies inside this fixed size, so the image shrinks to fit rather than the
            // cell growing.
            layout.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, rowHeight));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // rows after the first one get a top gap.
            layout.setPadding(1, reNew ? 2 : 0, 1, 0);
            layout.setBackgroundColor(Color.parseColor("#F7F7F7"));
            layout.addView(shotImage);
            return layout;
        }

        private ImageView createShowcaseView(OPMShowcase showcase, OPMBooth booth, int index) {
            ImageView shotImage = new ImageView(context);
            // Fills the cell inside its padding; FIT_XY stretches the picture to that box, so the
            // summary's ratio, not the image's own, sets the shape.
            shotImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shotImage.setScaleType(ImageView.ScaleType.FIT_XY);
            shotImage.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // booth, showcase and index are captured per view, so each image reports its own booth
            // code, title and position.
            shotImage.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    //event: pajk_med_home_dynamic_1_showcase_click hash: boothCode, title, index
                    Map<String, Object> params = new HashMap<>();
                    // boothCode and title are added only when non-empty, while index is always
                    // sent, as a string.
                    if (booth != null && !TextUtils.isEmpty(booth.code)) {
                        params.put("boothCode", booth.code);
                    }
                    if (!TextUtils.isEmpty(showcase.title)) {
                        params.put("title", showcase.title);
                    }
                    params.put("index", "" + index);
                    EventHelper.trackEventWithMap(context, "pajk_med_home_dynamic_1_showcase_click", params);
                    SchemeUtil.handleScheme(null, context, showcase.operationContent);
                }
            });
            return shotImage;
        }

        private void loadImage(Context context, ImageView imageView, String imageUrl) {
            if (imageView == null) {
                PajkLogger.error(TAG, "bindImageView: imageView maybe not null!");
                return;
            }
            if (TextUtils.isEmpty(imageUrl)) {
                // An empty URL leaves the freshly created view with no image and only its white
                // background.
                imageView.setImageDrawable(null);
                return;
            }
            imageUrl = ImageUtils.getThumbnailFullPath(imageUrl, "");
            DelegateImageLoader.getInstance().load(context, imageUrl, imageView);
        }

        /**
         * Returns null for an empty summary, for an empty decoded string, or when decoding or JSON
         * parsing throws; bindBooths skips the showcase in each of these cases.
         */
        private DynamicAttributes parseAttributes(String summary) {
            if (TextUtils.isEmpty(summary)) {
                PajkLogger.debug(TAG, "the summary is empty");
                return null;
            }
            try {
                String base64Result = EncodeUtil.decodeBase64ToString(summary);
                if (TextUtils.isEmpty(base64Result)) {
                    PajkLogger.debug(TAG, "the summary result is empty");
                    return null;
                }
                // The decoded text is read as JSON into DynamicAttributes, whose column and
                // height_width_ratio drive the row layout.
                return GsonUtil.fromJson2(base64Result, DynamicAttributes.class);
            } catch (Exception e) {
            }
            // Reached only after an exception from decoding or parsing.
            return null;
        }

        private OPMMainPageInfo getMainPageInfo(List<BaseModuleItem> datas, int position) {
            // With a null or empty list, size is 0, so any non-negative position returns null
            // before datas is read.
            int size = datas == null ? 0 : datas.size();
            if (position > size - 1) {
                PajkLogger.error(TAG, "getRCMainPageInfo: position=" + position + ", size=" + size);
                return null;
            }
            BaseModuleItem moduleItem = datas.get(position);
            if (moduleItem == null) {
                PajkLogger.error(TAG, "getRCMainPageInfo: moduleItem maybe not null!");
                return null;
            }

            // Unchecked cast: the item's data must be an OPMMainPageInfo, or a ClassCastException
            // is thrown here.
            OPMMainPageInfo pageInfo = (OPMMainPageInfo) moduleItem.getModuleItemData();
            if (pageInfo == null) {
                PajkLogger.error(TAG, "getRCMainPageInfo: pageInfo maybe not null!");
                return null;
            }

            return pageInfo;
        }

        /**
         * Runs at the start of every bindBooths, before the null checks, so a recycled holder
         * never shows the previous item's rows.
         */
        private void reset() {
            if (container != null) {
                container.removeAllViews();
            }
            rowCount = itemsInRow = lastColumn = lastRowHeight = 0;
        }
    }
}
