/*
 * Binds one drug search result to a recycled list row and handles taps on it. bindData stores the
 * item, the search context and the page info in fields, then refreshViews fills the sales text,
 * cart mode, price, title, seller, images, content height, subtitles, promotion tags and play icon
 * in a fixed order. The order matters because layoutContent measures the title text that bindTitle
 * has just set. Several steps fit their pieces into the width left beside the 106 dp column and
 * drop whatever no longer fits. onClick sends taps on the cart icon, seller name, prescribe button
 * or anything else to handlers. Each handler logs an analytics event when search info is present,
 * then broadcasts an add-goods intent or opens a detail or seller URL.
 */
package com.pingan.papd.search.commonviewholder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.CustomTextUtils;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.androidutils.PajkDimension;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.data.SearchClickItem;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_Item;
import com.pingan.papd.search.entity.Api_SKYDIVE_PromotionTag;
import com.pingan.papd.search.entity.MedicineSearchResultItem;
import com.pingan.papd.search.view.RadiusBackgroundSpan;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handlers read the fields set by the last bindData call, so a tap acts on the item
 * currently bound to the row.
 */
@Instrumented
public class DrugViewHolder extends BaseRecycleViewHolder<MedicineSearchResultItem, StupidCutdown> implements View.OnClickListener{
    /**
     * 商品图片
     */
    private StupidCutdown searchInfo;
    private ImageView itemIcon;
    /**
     * 药品购物车按钮
     */
    private ImageView cartIcon;
    /**
     * icon右上角角标
     */
    private ImageView cornerIcon;
    /**
     * 标题布局
     */
    private RelativeLayout contentLayout;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 小标题
     */
    private LinearLayout subTitleLayout;

    /**
     * 标签布局
     */
    private LinearLayout tagLayout;

    /**
     * 现价
     */
    private LinearLayout priceLayout;
    private TextView nowPriceText;
    private TextView nowPriceUnitText;

    /**
     * 近期销量
     */
    private TextView saleNumText;

    /**
     * 店铺名
     */
    private TextView pharmacyText;

    private TextView memberPrice;
    private TextView memberPriceUnit;
    private ImageView memberTagIcon;
    private ImageView playIcon;
    private TextView prescribeText;

    private Context context;

    /**
     * Set from result.items on each bind; refreshViews does nothing while it is null.
     */
    Api_SKYDIVE_Item item;
    private int imageSize = 0;
    private int sideWidth = 0;
    /**
     * Width of the cart icon when cart mode 1 or 3 shows it, else 0; recomputed in each
     * refreshViews and subtracted from the promotion tag width budget.
     */
    private int cartWidth = 0;
    float cornerRadius = 0;
    /**
     * Cached in the constructor and used by the width budgets for tags and subtitles and by the
     * title wrap test.
     */
    private int screenWidth, horizontalPadding;

    /**
     * Looks up every child view once and precomputes pixel sizes: 106 dp for the side width and
     * thumbnail size, 10 dp padding and a 4 dp corner radius. The cart icon and prescribe text
     * route clicks to onClick here; the seller text does so only when bound with a link.
     */
    public DrugViewHolder(View itemView){
        super(itemView);
        this.context = itemView.getContext();

        priceLayout = (LinearLayout) itemView.findViewById(R.id.ll_price);
        memberPriceUnit = (TextView) itemView.findViewById(R.id.tv_memeber_price_unit);
        memberPrice = (TextView) itemView.findViewById(R.id.tv_memeber_price);
        memberTagIcon = (ImageView) itemView.findViewById(R.id.iv_memeber_des_tag);

        //商品图片
        itemIcon = (ImageView) itemView.findViewById(R.id.item_icon);

        cartIcon = (ImageView) itemView.findViewById(R.id.iv_shopping_cart);
        // After the first layout pass the listener removes itself, so the enlarged touch area is
        // set up once per view holder rather than on every layout.
        cartIcon.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        cartIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View parent = (View)cartIcon.getParent();

                        Rect r = new Rect();
                        itemView.setEnabled(true);
                        // Takes the row's hit rectangle in its parent's coordinates and grows it
                        // by 30 px on each side, so a 100x50 rect at (0,0) becomes (-30,-30) to
                        // (130,80).
                        itemView.getHitRect(r);
                        r.top -= 30;
                        r.bottom += 30;
                        r.left -= 30;
                        r.right += 30;
                        TouchDelegate touchDelegate = new TouchDelegate(r, itemView);
                        // The delegate is installed on the parent, which forwards touches landing
                        // in the enlarged rect to the row; a parent that is not a View gets no
                        // delegate.
                        if (View.class.isInstance(itemView.getParent())) {
                            ((View) itemView.getParent()).setTouchDelegate(touchDelegate);
                        }
                    }
                }
        );
        cartIcon.setOnClickListener(this);
        pharmacyText = (TextView) itemView.findViewById(R.id.item_desc);

        playIcon = (ImageView) itemView.findViewById(R.id.iv_good_play);

        cornerIcon = (ImageView) itemView.findViewById(R.id.item_icon_corner);
        //标题
        titleText = (TextView) itemView.findViewById(R.id.item_title);
        //标签布局
        tagLayout = (LinearLayout) itemView.findViewById(R.id.ll_tag);
        //副标题
        subTitleLayout = (LinearLayout) itemView.findViewById(R.id.ll_tag_1);
        //近期销量
        saleNumText = (TextView) itemView.findViewById(R.id.tv_sale_nums);
        //现价
        nowPriceText = (TextView) itemView.findViewById(R.id.tv_now_price);
        nowPriceUnitText = (TextView) itemView.findViewById(R.id.tv_now_price_unit);
        //内容布局
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);
        prescribeText = (TextView) itemView.findViewById(R.id.tv_prescribe_drugs);
        prescribeText.setOnClickListener(this);
        // sideWidth (106 dp) is subtracted from the screen width in every width budget below.
        sideWidth = DisplayUtil.dpToPx(context, 106f);
        screenWidth = DisplayUtil.getScreenWidth(context);
        horizontalPadding = DisplayUtil.dpToPx(context, 10f);

        // imageSize in pixels forms the WxH thumbnail suffix, for example 318x318 at 3 px per dp.
        imageSize = DisplayUtil.dpToPx(context, 106);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
    }

    /**
     * result must be non-null; its items field becomes the bound item, and viewPageInfo goes into
     * the inherited pageInfo that the click analytics read.
     */
    @Override
    public void bindData(MedicineSearchResultItem result, int position, StupidCutdown searchData, ViewPageInfo viewPageInfo) {
        item = result.items;
        searchInfo = searchData;
        pageInfo = viewPageInfo;
        refreshViews();
    }

    /**
     * Order matters: bindTitle runs before layoutContent, which measures the text it set, and
     * cartWidth is set before the tag loop uses it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void refreshViews(){

        if(item == null){
            return;
        }

        // Only Long.MAX_VALUE can meet this test, and it clears the sales text. Otherwise the
        // count goes through formatNumberText with the unit_wan string, and isPrescribed picks the
        // prefix.
        if (item.salesVolume >= Long.MAX_VALUE) {
            saleNumText.setText("");
        } else {
            if (item.isPrescribed == 1) {
                saleNumText.setText(context.getString(R.string.pre_preorder) + CustomTextUtils.formatNumberText(item.salesVolume + "", context.getString(R.string.unit_wan)));
            } else {
                saleNumText.setText(context.getString(R.string.search_result_drug_sale_num)
                    + CustomTextUtils.formatNumberText(item.salesVolume + "", context.getString(R.string.unit_wan)));
            }
        }

        // Reset on each bind so a recycled row does not keep the prescribe button or cart width
        // from an earlier item.
        prescribeText.setVisibility(View.GONE);
        cartWidth = 0;
        // Modes 1 and 3 show the cart icon and reserve its width, 0 hides it, and 2 hides it and
        // shows the prescribe button. Any other value leaves the cart icon as the previous bind
        // left it.
        if(item.shoppingCartMode == 1){

            cartWidth = ViewUtil.getViewWidth(cartIcon);
            cartIcon.setVisibility(View.VISIBLE);
        }else if(item.shoppingCartMode == 0){
            cartIcon.setVisibility(View.GONE);
        }else if(item.shoppingCartMode == 2){
            cartIcon.setVisibility(View.GONE);
            prescribeText.setVisibility(View.VISIBLE);
        }else if(item.shoppingCartMode == 3){
            cartWidth = ViewUtil.getViewWidth(cartIcon);
            cartIcon.setVisibility(View.VISIBLE);
        }

        bindPrice();
        bindTitle();

        //店铺名
        if(ExTextUtils.isEmpty(item.pharmacyName)){
            pharmacyText.setVisibility(View.GONE);
            pharmacyText.setText("");
        }else{
            pharmacyText.setVisibility(View.VISIBLE);
            pharmacyText.setText(item.pharmacyName);
            // The seller name is tappable only when a seller URL exists and the item is not O2O;
            // then a right-hand drawable bounded to 16x28 px is attached with 6 px padding.
            if(ExTextUtils.isEmpty(item.sellerVisableUrl) || item.isO2O){
                pharmacyText.setClickable(false);
                pharmacyText.setCompoundDrawables(null, null, null, null); // 设置右方图标。
            }else{
                Drawable drawable = context.getResources().getDrawable(R.drawable.health_gold_bar_return);

                drawable.setBounds(0, 2, 16, 30);
                // The listener is set only here, and setClickable(false) in the other branch stops
                // taps on rows without a seller link.
                pharmacyText.setOnClickListener(this);
                pharmacyText.setClickable(true);
                pharmacyText.setCompoundDrawables(null, null, drawable, null); // 设置右方图标。
                pharmacyText.setCompoundDrawablePadding(6);
            }
        }

        // 商品图片
        if(!ExTextUtils.isEmpty(item.img)) {
            // The thumbnail URL gets an imageSize x imageSize suffix, one placeholder drawable
            // covers empty, failed and in-progress loads, and corners are rounded to cornerRadius.
            DisplayImageOptions.Builder builder = ImageLoaderUtil.getDisplayImageOptionsBuilder(0, 0, false);
            // A null builder returns from refreshViews entirely, so the corner badge, content
            // height, subtitles, tags and play icon keep their values from the previous bind.
            if (builder == null) {
                return;
            }
            builder.showImageForEmptyUri(R.drawable.ground_liebiaomoren);
            builder.showImageOnFail(R.drawable.ground_liebiaomoren);
            builder.showImageOnLoading(R.drawable.ground_liebiaomoren);
            RoundedBitmapDisplayer displayer = new RoundedBitmapDisplayer((int) cornerRadius);
            builder.displayer(displayer);
            ImageLoaderUtil.loadImage(context, itemIcon, ImageUtils.getThumbnailFullPath(item.img, imageSize + "x" + imageSize), builder.build());
        } else {
            DisplayImageOptions.Builder builder = ImageLoaderUtil.getDisplayImageOptionsBuilder(0, 0, false);
            if(builder == null)
            {
                return;
            }
            RoundedBitmapDisplayer displayer = new RoundedBitmapDisplayer((int) cornerRadius);
            builder.displayer(displayer);
            ImageLoaderUtil.loadImage(context, itemIcon, "drawable://" + R.drawable.ground_liebiaomoren, builder.build());
        }

        // The promotion badge is hidden when there is no picture; otherwise it loads at the same
        // thumbnail size with its own placeholder.
        if(!ExTextUtils.isEmpty(item.promotionPic)) {
            cornerIcon.setVisibility(View.VISIBLE);
            DisplayImageOptions.Builder builder = ImageLoaderUtil.getDisplayImageOptionsBuilder(0, 0, false);
            if(builder == null)
            {
                return;
            }
            builder.showImageForEmptyUri(R.drawable.bg_circle_radius_translate);
            builder.showImageOnFail(R.drawable.bg_circle_radius_translate);
            builder.showImageOnLoading(R.drawable.bg_circle_radius_translate);
            RoundedBitmapDisplayer displayer = new RoundedBitmapDisplayer((int) cornerRadius);
            builder.displayer(displayer);
            ImageLoaderUtil.loadImage(context, cornerIcon, ImageUtils.getThumbnailFullPath(item.promotionPic, imageSize + "x" + imageSize), builder.build());
        } else {
            cornerIcon.setVisibility(View.GONE);
        }

        // layoutContent must follow bindTitle because it measures titleText's current text.
        layoutContent();
        bindSubTitles();

        // Tags are rebuilt from scratch on each bind, and at most the first 20 are considered.
        tagLayout.removeAllViews();
        if(item.sortedPromotionTags!=null && item.sortedPromotionTags.size() > 0){
            int loop = item.sortedPromotionTags.size();
            if(item.sortedPromotionTags.size() > 20){
                loop = 20;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = (int) PajkDimension.getOneDpInPixels(context) * 5;

            // Budget for the tag row is the screen minus the side column, both paddings, 13 dp,
            // the cart width and 5 dp. At 3 px per dp on a 1080 px screen with no cart this gives
            // 1080-318-60-39-0-15 = 648 px.
            int widthLeft = (int)(screenWidth - sideWidth - horizontalPadding * 2 - PajkDimension.getOneDpInPixels(context) * 13f - cartWidth - PajkDimension.getOneDpInPixels(context) * 5f);

            for (int i = 0; i < loop ; i++) {
                //促销标签显示
                if(item.sortedPromotionTags == null || item.sortedPromotionTags.size() == 0){
                    continue;
                }

                Api_SKYDIVE_PromotionTag promotionTag = item.sortedPromotionTags.get(i);
                String pro = promotionTag.tagText;
                // Tags with empty text are skipped and use no width.
                if(ExTextUtils.isEmpty(pro)){
                    continue;
                }

                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setText(pro);
                textView.setSingleLine();
                // Tags whose text contains the 小时达 string get their own color and border and skip
                // the tagType rules. All other tags start with the default color, and the checks
                // below run in order, so the last one that matches sets the color.
                if(pro.contains("小时达")){
                    textView.setTextColor(Color.parseColor("#4EB7FF"));
                    textView.setBackground(context.getResources().getDrawable(R.drawable.shape_33a9fa_border));
                }else{
                    textView.setTextColor(Color.parseColor("#FD6F21"));
                    textView.setBackground(context.getResources().getDrawable(R.drawable.ls_preshow_btn_bg));

                    // Each check needs a non-empty tagId, and tagType is then read directly; the
                    // tagCode checks also need a non-empty tagCode.
                    if (!TextUtils.isEmpty(promotionTag.tagId) && promotionTag.tagType.contains("shopCard")) {
                        textView.setTextColor(Color.parseColor("#FF6F00"));
                    }

                    if (!TextUtils.isEmpty(promotionTag.tagId) && promotionTag.tagType.contains("hg")) {
                        textView.setTextColor(Color.parseColor("#FF6F00"));
                    }

                    if (!TextUtils.isEmpty(promotionTag.tagId) && (promotionTag.tagType.contains("upOff") || promotionTag.tagType.contains("coupon"))) {
                        textView.setTextColor(Color.parseColor("#FF6F00"));
                    }

                    if (!TextUtils.isEmpty(promotionTag.tagId) && promotionTag.tagType.contains("xianshiqianggou")) {
                        textView.setTextColor(Color.parseColor("#FF4301"));
                    }

                    if (!TextUtils.isEmpty(promotionTag.tagId) && !TextUtils.isEmpty(promotionTag.tagCode) && promotionTag.tagCode.contains("putongpingtuan")) {
                        textView.setTextColor(Color.parseColor("#FF4301"));
                    }

                    if (!TextUtils.isEmpty(promotionTag.tagId) && !TextUtils.isEmpty(promotionTag.tagCode) && promotionTag.tagCode.contains("xianshiqianggou")) {
                        textView.setTextColor(Color.parseColor("#FF4301"));
                    }
                }

                // Each tag's measured width comes off the budget before the tag is added, and the
                // loop stops once the budget reaches 0, so a later, shorter tag is not shown
                // either. From 648 px, tags of 200 and 250 px leave 433 and then 168; a third of
                // 170 px stops the loop.
                widthLeft -= ViewUtil.getViewWidth(textView);
                if(widthLeft <= 0){
                    break;
                }

                // The 5 dp right margin is charged only for tags that are actually added.
                widthLeft -= PajkDimension.getOneDpInPixels(context) * 5f;
                tagLayout.addView(textView, layoutParams);
            }
        }

        // Only videoStatus 1 shows the play overlay.
        if(item.videoStatus == 1){
            playIcon.setVisibility(View.VISIBLE);
        }else{
            playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * When sortedPromotionTags is non-null and sellerChannel is "0", "1" or "2", the name gets a
     * prefix string styled by a RadiusBackgroundSpan: 10 sp text in a 14 sp line, padded 4 dp
     * sideways and 1 dp vertically. A null tag list or any other channel shows the plain name, and
     * an empty name clears the title.
     */
    private void bindTitle(){
        if(ExTextUtils.isEmpty(item.name)){
            titleText.setText("");
        }else{
            if(null != item.sortedPromotionTags) {
                int promotionTagsSize = item.sortedPromotionTags.size();

                float titleFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,context.getResources().getDisplayMetrics());
                float contentFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,context.getResources().getDisplayMetrics());

                RadiusBackgroundSpan.ContentPadding contentPadding = new RadiusBackgroundSpan.ContentPadding();
                contentPadding.left = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,context.getResources().getDisplayMetrics());
                contentPadding.right = contentPadding.left;
                contentPadding.top = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,context.getResources().getDisplayMetrics());
                contentPadding.bottom = contentPadding.top;
                    if (!TextUtils.isEmpty(item.sellerChannel) && item.sellerChannel.equals("0")) {
                        SpannableString spanString = new SpannableString(context.getString(R.string.search_hourdistance) + item.name);
                        RadiusBackgroundSpan span = new RadiusBackgroundSpan(0xFF4EB7FF, 0xFF0C9CFF, 0xFFFFFFFF, (int)titleFontSize, (int)contentFontSize, contentPadding, DisplayUtil.dpToPx(context, 2), DisplayUtil.dpToPx(context, 5));
                        // The span covers the fixed range of characters 0 to 4 of the joined
                        // string, not the measured length of the prefix resource, so the styled
                        // part depends on that resource's text.
                        spanString.setSpan(span, 0, 4, 256);
                        titleText.setText(spanString);
                    } else if (!TextUtils.isEmpty(item.sellerChannel) && item.sellerChannel.equals("1")) {
                        SpannableString spanString = new SpannableString(context.getString(R.string.search_oversea) + item.name);
                        RadiusBackgroundSpan span = new RadiusBackgroundSpan(0xFFA669FF, 0xFF751EFF, 0xFFFFFFFF, (int)titleFontSize, (int)contentFontSize, contentPadding, DisplayUtil.dpToPx(context, 2), DisplayUtil.dpToPx(context, 5));
                        // Here the fixed span range is characters 0 to 3.
                        spanString.setSpan(span, 0, 3, 256);
                        titleText.setText(spanString);
                    } else if (!TextUtils.isEmpty(item.sellerChannel) && item.sellerChannel.equals("2")) {
                        SpannableString spanString = new SpannableString(context.getString(R.string.proprietary_drugs) + item.name);
                        RadiusBackgroundSpan span = new RadiusBackgroundSpan(0xFFFFA200, 0xFFFF7500, 0xFFFFFFFF, (int)titleFontSize, (int)contentFontSize, contentPadding, DisplayUtil.dpToPx(context, 2), DisplayUtil.dpToPx(context, 5));
                        spanString.setSpan(span, 0, 4, 256);
                        titleText.setText(spanString);
                    } else {
                        titleText.setText(item.name);
                    }
            } else {
                titleText.setText(item.name);
            }
        }
    }

    /**
     * Divides by 100, rounds half-up to two decimals, then strips trailing zeros and a bare point.
     * 1250 gives 12.50 and then 12.5; 1000 gives 10.00, 10.0 and 10., and finally 10.
     */
    public String formatPrice(long price)
    {
        String priceString = new BigDecimal(price/100.0).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

        while(true) {
            // The loop ends at the first last character that is not a zero. setScale(2) always
            // yields a point, so zeros in the integer part are never trimmed.
            String lastLetter = priceString.substring(priceString.length() - 1);

            if(!TextUtils.isEmpty(lastLetter) && lastLetter.equals("0")) {
                priceString = priceString.substring(0, priceString.length() - 1);
            } else if (!TextUtils.isEmpty(lastLetter) && lastLetter.equals(".")) {
                // The string holds one point at this stage, at its end, so removing it leaves the
                // integer part.
                priceString = priceString.replace(".", "");
                break;
            } else {
                break;
            }
        }

        return priceString;
    }

    /**
     * Dispatches by view id, and the cart icon, seller name and prescribe button each have their
     * own handler. Any other id counts as a tap on the row: it sends a click item when search info
     * exists and then always opens the product detail.
     */
    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, DrugViewHolder.class);
        int id = view.getId();
        if (id == R.id.iv_shopping_cart) {
            onCartClick();
        } else if (id == R.id.item_desc) {
            openSellerUrl();
        } else if (id == R.id.tv_prescribe_drugs) {
            onPrescribeClick();
        } else {
            if (searchInfo != null) {
                new SearchClickItem().searchId(searchInfo.searchId).searchType(searchInfo.searchType).searchSource(searchInfo.searchSource).keyword(searchInfo.keyword).productId(item.productId).clickType(0).send();
            }
            openDetail();
        }
    }

    /**
     * Logs the cart event only when search info exists, then broadcasts the add-goods action with
     * the SKU ids in every case. A merchant id, when present, is parsed with Long.valueOf, which
     * throws if the text is not numeric.
     */
    private void onCartClick(){
        if (searchInfo != null) {
            new SearchData().begin()
                    .eventId("pajk_search_shopcart_click")
                    .keyword(searchInfo.keyword)
                    .searchSource(searchInfo.searchSource)
                    .pageSource(searchInfo.pageSource)
                    .elementName("cart_button")
                    .spm(SearchSpmEvent.SPM_CART_CLICK + item.index)
                    .send(context);
        }
        // LocalBroadcastManager keeps the intent inside the app's process, so only locally
        // registered receivers see it.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("android.pajk.search.addgoods");
        intent.putExtra("skuId",item.skuIds);
        // With no pharmacyMerchantId no storeId is sent; the receiver then reads -1 and adds nothing.
        if (!ExTextUtils.isEmpty(item.pharmacyMerchantId)) {
            intent.putExtra("storeId",Long.valueOf(item.pharmacyMerchantId));
        }
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * open drug detail of h5
     */
    private void openDetail(){

        // Logs the detail event when search info exists, then builds the detail URL from the item
        // and search info and launches it.
        if (searchInfo != null) {
            //跳转详情
            new SearchData().begin()
                    .eventId("pajk_search_result_detail").keyword(searchInfo.keyword)// 搜索关键词
                    .searchSource(searchInfo.searchSource)// 搜索来源
                    .itemFlag(Contants.ITEM_FLAG_DRUG)// item标识
                    .resultCount(searchInfo.resultCount)// 搜索结果数量
                    .pageSource(searchInfo.pageSource)// 页面来源
                    .itemPosition("" + pageInfo.position)// item位置
                    .itemType(pageInfo.itemType)// item类型
                    .sugFlag(searchInfo.sugFlag)// sug标识
                    .sugPosition(searchInfo.sugPosition)// sug位置
                    .productId("" + item.productId)// 跳转商品id
                    .adId(item.adId)// 广告id
                    .adName(item.adName)// 广告名称
                    .route("" + searchInfo.route)//跳转路由
                    .hasResult(item.hasresult)
                    .recTag(item.rectag)
                    .recTag2(item.rectag2)
                    .spm(SearchSpmEvent.SPM_DETAIL_CLICK + item.index)
                    .send(context);
        }

        // outBizInfo carries the search keyword, or NoSearchKey when there is none, as JSON. It is
        // URL-encoded to fit into one query parameter, and an encoding failure substitutes
        // joEncodeFail.
        JSONObject outBizInfo = new JSONObject();
        try {
            if(searchInfo!= null && !TextUtils.isEmpty(searchInfo.keyword)) {
                outBizInfo.put("searchkey", searchInfo.keyword);
            } else {
                outBizInfo.put("searchkey", "NoSearchKey");
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        String outInfo;
        try {
            outInfo = URLEncoder.encode(outBizInfo.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
            outInfo = "joEncodeFail";
        }

        String targetUrl;
        // isO2O picks both the base page here and the fragment route below.
        if (item.isO2O) {
            targetUrl = "https://www.health-shop.example/yao-h5/index.html?app=PAJK";
        } else {
            targetUrl = "https://www.health-shop.example/shop/?app=PAJK";
        }

        // outBizInfo and outBizType go in the query before the fragment, and the route follows the
        // #.
        targetUrl += "&";
        targetUrl += "outBizInfo=" + outInfo;
        targetUrl += "&";
        targetUrl += "outBizType=SEARCHJK";
        if (item.isO2O) {
            targetUrl += "#/yao-detail/";
        } else {
            targetUrl += "#/item/";
        }

        // The product id is always appended after the fragment prefix, followed by the merchant id
        // when one exists.
        if (!ExTextUtils.isEmpty(item.pharmacyMerchantId)) {
                targetUrl = targetUrl + item.productId + "/" + item.pharmacyMerchantId;
            } else {
                targetUrl += item.productId;
            }

            // page_source is search_ plus the encoded pageSource, or NoPageSource. It is appended
            // after the fragment with ?, so for product 123, merchant 45 and page source home the
            // tail is #/item/123/45?page_source=search_home.
            String pageSource = "NoPageSource";
            if (searchInfo != null && !TextUtils.isEmpty(searchInfo.pageSource)) {
                try {
                    pageSource = "search_" + URLEncoder.encode(searchInfo.pageSource, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            targetUrl = targetUrl + "?";
            targetUrl = targetUrl + "page_source=" + pageSource;
            // The decoded URL is only logged; the encoded one is what gets opened.
            if (!TextUtils.isEmpty(targetUrl)) {
                try {
                    PajkLogger.log(URLDecoder.decode(targetUrl, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            if (targetUrl != null) {
                Intent intent = SchemeItem.getIntent(this.context, targetUrl, (String) null);
                // Non-Activity contexts get an extra intent flag, and any exception from
                // startActivity is caught and ignored, so a failed launch leaves the list in
                // place.
                if (!(this.context instanceof Activity)) {
                    intent.addFlags(268435456);
                }

                try {
                    this.context.startActivity(intent);
                } catch (Exception e) {
                }
            }
    }

    /**
     * Logs the detail event with the pharmacy id and the cfy_medical biz type. It then sends the
     * same local add-goods action as the cart, which differs only by the type 1 and
     * shoppingCartMode extras.
     */
    private void onPrescribeClick(){
        if (searchInfo != null) {
            new SearchData().begin().eventId("pajk_search_result_detail")
                    .keyword(searchInfo.keyword)// 搜索关键词
                    .searchSource(searchInfo.searchSource)// 搜索来源
                    .itemFlag(Contants.ITEM_FLAG_DRUG)// item标识
                    .resultCount(searchInfo.resultCount)// 搜索结果数量
                    .pageSource(searchInfo.pageSource)// 页面来源
                    .itemPosition("" + pageInfo.position)// item位置
                    .itemType(pageInfo.itemType)// item类型
                    .sugFlag(searchInfo.sugFlag)// sug标识
                    .sugPosition(searchInfo.sugPosition)// sug位置
                    .productId("" + item.productId)// 跳转商品id
                    .adId(item.adId)// 广告id
                    .adName(item.adName)// 广告名称
                    .pharmacyId(item.pharmacyMerchantId)// 药房id
                    .route("" + searchInfo.route)// 跳转路由
                    .bizType("cfy_medical")
                    .spm(SearchSpmEvent.SPM_PRESCRIBE_CLICK + item.index)
                    .send(context);
        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("android.pajk.search.addgoods");
        intent.putExtra("type", 1);
        intent.putExtra("shoppingCartMode",item.shoppingCartMode);
        intent.putExtra("skuId",item.skuIds);
        if (!ExTextUtils.isEmpty(item.pharmacyMerchantId)) {
            intent.putExtra("storeId",Long.valueOf(item.pharmacyMerchantId));
        }
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Logs the event when search info exists, then opens sellerVisableUrl through
     * SchemaBridgeHelper; an empty URL stops after the logging.
     */
    private void openSellerUrl(){
        if (searchInfo != null) {
            //跳转商家
            new SearchData().begin().eventId("pajk_search_result_detail")
                    .keyword(searchInfo.keyword)// 搜索关键词
                    .searchSource(searchInfo.searchSource)// 搜索来源
                    .itemFlag(Contants.ITEM_FLAG_DRUG)// item标识
                    .resultCount(searchInfo.resultCount)// 搜索结果数量
                    .pageSource(searchInfo.pageSource)// 页面来源
                    .itemPosition("" + pageInfo.position)// item位置
                    .itemType(pageInfo.itemType)// item类型
                    .sugFlag(searchInfo.sugFlag)// sug标识
                    .sugPosition(searchInfo.sugPosition)// sug位置
                    .productId("" + item.productId)// 跳转商品id
                    .adId(item.adId)// 广告id
                    .adName(item.adName)// 广告名称
                    .pharmacyId(item.pharmacyMerchantId)// 药房id
                    .route("" + searchInfo.route)// 跳转路由
                    .send(context);
        }

        String sellerUrl = item.sellerVisableUrl;

        if(ExTextUtils.isEmpty(sellerUrl)){
            return;
        }

        String pageSource = "NoPageSource";
        if(searchInfo != null && !TextUtils.isEmpty(searchInfo.pageSource)) {
            try {
                pageSource = "search_" + URLEncoder.encode(searchInfo.pageSource, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Each "page_source=" key text is removed while any old value stays, and a new page_source
        // is appended after &. For a/b?x=1&page_source=old with page source home this gives
        // a/b?x=1&old&page_source=search_home.
        sellerUrl = sellerUrl.replace("page_source=", "");
        sellerUrl = sellerUrl + "&";
        sellerUrl = sellerUrl + "page_source=" + pageSource;

        if(!TextUtils.isEmpty(sellerUrl)) {
            try {
                PajkLogger.log(URLDecoder.decode(sellerUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (!TextUtils.isEmpty(sellerUrl)) {
            SchemaBridgeHelper.openSchema(context, sellerUrl);
        }
    }

    /**
     * 现价
     */
    private void bindPrice(){
        // The current price is shown with a ¥ unit and formatPrice text whichever way price
        // compares with directPrice.
        if(item.price >= item.directPrice){
            if(ExTextUtils.isEmpty(Long.toString(item.price)))
            {
                nowPriceText.setText("");
                nowPriceUnitText.setText("");
            }
            else
            {
                nowPriceUnitText.setText("\u00a5");
                nowPriceText.setText(formatPrice(item.price));
            }
        }
        else {
            if(ExTextUtils.isEmpty(Long.toString(item.price)))
            {
                nowPriceText.setText("");
                nowPriceUnitText.setText("");
            }
            else
            {
                nowPriceUnitText.setText("\u00a5");
                nowPriceText.setText(formatPrice(item.price));
            }
        }

        // A member price of 0 hides the member price, its unit and the member tag; otherwise
        // memberState picks the tag image.
        if(item.memberPrice != 0){
            memberPrice.setVisibility(View.VISIBLE);
            memberPriceUnit.setVisibility(View.VISIBLE);
            memberPrice.setText(formatPrice(item.memberPrice));
        }else {
            memberPrice.setVisibility(View.GONE);
            memberPriceUnit.setVisibility(View.GONE);
        }

        if(item.memberPrice != 0){
            bindMemberTag(item.memberState);
        }else {
            memberTagIcon.setVisibility(View.GONE);
        }

        // This local width comes from the cart icon's visibility, which refreshViews has already
        // set for this item.
        int cartWidth = 0;
        if(cartIcon.getVisibility() == View.VISIBLE)
        {
            cartWidth = ViewUtil.getViewWidth(cartIcon);
        }
        // At 3 px per dp on a 1080 px screen with a 90 px cart, the budget is 1080-60-318-39-90 =
        // 573 px.
        int widthLeft = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 10f) * 2 - DisplayUtil.dpToPx(context, 106f) - DisplayUtil.dpToPx(context, 13f) - cartWidth);

        // When the price row is wider than the budget, the member tag is hidden first. The row is
        // then measured again, and the member price and its unit are hidden only if it is still
        // too wide.
        if(widthLeft < ViewUtil.getViewWidth(priceLayout))
        {
            //会员文案先折叠
            memberTagIcon.setVisibility(View.GONE);
            if(widthLeft < ViewUtil.getViewWidth(priceLayout))
            {
                //会员价格后折叠
                memberPrice.setVisibility(View.GONE);
                memberPriceUnit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * memberState 0 and 1 each pick one of two tag images; any other value hides the tag again
     * just after it was made visible.
     */
    private void bindMemberTag(int memberState)
    {
        memberTagIcon.setVisibility(View.VISIBLE);
        //0代表可开通，1代表续费
        if(memberState == 0)
        {
            //可开通，展示升级可享
            memberTagIcon.setBackgroundResource(R.drawable.search_shengjikexiang);

        }
        else if(memberState == 1)
        {
            //续费，展示专享价
            memberTagIcon.setBackgroundResource(R.drawable.search_zhuanxiangjia);

        }
        else
        {
            memberTagIcon.setVisibility(View.GONE);
        }
    }
    /**
     * 根据promotionSubTitle情况，计算高度
     */
    private void layoutContent(){
        // Sets the content block's height to 135 dp when there is a promotion subtitle and the
        // title is judged to wrap, otherwise to 116 dp, always with 10 dp side margins.
        boolean isWrap = false;
        if(ExTextUtils.isEmpty(item.promotionSubTitle) || ExTextUtils.isEmpty(item.name)) {
            isWrap = false;
        }else{
            String title = titleText.getText().toString();
            int len = title.length();
            // Trims trailing characters at or below space, so trailing blanks and control
            // characters do not count. A title shorter than 10 characters after trimming is taken
            // not to wrap, without measuring.
            while (len > 0 && title.charAt(len - 1) <= ' ') {
                len--;
            }
            title = ((len < title.length()) ? title.substring(0, len) : title);

            if(title.length() < 10){
                isWrap = false;
            }else {
                // Measures the single-line width of the title, including any channel prefix from
                // bindTitle, against the screen minus the side column, paddings and 13 dp. At 3 px
                // per dp on 1080 px that limit is 1080-318-60-39 = 663 px, so a 700 px title
                // counts as wrapping.
                TextPaint paint = titleText.getPaint();
                paint.setTextSize(titleText.getTextSize());
                int textWidth = (int)paint.measureText(title);

                int width = screenWidth;
                int widthLeft = (width - sideWidth - horizontalPadding * 2 - DisplayUtil.dpToPx(context, 13f));
                if(textWidth > widthLeft)
                {
                    isWrap = true;
                }
                else
                {
                    isWrap = false;
                }
            }
        }
        Integer height = (int)(PajkDimension.getOneDpInPixels(context) * 116);
        if(!ExTextUtils.isEmpty(item.promotionSubTitle) && isWrap)
        {
            height = (int)(PajkDimension.getOneDpInPixels(context) * 135);
        }

        // New LayoutParams are created on every bind and replace whatever the content layout had
        // before.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParam.leftMargin = DisplayUtil.dpToPx(context,10f);
        layoutParam.rightMargin = DisplayUtil.dpToPx(context,10f);
        contentLayout.setLayoutParams(layoutParam);
    }

    /**
     * 小标题
     */
    private void bindSubTitles(){
        // Splits promotionSubTitle on runs of whitespace and adds one 12 sp single-line TextView
        // per word until the width runs out. Every word after the first one added gets a "| "
        // prefix.
        if(!ExTextUtils.isEmpty(item.promotionSubTitle)){

            subTitleLayout.setVisibility(View.VISIBLE);
            subTitleLayout.removeAllViews();
            // A leading blank produces an empty first token, which is skipped; needSeparator is
            // still false then, so the first word shown gets no bar.
            String[] subTitles = item.promotionSubTitle.split("\\s+");

            int loop = subTitles.length;
            boolean needSeparator = false;
            int separatorWidth = 0;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DisplayUtil.dpToPx(context, 2f);

            int width = screenWidth - sideWidth - horizontalPadding * 2 - DisplayUtil.dpToPx(context, 13f);
            int widthLeft = width;

            for (int i = 0; i < loop; i++) {
                String pro = subTitles[i];

                if (ExTextUtils.isEmpty(pro)) {
                    continue;
                }

                if (i != 0 && needSeparator) {
                    pro = "| " + pro ;
                }

                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setText(pro);
                textView.setSingleLine();
                textView.setTextColor(0xff999999);

                // Each word's measured width plus a 2 dp gap comes off the budget. The loop stops
                // at the first word that would bring the budget to 0 or below, so later words are
                // dropped even if shorter.
                separatorWidth = DisplayUtil.dpToPx(context, 2f);

                widthLeft -= ViewUtil.getViewWidth(textView);
                if(widthLeft <= 0){
                    break;
                }

                widthLeft -= separatorWidth;
                needSeparator = true;
                subTitleLayout.addView(textView, layoutParams);
            }
        }else{
            // With no subtitle the row is hidden; its old children are not removed, only hidden
            // with it.
            subTitleLayout.setVisibility(View.GONE);
        }
    }
}
