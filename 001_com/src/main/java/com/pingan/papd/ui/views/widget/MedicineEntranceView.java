/*
 * Renders a horizontal strip of product cards under a repeating countdown, as a FrameLayout that
 * attaches its inflated layout only once data arrives. The handler created in init is given to
 * MeController, and handleMessage takes a UnicornModuleDto under code 100. That result drives two
 * paths: the module's own JSON sets the countdown cycle, and its section JSON becomes ChopItemData
 * entries in a list shared by reference with ChopListAdapter. Code 200 re-posts itself every
 * second while isResume is true, and onResume restarts that chain once countdown data has been
 * handled. Clicks open URLs built from mActionUrlPrefix and send tracking keys built from
 * analyse_key_duoshou.
 */
package com.pingan.papd.ui.views.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.d.a.c.ImageLoader2;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorTag;
import com.ixrovo.hm.sdk.android.entity.SSProductDto;
import com.ixrovo.hm.sdk.android.entity.UnicornModuleDto;
import com.ixrovo.hm.sdk.android.entity.UnicornSectionDTO;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.e.MeController;
import com.pingan.papd.f.ImageScrollListener;
import com.pingan.papd.ui.activities.MainActivityNew;
import com.pingan.papd.utils.DensityUtils;
import com.pingan.papd.utils.DoctorNavigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicineEntranceView extends FrameLayout implements NoLeakHandler.HandlerCallback,WidgetInterface{

    /**
     * mStartTimeLong is the countdown origin in epoch milliseconds. mDivisor is the cycle length
     * in milliseconds; zero means no countdown, and the display then shows all zeros.
     */
    private long mDivisor, mStartTimeLong, mLastTimeLong, mOverTimeLong, mLastTimeLongToCount;
    private String mActionUrlPrefix;
    Context mContext;
    private MeController mController;
    /**
     * The adapter holds this same list object, so handleProductData refills it in place rather
     * than replacing it.
     */
    private List<ChopItemData> mChopProductInfoList = new ArrayList<ChopItemData>();;
    private ChopListAdapter mChopListAdapter;
    private View rootView;
    private RecyclerView rvMedicineList;
    private RelativeLayout rlMore;
    private TextView tvMore, tvHour, tvMinute, tvSecond;
    protected NoLeakHandler mUiHandler;
    /**
     * Created in handleCountDown before the first code 200 is posted, so setTimeCountDown can
     * always reuse them.
     */
    private StringBuilder sbHour, sbMinute, sbSecond;

    /**
     * isResume decides whether code 200 reschedules itself. isCountDownHandled lets onResume
     * restart ticking only after handleCountDown has run.
     */
    private boolean isResume = true, isCountDownHandled = false;

    public MedicineEntranceView(Context context) {
        super(context);
        init(context);
    }

    public MedicineEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MedicineEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Pending 200 messages are removed before one is posted, so two one-second chains never run
     * side by side and tick twice per second.
     */
    public void onResume() {
        isResume = true;
        if (isCountDownHandled) {
            if (null != mUiHandler) {
                if (mUiHandler.hasMessages(200)) {
                    mUiHandler.removeMessages(200);
                }
                mUiHandler.obtainMessage(200).sendToTarget();
            }
        }
    }

    /**
     * Nothing is removed here: a 200 message already queued still runs once, then stops
     * rescheduling because isResume is false.
     */
    public void onPause() {
        isResume = false;
    }

    /**
     * Order matters: the handler must exist before MeController receives it, and the URL prefix is
     * read before any click listener is built.
     */
    private void init(Context context) {
        mContext = context;
        mActionUrlPrefix = getPrefixUrl();
        mUiHandler = new NoLeakHandler(this);
        mController = new MeController(mContext,mUiHandler);
        initView();
    }

    /**
     * Reads the "MyOrders" config value and deletes every "yao-orderlist" from it, leaving the
     * base that the "chopProducts/" and "yao-detail/" paths are appended to. A null value becomes
     * the text "null" through the string concatenation.
     */
    private String getPrefixUrl(){
        String prefixStrOrder = "MyOrders";
        prefixStrOrder = ContextHelper.getConfigContentByKey(prefixStrOrder)+"";
        prefixStrOrder = prefixStrOrder.replace("yao-orderlist", "");
        return prefixStrOrder;
    }

    /**
     * The list scrolls horizontally. The decoration only insets the first card, and the scroll
     * listener is given the shared ImageLoader instance.
     */
    private void initView() {
        holdView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMedicineList.setLayoutManager(layoutManager);
        mChopListAdapter = new ChopListAdapter(mChopProductInfoList);
        rvMedicineList.setAdapter(mChopListAdapter);
        RecyclerView.ItemDecoration decoration = new BaseItemDecoration();
        rvMedicineList.addItemDecoration(decoration);
        rvMedicineList.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true));
    }

    private void holdView(){
        // The layout is inflated without a parent and is added to this view only on code 100, so
        // the widget stays empty until data arrives.
        rootView = inflate(getContext(), R.layout.widget_medicine_entrance, null);
        rvMedicineList = (RecyclerView) rootView.findViewById(R.id.rv_medicine_list);
        rlMore = (RelativeLayout) rootView.findViewById(R.id.rl_more);
        tvMore = (TextView) rootView.findViewById(R.id.tv_more);
        tvHour = (TextView) rootView.findViewById(R.id.tv_hour);
        tvMinute = (TextView) rootView.findViewById(R.id.tv_minute);
        tvSecond = (TextView) rootView.findViewById(R.id.tv_second);
    }

    @Override
    public void handleMessage(Message msg) {
        // 100 delivers loaded data, 200 is the one-second countdown tick, and 300 switches the
        // host activity's tab.
        switch (msg.what) {
            case 100:
                // rootView must not already have a parent when this runs, because
                // ViewGroup.addView rejects a child that is already attached.
                addView(rootView);
                handleResult((UnicornModuleDto) msg.obj);
                break;
            case 200:
                setTimeCountDown();
                if (isResume) {
                    // Rescheduling after each tick, rather than using a fixed timer, lets onPause
                    // stop the chain just by clearing isResume.
                    mUiHandler.sendEmptyMessageDelayed(200, 1000);
                }
                break;
            case 300:
                ((MainActivityNew) mContext).clickTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * The countdown is set up before the products. Both helpers ignore a null data object.
     */
    public void handleResult(UnicornModuleDto data){
        //计时器
        handleCountDown(data);
        //处方数据
        handleProductData(data);
    }

    private void handleProductData(UnicornModuleDto data) {
        if (null != data){
            long id = data.id;
            // The more link ends with the module id; for example, id 42 gives prefix +
            // "chopProducts/42".
            final String chopProducts = mActionUrlPrefix + "chopProducts/" + id;
            rlMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more button tracks with suffix 0, while cards use position + 1, so the
                    // keys never collide.
                    EventTracker.track(mContext, analyse_key_duoshou + 0);
                    DoctorNavigator.open(mContext, chopProducts, null, true);
                }
            });

            List<UnicornSectionDTO> listSections = data.sections;
            List<ChopItemData> tempList = transformToChopData(listSections);
            mChopProductInfoList.clear();
            mChopProductInfoList.addAll(tempList);
            // Despite its name, tempWidth becomes the list's height: 185dp converted to pixels,
            // with full width.
            int tempWidth = DensityUtils.dip2px(mContext,185);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    tempWidth);
            rvMedicineList.setLayoutParams(layoutParams);

            mChopListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each section's content is a JSON object whose "content" field holds a second JSON string.
     * The inner object supplies column, doc and tag, and the outer one supplies title, picture,
     * id, storeId, origPrice and price. A section is dropped when its content is empty, fails to
     * parse, or lacks a non-null "content". Because one try covers both levels, bad inner JSON
     * also drops the section.
     */
    private List<ChopItemData> transformToChopData(List<UnicornSectionDTO> sections){
        List<ChopItemData> list = new ArrayList<ChopItemData>();

        for (UnicornSectionDTO ssDto : sections) {
            String sectionContent = ssDto.content;
            ChopItemData chopInfo = new ChopItemData();
            if (null != sectionContent && !sectionContent.isEmpty()) {
                try {
                    JSONObject contentJson = new JSONObject(sectionContent);
                    // Only a non-empty object with a non-null "content" field produces a card.
                    if (null!= contentJson && contentJson != JSONObject.NULL && contentJson.length()>0
                            && !contentJson.isNull("content")) {
                        String chopInfoContent = contentJson.optString("content", null);
                        if (null != chopInfoContent&&!chopInfoContent.isEmpty()) {
                            JSONObject tempContentJson = new JSONObject(chopInfoContent);
                            if (null!= tempContentJson && tempContentJson != JSONObject.NULL && tempContentJson.length()>0) {
                                if (!tempContentJson.isNull("column")) {
                                    String column = tempContentJson.optString("column", null);
                                    // An inner column of "2" skips the whole section before
                                    // anything is added to the list.
                                    if ("2".equals(column)) {
                                        continue;
                                    }
                                }

                                if (!tempContentJson.isNull("doc")) {
                                    String doc = tempContentJson.optString("doc", null);
                                    if (!TextUtils.isEmpty(doc)) {
                                        chopInfo.promotion = doc;
                                    }
                                }

                                if (!tempContentJson.isNull("tag")) {
                                    chopInfo.tag = tempContentJson.optString("tag", null);
                                }

                            }
                        }

                        // The outer title is only a fallback when the inner doc was missing or
                        // empty.
                        if (TextUtils.isEmpty(chopInfo.promotion)) {
                            if (!contentJson.isNull("title")) {
                                chopInfo.promotion = contentJson.optString("title", null);
                            }
                        }

                        if (!contentJson.isNull("picture")) {
                            chopInfo.img = contentJson.optString("picture", null);
                        }

                        // optLong returns 0 for missing fields, so a missing id becomes "0" and a
                        // missing storeId becomes "0". The detail URL treats a storeId of "0" as
                        // no store.
                        chopInfo.id = contentJson.optLong("id") + "";
                        chopInfo.storeId = contentJson.optLong("storeId") + "";
                        chopInfo.directPrice = contentJson.optLong("origPrice");
                        chopInfo.price = contentJson.optLong("price");

                        list.add(chopInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Removes, in place, every product whose oneTwoLine equals "2" ignoring case, and returns the
     * same list.
     */
    @Deprecated
    private List<SSProductDto> removeTwoLine(List<SSProductDto> list) {
        Iterator<SSProductDto> iterator = list.iterator();
        while (iterator.hasNext()) {
            SSProductDto product = iterator.next();
            String sign = product.oneTwoLine;
            if (sign.equalsIgnoreCase("2")) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * startTime is read in milliseconds, while cycle is read in seconds and multiplied by 1000. A
     * parse failure is caught and leaves the earlier values in place. The builders are reset, the
     * handled flag is set and one tick is posted immediately, even if nothing parsed.
     */
    private void handleCountDown(UnicornModuleDto sSSectionsDto) {
        if (null != sSSectionsDto) {
            String content = sSSectionsDto.content;
            if (null != content && !content.isEmpty()) {
                try {
                    JSONObject sectionJson = new JSONObject(content);
                    if (null != sectionJson && sectionJson != JSONObject.NULL && sectionJson.length()>0) {
                        if (!sectionJson.isNull("startTime")) {
                            mStartTimeLong = Long.parseLong(sectionJson.optString("startTime", null));
                        }
                        if (!sectionJson.isNull("cycle")) {
                            mDivisor = Long.parseLong(sectionJson.optString("cycle", null))*1000;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sbHour = new StringBuilder("00");
            sbMinute = new StringBuilder("00");
            sbSecond = new StringBuilder("00");
            isCountDownHandled = true;
            if (mUiHandler.hasMessages(200)) {
                mUiHandler.removeMessages(200);
            }
            mUiHandler.obtainMessage(200).sendToTarget();
        }
    }


    /**
     * Shows the time left until the next cycle boundary counted from mStartTimeLong. Example:
     * cycle 3600 gives mDivisor 3,600,000; if now minus start is 5,000,000, the remainder is
     * 1,400,000, leaving 2,200,000 ms, which shows as 00:36:40.
     */
    private void setTimeCountDown() {
        // A zero cycle must not reach the % operator, which would throw ArithmeticException for a
        // long zero divisor.
        if (0 == mDivisor) {
            tvHour.setText("00");
            tvMinute.setText("00");
            tvSecond.setText("00");
        } else {
            long currentTimeLong = System.currentTimeMillis();
            //时间差的余数
            long redundantTimeLong = (currentTimeLong - mStartTimeLong) % mDivisor;
            //该被除数，为了计算余数离时间范围还有多长
            long dividendTimeLong = mDivisor - redundantTimeLong;
            final long ONE_HOUR_TIME_LONG = 1 * 60 * 60 * 1000;
            final long ONE_MINUTE_TIME_LONG = 60 * 1000;
            final long ONE_SECOUND_TIME_LONG = 1000;
            long tempLong = 0;
            long hour = 0;
            long minute = 0;
            long second = 0;
            tempLong = dividendTimeLong;
            hour = tempLong / ONE_HOUR_TIME_LONG;
            minute = (tempLong - hour * ONE_HOUR_TIME_LONG) / ONE_MINUTE_TIME_LONG;
            second = (tempLong - hour * ONE_HOUR_TIME_LONG - minute * ONE_MINUTE_TIME_LONG) / ONE_SECOUND_TIME_LONG;
            // Clearing the two digits from the previous tick lets the same builders be reused
            // every second without new allocations.
            sbHour.delete(0, 2);
            sbMinute.delete(0, 2);
            sbSecond.delete(0, 2);
            // Values below 10 are zero-padded so each field stays two characters, for example 5
            // becomes "05".
            if (hour < 10) {
                sbHour.append(0).append(hour);
            } else {
                sbHour.append(hour);
            }
            if (minute < 10) {
                sbMinute.append(0).append(minute);
            } else {
                sbMinute.append(minute);
            }
            if (second < 10) {
                sbSecond.append(0).append(second);
            } else {
                sbSecond.append(second);
            }
            tvHour.setText(sbHour);
            tvMinute.setText(sbMinute);
            tvSecond.setText(sbSecond);
        }
    }

    /**
     * Only adapter position 0 gets a left inset of 11dp, rounded to the nearest pixel by adding
     * 0.5 before truncating.
     */
    private class BaseItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if ((parent.getChildAdapterPosition(view)==0)) {
                int heightOffset = 0;
                int widthOffset = (int) (11 * mContext.getResources().getDisplayMetrics().density + 0.5f);
                outRect.set(widthOffset, heightOffset, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
    
    /**
     * price and directPrice are whole hundredths of the currency unit, as the adapter formats them
     * by dividing by 100.
     */
    class ChopItemData {
        public String storeId;
        public String id;
        public String tag;
        public String promotion;
        public long price;
        public long directPrice;
        public String img;
    }

    @Override
    public void startLoading(Context context) {
        mController.loadMedicineEntrance();
    }

    /**
     * listData is the view's own mChopProductInfoList, so notifyDataSetChanged after the in-place
     * refill is enough to redraw.
     */
    class ChopListAdapter extends RecyclerView.Adapter<ChopListAdapter.ViewHolder> {
        private List<ChopItemData> listData;
        private MyItemClickListener itemClickListener;

        public ChopListAdapter(List<ChopItemData> listData) {
            this.listData = listData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view = View.inflate(context, R.layout.item_chop_product_info, null);
            return new ViewHolder(view, itemClickListener);
        }

        public void setOnItemClickListener(MyItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // A tag that equals one of the discounts entries ignoring case shows just its index
            // digit in tvTagA next to tvTagB; for example, "8折" shows "8". Any other non-empty tag
            // shows as text in tvTag, and an empty tag hides all four tag views.
            ChopItemData data = listData.get(position);
            if (null != data) {
                String tagStr = data.tag;
                if (!TextUtils.isEmpty(tagStr)) {
                    String discount = null;

                    for (int i = 0; i < 10; i++) {
                        if (tagStr.equalsIgnoreCase(discounts[i])) {
                            discount = "" + i;
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(discount)) {
                        holder.ivTag.setVisibility(View.VISIBLE);
                        holder.tvTag.setVisibility(View.INVISIBLE);
                        holder.tvTagA.setVisibility(View.VISIBLE);
                        holder.tvTagB.setVisibility(View.VISIBLE);
                        holder.tvTagA.setText(discount);
                    } else {
                        holder.ivTag.setVisibility(View.VISIBLE);
                        holder.tvTag.setVisibility(View.VISIBLE);
                        holder.tvTagA.setVisibility(View.INVISIBLE);
                        holder.tvTagB.setVisibility(View.INVISIBLE);
                        holder.tvTag.setText(data.tag);
                    }

                } else {
                    holder.ivTag.setVisibility(View.INVISIBLE);
                    holder.tvTag.setVisibility(View.INVISIBLE);
                    holder.tvTagA.setVisibility(View.INVISIBLE);
                    holder.tvTagB.setVisibility(View.INVISIBLE);
                }

                // img may list several URLs separated by "|", and only the first is shown as a
                // square thumbnail of 102dp. If dip2px gives 306, the requested size is "306x306".
                // With no image the empty string is passed on.
                String imgThumb = "";
                if (!TextUtils.isEmpty(data.img)){
                    String[] array = data.img.split("\\|");
                    if (array.length>0){
                        int size = DensityUtils.dip2px(mContext,102);
                        String thumbSize = size +"x"+size;
                        imgThumb = ImageUtils.getThumbnailFullPath(array[0],thumbSize);

                    }
                }

                ImageLoader2.display(mContext,holder.ivProduct,
                        imgThumb,R.drawable.sy_duoshoujia_jz);

                String title = data.promotion;
                // An empty promotion leaves whatever text the recycled holder already had.
                if (!TextUtils.isEmpty(title)){
                    holder.tvProductName.setText(title);
                }

                String currentPrice ="";
                String originalPrice = "";
                long price = data.price;
                long directPrice = data.directPrice;
                // When the original price is below the current one, it is replaced with 125% of
                // the current price. Example: price 1990 gives 19900 / 8 = 2487, shown as "¥24.87"
                // beside "19.90".
                if (directPrice < price) {
                    directPrice = (price * 10) / 8;
                }

                // Integer division and a two-digit remainder turn hundredths into a decimal
                // string; for example, 1905 becomes "19.05".
                String currentPrice1 = (price / 100) + "." + String.format("%02d", (price % 100));
                String originalPrice1 = (directPrice / 100) + "." + String.format("%02d", (directPrice % 100));

                currentPrice = "" + currentPrice1;
                originalPrice = "\u00A5"+originalPrice1;
                holder.tvPriceNow.setText(currentPrice);
                holder.tvPriceOriginal.setText(originalPrice);
                // setFlags replaces every paint flag with strike-through alone, so anti-aliasing
                // has to be turned back on afterwards.
                holder.tvPriceOriginal.getPaint().setFlags( Paint. STRIKE_THRU_TEXT_FLAG);
                holder.tvPriceOriginal.getPaint().setAntiAlias(true);

                // For example, id 7 with storeId " 3 " gives prefix + "yao-detail/7/3"; a null
                // storeId or "0" leaves off the store part.
                String chopDetailUrlPrefix = mActionUrlPrefix+"yao-detail/";
                String chopDetailUrl = chopDetailUrlPrefix+data.id;

                if (null == data.storeId  || "0".equals(data.storeId.trim())) {

                } else {
                    chopDetailUrl = chopDetailUrl + "/" + data.storeId.trim();
                }

                final String finalChopDetailUrl = chopDetailUrl;
                holder.vRoot.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is captured at bind time, so the tracked index is 1-based,
                            // matching the more button's use of 0.
                            int index = position+1;
                            EventTracker.track(mContext, analyse_key_duoshou+index);
                            DoctorNavigator.open(mContext,finalChopDetailUrl ,null, true);
                        }
                    });

            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero items instead of throwing.
            return listData != null ? listData.size() : 0;
        }

        /**
         * Looks up each child view once when the holder is created, so binding only sets text,
         * visibility and listeners.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            private View vRoot;
            private ImageView ivProduct, ivTag;
            private TextView tvTag, tvTagA, tvTagB;
            private TextView tvProductName;
            private TextView tvPriceNow;
            private TextView tvPriceOriginal;

            public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            vRoot = itemView;
            ivProduct = (ImageView) vRoot.findViewById(R.id.iv_product);
            ivTag = (ImageView) vRoot.findViewById(R.id.iv_tag);
            tvTag = (TextView) vRoot.findViewById(R.id.tv_tag);
            tvTagA = (TextView) vRoot.findViewById(R.id.tv_tag_a);
            tvTagB = (TextView) vRoot.findViewById(R.id.tv_tag_b);
            tvProductName = (TextView) vRoot.findViewById(R.id.tv_product_name);
            tvPriceNow = (TextView) vRoot.findViewById(R.id.tv_price_now);
            tvPriceOriginal = (TextView) vRoot.findViewById(R.id.tv_price_original);
        }
    }
    }

    interface MyItemClickListener {
        void OnItemClickListener(View view, int position);
    }

    /**
     * Each entry's index is the digit onBindViewHolder shows, so the order must stay 0 through 9.
     */
    private static String[] discounts = {"0折", "1折", "2折", "3折", "4折", "5折", "6折", "7折", "8折", "9折"};

    /**
     * Every tracking key starts with this prefix and ends with 0 for the more button or a 1-based
     * card position.
     */
    static String analyse_key_duoshou = "pajk_index_duoshou_";

    public interface OnViewClickListener {
        void onItemClick(DoctorInfo bean);
        void onMore(DoctorTag bean);
    }


}
