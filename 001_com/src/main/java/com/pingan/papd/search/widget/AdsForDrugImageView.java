/*
 * Renders one drug search result as a card and handles its taps. bind stores a
 * WrapperAdsData4Drug, its srcData item and a StupidCutdown holding the search context, then
 * refresh fills in every part of the card from the item: sales count, cart or prescription button,
 * prices, title badge, pharmacy line, images, promotion tags, content height and subtitle. Several
 * of these steps share a width budget: screen width minus the 106dp image, 10dp padding on each
 * side, a 13dp gap and, where it applies, the measured cart width. Taps log an event through
 * SearchData, then either send a local addgoods broadcast with the sku and store ids or open the
 * seller URL through SchemaBridgeHelper. bind must run before refresh or any tap, because those
 * read item with no null check.
 */
package com.pingan.papd.search.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.CustomTextUtils;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.androidutils.PajkDimension;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.entity.Api_SKYDIVE_Item;
import com.pingan.papd.search.entity.Api_SKYDIVE_PromotionTag;
import com.pingan.papd.search.entity.WrapperAdsData4Drug;
import com.pingan.papd.search.view.RadiusBackgroundSpan;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * A FrameLayout that inflates its own layout once in init and keeps every child view in a field,
 * so each refresh only rewrites the text, visibility and images of those views.
 */
public class AdsForDrugImageView extends FrameLayout
{
    /**
     * Set from adsData.srcData in bind; every render step and click handler reads the current item
     * from here.
     */
    Api_SKYDIVE_Item item;
    // 添加购物车的按钮
    private ImageView cartButton;
    // 处方药购买的按钮，去购买
    private TextView prescribeView;
    private LayoutInflater inflater;
    private Context context;
    private ImageView icon;
    private TextView desc;
    private ImageView playIcon;
    private ImageView iconCorner;
    private TextView title;
    private TextView nowPrice;
    private TextView nowPriceUnit;
    private LinearLayout tagContainer;
    private LinearLayout subTitleContainer;
    private TextView saleNums;
    private RelativeLayout content;
    /**
     * Thumbnail edge in pixels (106dp), used as the size suffix for image URLs; at density 3.0
     * this gives 318x318.
     */
    private int imageSize = 0;
    private LinearLayout priceLayout;
    private TextView memberPriceUnit;
    // 会员价格
    private TextView memberPrice;
    private ImageView memberDesTag;
    // 左上角角标
    private ImageView leftTopCorner;
    private WrapperAdsData4Drug adsData;

    private StupidCutdown cutdown;
    /**
     * Space kept for the 106dp image when working out how much width is left for tags, the
     * subtitle and the title wrap check.
     */
    private int reservedWidth = 0;
    // 购物车宽度
    private int cartWidth = 0;
    // 屏幕的宽度
    private int screenWidth;
    // 全局的间隔宽度
    private int padding;
    // 标签之间的间距
    private int tagMargin;
    /**
     * 4dp in pixels as a float; it is cut to an int when passed to RoundedBitmapDisplayer for the
     * main and corner images.
     */
    float cornerRadius = 0;

    /**
     * Every constructor passes straight to init, so views created from code and from XML are built
     * the same way.
     */
    public AdsForDrugImageView(@NonNull Context context)
    {
        super(context);
        init(context);
    }

    public AdsForDrugImageView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public AdsForDrugImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Because inflate is called with this as the parent and attachToRoot true, root is this view
     * itself. Each child is looked up once here, and fixed dp sizes are turned into pixels for
     * later width budgets; for example, at density 3.0 reservedWidth and imageSize are 318 and
     * padding is 30.
     */
    private void init(Context context)
    {
        inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_search_result_drug_item_v2, this, true);
        this.context = context;
        priceLayout = (LinearLayout)root.findViewById(R.id.ll_price);
        icon = (ImageView)root.findViewById(R.id.item_icon);
        memberPriceUnit = (TextView)root.findViewById(R.id.tv_memeber_price_unit);
        memberPrice = (TextView)root.findViewById(R.id.tv_memeber_price);
        memberDesTag = (ImageView)root.findViewById(R.id.iv_memeber_des_tag);
        content = (RelativeLayout)root.findViewById(R.id.content);
        // 增加了购物车
        cartButton = (ImageView)root.findViewById(R.id.iv_shopping_cart);
        // Runs after the first layout pass and then removes itself, so the hit rectangle read
        // below has real bounds and the delegate is installed only once.
        cartButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout()
            {
                cartButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View parent = (View)cartButton.getParent();

                // Takes root's hit rectangle in its parent's coordinates and widens it by 30
                // pixels on each side; the parent's TouchDelegate then forwards touches in that
                // area to root. For example, (0,0,1080,348) becomes (-30,-30,1110,378).
                Rect r = new Rect();
                root.setEnabled(true);
                root.getHitRect(r);
                r.top = r.top - 30;
                r.bottom = r.bottom + 30;
                r.left = r.left - 30;
                r.right = r.right + 30;
                TouchDelegate touchDelegate = new TouchDelegate(r, root);
                // Only a View parent can hold a TouchDelegate; any other parent gets no delegate.
                if (View.class.isInstance(root.getParent()))
                {
                    ((View)root.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });

        // The cart and prescription listeners are set once here and read the bound item only when
        // tapped, so rebinding needs no new listeners.
        cartButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                addToCart();
            }
        });
        // 增加了购物车右边的处方药去购买的按钮
        // 服务器返回字段来决定展示哪个按钮
        prescribeView = (TextView)root.findViewById(R.id.tv_prescribe_drugs);
        prescribeView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                openPrescribeDetail();
            }
        });

        desc = (TextView)root.findViewById(R.id.item_desc);

        playIcon = (ImageView)root.findViewById(R.id.iv_good_play);
        // 添加角标
        iconCorner = (ImageView)root.findViewById(R.id.item_icon_corner);

        // 添加左上角的角标
        leftTopCorner = (ImageView)root.findViewById(R.id.iv_left_top_corner);
        title = (TextView)root.findViewById(R.id.item_title);
        tagContainer = (LinearLayout)root.findViewById(R.id.ll_tag);
        subTitleContainer = (LinearLayout)root.findViewById(R.id.ll_tag_1);
        saleNums = (TextView)root.findViewById(R.id.tv_sale_nums);
        nowPrice = (TextView)root.findViewById(R.id.tv_now_price);
        nowPriceUnit = (TextView)root.findViewById(R.id.tv_now_price_unit);
        // These pixel sizes are computed once and used by addTags, updateContentLayout and
        // updateSubTitle; screenWidth is not read again on later refreshes.
        reservedWidth = DisplayUtil.dpToPx(this.context, 106);
        screenWidth = DisplayUtil.getScreenWidth(this.context);
        padding = DisplayUtil.dpToPx(this.context, 10);
        imageSize = DisplayUtil.dpToPx(this.context, 106);
        // tagMargin is 5 times the one-dp pixel value, cut to an int, so at density 2.75 it is 13,
        // not 13.75.
        tagMargin = (int)(5 * PajkDimension.getOneDpInPixels(context));
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                this.context.getResources().getDisplayMetrics());
    }

    /**
     * Stores all three inputs and redraws right away; a null data throws here, since srcData is
     * read at once. Calling bind again with another item fully redraws the card.
     */
    public void bind(WrapperAdsData4Drug data, StupidCutdown c)
    {
        adsData = data;
        item = adsData.srcData;
        cutdown = c;
        refresh();
    }

    /**
     * 刷新列表
     */
    public void refresh()
    {
        // A salesVolume of Long.MAX_VALUE blanks the count. Otherwise the count goes through
        // CustomTextUtils.formatNumberText with the unit_wan string and gets a prefix:
        // pre_preorder for prescribed items (isPrescribed 1), or the sale-num label for all
        // others.
        if (item.salesVolume >= Long.MAX_VALUE)
        {
            saleNums.setText("");
        }
        else
        {
            if (item.isPrescribed == 1)
            {
                saleNums.setText(context.getString(R.string.pre_preorder) + CustomTextUtils.formatNumberText(item.salesVolume
                        + "", context.getString(R.string.unit_wan)));

            }
            else
            {
                saleNums.setText(context.getString(R.string.search_result_drug_sale_num)
                        + CustomTextUtils.formatNumberText(item.salesVolume + "", context.getString(R.string.unit_wan)));
            }
        }
        // 增加购物车和处方药图标来标记处方药
        prescribeView.setVisibility(View.GONE);
        // 0：不显示购物车
        // 1：显示购物车
        // 2：不显示购物车，显示处方药按钮
        // 3：显示购物车
        cartWidth = 0;
        // Modes 1 and 3 show the cart and record its measured width for addTags. Mode 2 hides the
        // cart and shows the prescription button. Mode 0 hides the cart. Any other value leaves
        // the cart's visibility from the previous bind, with cartWidth 0 and the prescription
        // button hidden.
        if (item.shoppingCartMode == 1)
        {
            // cartWidth is reset to 0 before this switch on every refresh, so a cart measured for
            // an earlier item never shrinks the tag budget of the current one.
            cartWidth = ViewUtil.measureWidth(cartButton);
            cartButton.setVisibility(View.VISIBLE);
        }
        else if (item.shoppingCartMode == 0)
        {
            cartButton.setVisibility(View.GONE);
        }
        else if (item.shoppingCartMode == 2)
        {
            cartButton.setVisibility(View.GONE);
            prescribeView.setVisibility(View.VISIBLE);
        }
        else if (item.shoppingCartMode == 3)
        {
            cartWidth = ViewUtil.measureWidth(cartButton);
            cartButton.setVisibility(View.VISIBLE);
        }
        //刷新价格
        updatePrice();
        // The title must be set before updateContentLayout, which measures the text already on
        // title, badge prefix included.
        updateTitle();
        // An empty pharmacyName hides the line. Otherwise, a non-empty sellerVisableUrl makes the
        // line clickable, with an arrow drawable on the right that opens openSellerPage; an empty
        // URL removes the drawable and the clickability.
        if (ExTextUtils.isEmpty(item.pharmacyName))
        {
            desc.setVisibility(View.GONE);
            desc.setText("");
        }
        else
        {
            desc.setVisibility(View.VISIBLE);
            desc.setText(item.pharmacyName);
            if (ExTextUtils.isEmpty(item.sellerVisableUrl))
            {
                desc.setClickable(false);
                desc.setCompoundDrawables(null, null, null, null);
            }
            else
            {
                Drawable drawable = context.getResources().getDrawable(R.drawable.health_gold_bar_return);
                // setCompoundDrawables uses these bounds as given, so the arrow is 16 px wide and
                // 28 px tall, offset 2 px down, on any screen density.
                drawable.setBounds(0, 2, 16, 30);
                desc.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        openSellerPage();
                    }
                });
                desc.setClickable(true);
                desc.setCompoundDrawables(null, null, drawable, null);
                desc.setCompoundDrawablePadding(6);
            }

        }
        // 后台可能不返回图片
        if (!ExTextUtils.isEmpty(item.img))
        {
            // Each image gets a fresh options builder. A null builder returns from refresh at
            // once, which skips the corner image, left corner, tags, content height, subtitle and
            // play icon for this bind.
            DisplayImageOptions.Builder builder = ImageLoaderUtil.getDisplayImageOptionsBuilder(0, 0, false);
            if (builder == null)
            {
                return;
            }
            // Empty URL, load failure and loading all show the same list placeholder; the
            // thumbnail URL built by ImageUtils.getThumbnailFullPath carries the
            // imageSize-by-imageSize suffix.
            builder.showImageForEmptyUri(R.drawable.ground_liebiaomoren);
            builder.showImageOnFail(R.drawable.ground_liebiaomoren);
            builder.showImageOnLoading(R.drawable.ground_liebiaomoren);
            builder.displayer(new RoundedBitmapDisplayer((int)cornerRadius));
            ImageLoaderUtil.loadImage(context, icon,
                    ImageUtils.getThumbnailFullPath(item.img, imageSize + "x" + imageSize), builder.build());
        }
        else
        {
            DisplayImageOptions.Builder builder = ImageLoaderUtil.getDisplayImageOptionsBuilder(0, 0, false);
            if (builder == null)
            {
                return;
            }
            builder.displayer(new RoundedBitmapDisplayer((int)cornerRadius));
            ImageLoaderUtil.loadImage(context, icon, "drawable://" + R.drawable.ground_liebiaomoren,
                    builder.build());
        }

        // promotionPic is drawn over the image at the same size and corner radius; its
        // placeholders are transparent, so nothing shows while it loads or if it fails. Without
        // promotionPic the overlay is hidden.
        if (!ExTextUtils.isEmpty(item.promotionPic))
        {
            iconCorner.setVisibility(View.VISIBLE);
            // 图片修改为透明
            DisplayImageOptions.Builder builder = ImageLoaderUtil.getDisplayImageOptionsBuilder(0, 0, false);
            if (builder == null)
            {
                return;
            }
            builder.showImageForEmptyUri(R.drawable.bg_circle_radius_translate);
            builder.showImageOnFail(R.drawable.bg_circle_radius_translate);
            builder.showImageOnLoading(R.drawable.bg_circle_radius_translate);
            builder.displayer(new RoundedBitmapDisplayer((int)cornerRadius));
            
            ImageLoaderUtil.loadImage(context, iconCorner,
                    ImageUtils.getThumbnailFullPath(item.promotionPic, imageSize  + "x"  +imageSize), builder.build());
        }
        else
        {
            iconCorner.setVisibility(View.GONE);
        }

        // The left-top corner view is made visible on every refresh, whatever the item holds.
        leftTopCorner.setVisibility(View.VISIBLE);
        // addTags depends on cartWidth from the mode switch above. updateContentLayout depends on
        // the title set earlier. The subtitle is filled after the height has been chosen.
        addTags();
        updateContentLayout();
        updateSubTitle();
        // 有视频
        if (item.videoStatus == 1)
        {
            playIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            playIcon.setVisibility(View.GONE);
        }
       
    }

    // 添加标签
    private void addTags()
    {
        // Tags from the previous bind are cleared first, since the same view is reused for
        // different items.
        tagContainer.removeAllViews();
        // 标签可用的宽度
        int remainWidth = (int)(screenWidth - reservedWidth - padding * 2 - PajkDimension.getOneDpInPixels(context)
                * 13 - cartWidth - PajkDimension.getOneDpInPixels(context) * 5)
                ;
        // The tag budget is screen width minus the 106dp image, 10dp padding on each side, 13dp
        // and 5dp gaps and the cart width. At density 3.0 on a 1080 px screen with a 120 px cart:
        // 1080 − 318 − 60 − 39 − 120 − 15 = 528 px. An adType 1 creative first adds an ads label,
        // whose width plus tagMargin is taken from the budget without a fit check.
        if (item.adCreative != null && item.adCreative.adType == 1)
        {
            TextView ads = new TextView(context);
            ads.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            ads.setText(context.getString(R.string.ads_label));
            ads.setSingleLine();
            ads.setTextColor(0xFF999999);
            ads.setBackground(context.getResources().getDrawable(R.drawable.shape_c4c4c4_border));
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            adParams.rightMargin = tagMargin;
            remainWidth = remainWidth - ViewUtil.measureWidth(ads)
                    - tagMargin;
            tagContainer.addView(ads, adParams);
        }
        if (item.sortedPromotionTags == null || item.sortedPromotionTags.size() <= 0)
        {
            return;
        }
        // At most the first 20 promotion tags are looked at; the width check below usually ends
        // the loop sooner.
        int length = (item.sortedPromotionTags.size() > 20) ? 20 : item.sortedPromotionTags.size();
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.rightMargin = tagMargin;
        for (int j = 0; j < length; j++)
        {
            if (item.sortedPromotionTags == null || item.sortedPromotionTags.size() == 0)
            {
                return;
            }
            Api_SKYDIVE_PromotionTag tagSearchResult = item.sortedPromotionTags.get(j);
            String tag = tagSearchResult.tagText;
            // A tag with empty text is skipped and takes no width from the budget.
            if (ExTextUtils.isEmpty(tag))
            {
                continue;
            }
           
            {
            	 TextView tagTxt = new TextView(context);
                 tagTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                 tagTxt.setText(tag);
                 tagTxt.setSingleLine();
                 // Text containing 小时达 gets the blue style. All other tags start orange on
                 // ls_preshow_btn_bg. When tagId is non-empty, the tagType checks below change
                 // only the text color, and a later match wins, so xianshiqianggou overrides
                 // shopCard, hg, upOff and coupon.
                 if (tag.contains("小时达"))
                 {
                     tagTxt.setTextColor(Color.parseColor("#4EB7FF"));
                     tagTxt.setBackground(context.getResources().getDrawable(R.drawable.shape_33a9fa_border));
                 }
                 else
                 {
                     tagTxt.setTextColor(Color.parseColor("#FD6F21"));
                     tagTxt.setBackground(context.getResources().getDrawable(R.drawable.ls_preshow_btn_bg));
                     // 购物车对应的标签颜色是橙色
                     if(!TextUtils.isEmpty(tagSearchResult.tagId) && tagSearchResult.tagType.contains("shopCard"))
                     {
                 		// 购物车满赠标记
                     	tagTxt.setTextColor(Color.parseColor("#FF6F00"));
                     }
                     if(!TextUtils.isEmpty(tagSearchResult.tagId) && tagSearchResult.tagType.contains("hg"))
                     {
                     	tagTxt.setTextColor(Color.parseColor("#FF6F00"));
                     }
                     // 满额减和优惠券
                     if(!TextUtils.isEmpty(tagSearchResult.tagId) && (tagSearchResult.tagType.contains("upOff")
                     		|| tagSearchResult.tagType.contains("coupon")))
                     {
                     	tagTxt.setTextColor(Color.parseColor("#FF6F00"));
                     }
                     if(!TextUtils.isEmpty(tagSearchResult.tagId) && tagSearchResult.tagType.contains("xianshiqianggou"))
                     {
                     	tagTxt.setTextColor(Color.parseColor("#FF4301"));
                     }
                 }

                 // Each tag's width is taken from the budget before the tag is added. The first
                 // tag that brings the budget to zero or below ends the method, so later tags are
                 // not shown even if narrower. For example, with 528 left a 150 px tag leaves 378,
                 // and after a 15 px margin 363 remains for the next tag.
                 int singleWidth = ViewUtil.measureWidth(tagTxt);
                 remainWidth = remainWidth - singleWidth;
                 // 小于0的时候就退出
                 if (remainWidth <= 0)
                 {
                     return;
                 }
                 // 减去标签间距
                 remainWidth = remainWidth - tagMargin;
                 tagContainer.addView(tagTxt, lParams);
            }
           
        }

    }

    /**
     * Shows the bare name unless sortedPromotionTags is non-null and sellerChannel is "0" or "1".
     * In those cases a rounded badge span is put over a prefix string: search_hourdistance over
     * characters 0–3, or search_oversea over characters 0–2. The fixed span ends 4 and 3 must
     * match the lengths of those prefix strings.
     */
    private void updateTitle()
    {
        if (ExTextUtils.isEmpty(item.name))
        {
            title.setText("");
        }
        else
        {
            if (item.sortedPromotionTags == null)
            {
                title.setText(item.name);
            }
            else
            {
                int tagSize = item.sortedPromotionTags.size();
                // The 10sp and 14sp sizes are turned into pixels here because RadiusBackgroundSpan
                // takes int pixel values.
                float paddingTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, this.context
                        .getResources().getDisplayMetrics());
                float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, this.context.
                        getResources().getDisplayMetrics());
                // 标签文字周围留有的空间
                RadiusBackgroundSpan.ContentPadding contentPadding = new RadiusBackgroundSpan.ContentPadding();
                // The badge text gets 4dp of room left and right and 1dp above and below.
                contentPadding.left = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.context
                        .getResources().getDisplayMetrics());
                contentPadding.right = contentPadding.left;
                contentPadding.top = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.context
                        .getResources().getDisplayMetrics());
                contentPadding.bottom = contentPadding.top;
                if (!TextUtils.isEmpty(item.sellerChannel) && item.sellerChannel.equals("0"))
                {
                    SpannableString spannableString = new SpannableString(context.getResources().getString(
                            R.string.search_hourdistance)
                            + item.name);
                    spannableString.setSpan(
                            new RadiusBackgroundSpan(0xff4eb7ff, 0xff0c9cff, 0xffffffff, (int)paddingTop,
                                    (int)textSizePx, contentPadding, DisplayUtil.dpToPx(context, 10),
                                    DisplayUtil.dpToPx(context, 5)), 0, 4, Spanned.SPAN_INTERMEDIATE);
                    title.setText(spannableString);
                }
                else if (!TextUtils.isEmpty(item.sellerChannel) && item.sellerChannel.equals("1"))
                {
                    SpannableString spannableString = new SpannableString(context.getResources().getString(
                            R.string.search_oversea)
                            + item.name);
                    spannableString.setSpan(
                            new RadiusBackgroundSpan(0xffa669ff, 0xff751eff, 0xffffffff, (int)paddingTop,
                                    (int)textSizePx, contentPadding, DisplayUtil.dpToPx(context, 10),
                                    DisplayUtil.dpToPx(context, 5)), 0, 3, Spanned.SPAN_INTERMEDIATE);
                    title.setText(spannableString);
                }
                else
                {
                    title.setText(item.name);
                }
            }

        }

    }

    /**
     * Turns a price in cents into yuan text with two decimals, rounded half up, then removes
     * trailing zeros and a dangling dot. Examples: 1999 → 19.99; 1990 → 19.90 → 19.9; 2000 → 20.00
     * → 20. → 20; 0 → 0.00 → 0. → 0.
     */
    public String formatPrice(long price)
    {
        // The division is done in double, and setScale(2, ROUND_HALF_UP) then rounds that double's
        // exact decimal value to two places; setScale(2) always leaves a dot, so the trimming loop
        // below stops at it at the latest.
        BigDecimal bigDecimal = new BigDecimal(price / 100.0);
        String priceText = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        // 去0

        while (true)
        {
            String lastChar = priceText.substring(priceText.length() - 1);
            if (TextUtils.isEmpty(lastChar))
            {
                break;
            }
            if (lastChar.equals("0"))
            {
                priceText = priceText.substring(0, priceText.length() - 1);
            }
            else
            {
                break;
            }
        }
        // The dot is removed only when it is the last character, where it is the only dot in the
        // text, so replace removes just that one.
        String lastChar = priceText.substring(priceText.length() - 1);
        if (!TextUtils.isEmpty(lastChar) && lastChar.equals("."))
        {
            priceText = priceText.replace(".", "");
        }
        return priceText;
    }

    // 添加购物车
    private void addToCart()
    {
        // Logs the cart tap with keyword, search source and page source from cutdown, and an SPM
        // made of SPM_CART_CLICK plus the item index. It then broadcasts addgoods locally with
        // skuIds. cutdown is dereferenced directly here, so bind must have been given a non-null
        // one.
        SearchData sdata = new SearchData();
        sdata.begin().eventId("pajk_search_shopcart_click").keyword((cutdown.keyword)).searchSource(cutdown.searchSource)
                .spm(SearchSpmEvent.SPM_CART_CLICK + item.index).pageSource(cutdown.pageSource).send(context);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent addGoodsIntent = new Intent("android.pajk.search.addgoods");
        addGoodsIntent.putExtra("skuId", item.skuIds);
        // With no pharmacyMerchantId no storeId is sent; the receiver then reads -1 and adds nothing.
        if (!ExTextUtils.isEmpty(item.pharmacyMerchantId))
        {
            // storeId is added only when pharmacyMerchantId is present, as a long; Long.valueOf
            // throws NumberFormatException if the id is not a decimal number.
            addGoodsIntent.putExtra("storeId", Long.valueOf(item.pharmacyMerchantId));
        }
        localBroadcastManager.sendBroadcast(addGoodsIntent);
    }

    /**
     * 处方药购买
     * 
     */
    private void openPrescribeDetail()
    {
        // The analytics event, marked as a drug item with the cfy_medical bizType, is sent only
        // when cutdown is set; the broadcast below is always sent.
        if (cutdown != null)
        {
            SearchData sdata = new SearchData();
            sdata.begin().eventId("pajk_search_result_detail").keyword(cutdown.keyword).searchSource(cutdown.searchSource)
                    .itemFlag(Contants.ITEM_FLAG_DRUG)
                    .resultCount(cutdown.resultCount).pageSource(cutdown.pageSource).sugFlag(cutdown.sugFlag).sugPosition(cutdown.sugPosition)
                    .productId(item.productId + "").adId(item.adId)
                    .adName(item.adName).pharmacyId(item.pharmacyMerchantId).route(cutdown.route + "")
                    .bizType("cfy_medical")
                    .spm(SearchSpmEvent.SPM_PRESCRIBE_CLICK + item.index)
                    .send(context);
        }

        // Uses the same addgoods action as addToCart. The extras type 1 and shoppingCartMode are
        // what set this broadcast apart from the plain cart add.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent addGoodsIntent = new Intent("android.pajk.search.addgoods");
        addGoodsIntent.putExtra("type", 1);
        addGoodsIntent.putExtra("shoppingCartMode", item.shoppingCartMode);
        addGoodsIntent.putExtra("skuId", item.skuIds);
        if (!ExTextUtils.isEmpty(item.pharmacyMerchantId))
        {
            addGoodsIntent.putExtra("storeId", Long.valueOf(item.pharmacyMerchantId));
        }
        localBroadcastManager.sendBroadcast(addGoodsIntent);
    }

    /**
     * 去商家页
     * 
     */
    private void openSellerPage()
    {
        // Logs the pharmacy tap only when cutdown is set, then opens the seller URL. An empty URL
        // stops after the log.
        if (cutdown != null)
        {
            SearchData sdata = new SearchData();
            sdata.begin().eventId("pajk_search_result_detail").keyword(cutdown.keyword).searchSource(cutdown.searchSource)
                    .itemFlag(Contants.ITEM_FLAG_DRUG)
                    .resultCount(cutdown.resultCount).pageSource(cutdown.pageSource)
                    .sugFlag(cutdown.sugFlag).sugPosition(cutdown.sugPosition)
                    .productId(item.productId + "")
                    .adId(item.adId).adName(item.adName)
                    .pharmacyId(item.pharmacyMerchantId).route(cutdown.route + "").send(context);
        }
        String url = item.sellerVisableUrl;
        if (ExTextUtils.isEmpty(url))
        {
            return;
        }
        String pageSource = null;
        // 对字串进行编码
        if (cutdown != null && !TextUtils.isEmpty(cutdown.pageSource))
        {
            // pageSource is URL-encoded as UTF-8 and given the search_ prefix. When cutdown or its
            // pageSource is missing, or encoding fails, NoPageSource is used instead.
            try
            {
                pageSource = "search_" + URLEncoder.encode(cutdown.pageSource, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
                pageSource = null;
            }
        }
        // 将PageSource 追加到URL中
        pageSource = TextUtils.isEmpty(pageSource) ? "NoPageSource" : pageSource;
        url = url.replace("page_source=", "");
        url = url.concat("&").concat("page_source=").concat(pageSource);
        if (!TextUtils.isEmpty(url))
        {
            try
            {
                // The decoded URL is only logged; a decode failure prints a stack trace and does
                // not stop the page from opening.
                PajkLogger.info(URLDecoder.decode(url, "UTF-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(url))
        {
            // SchemaBridgeHelper.openSchema receives the URL with the appended page_source.
            SchemaBridgeHelper.openSchema(context, url);
        }
    }

    /**
     * Fills the current price, then the member price and tag, then hides member parts when the
     * price row does not fit. It must run after cart visibility is set, since it measures the cart
     * only when visible.
     */
    private void updatePrice()
    {
        if (item.price >= item.directPrice)
        {
            if (ExTextUtils.isEmpty(Long.toString(item.price)))
            {
                nowPrice.setText("");
                nowPriceUnit.setText("");
            }
            else
            {
                // Prices are in cents, so 1990 shows as ¥ and 19.9.
                nowPriceUnit.setText("¥");
                nowPrice.setText(formatPrice(item.price));
            }
        }
        else
        {
            if (ExTextUtils.isEmpty(Long.toString(item.price)))
            {
                nowPrice.setText("");
                nowPriceUnit.setText("");
            }
            else
            {
                nowPriceUnit.setText("¥");
                nowPrice.setText(formatPrice(item.price));
            }
        }

        // 判断是否有会员价
        if (item.memberPrice != 0)
        {
            // A non-zero memberPrice shows the member price and unit, and updateMemberTag picks a
            // tag by memberState; a zero memberPrice hides all three.
            memberPrice.setVisibility(View.VISIBLE);
            memberPriceUnit.setVisibility(View.VISIBLE);
            memberPrice.setText(formatPrice(item.memberPrice));

        }
        else
        {
            memberPrice.setVisibility(View.GONE);
            memberPriceUnit.setVisibility(View.GONE);
        }
        // 有会员价时显示会员标签
        if (item.memberPrice != 0)
        {
            updateMemberTag(item.memberState);
        }
        else
        {
            memberDesTag.setVisibility(View.GONE);
        }

        // 宽度不够时隐藏会员标签和会员价
        int cartWidth = 0;
        // Width for the price row is screen width minus 20dp padding, the 106dp image, 13dp and
        // the visible cart. At density 3.0 on 1080 px with a 120 px cart: 1080 − 60 − 318 − 39 −
        // 120 = 543 px.
        if (cartButton.getVisibility() == View.VISIBLE)
        {
            cartWidth = ViewUtil.measureWidth(cartButton);
        }
        int priceWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 10
                )
                * 2 - DisplayUtil.dpToPx(context, 106) - DisplayUtil.dpToPx(context, 13) - cartWidth;
        // When the row is wider than that, the member tag goes first. The row is then measured
        // again, and if it is still too wide the member price and its unit are hidden as well.
        if (priceWidth < ViewUtil.measureWidth(priceLayout))
        {
            memberDesTag.setVisibility(View.GONE);
            if (priceWidth < ViewUtil.measureWidth(priceLayout))
            {
                memberPrice.setVisibility(View.GONE);
                memberPriceUnit.setVisibility(View.GONE);
            }
        }
    

    }

    /**
     * memberState 0 shows the search_shengjikexiang image, 1 shows the search_zhuanxiangjia image,
     * and any other value hides the tag.
     */
    private void updateMemberTag(int memberType)
    {
        memberDesTag.setVisibility(View.VISIBLE);
        if (memberType == 0)
        {
            memberDesTag.setBackgroundResource(R.drawable.search_shengjikexiang);

        }
        else if (memberType == 1)
        {
            memberDesTag.setBackgroundResource(R.drawable.search_zhuanxiangjia);
            // 当前列表的样式只支持升级可享、专享价
        } else{
            memberDesTag.setVisibility(View.GONE);
        }
    }

    /**
     * 根据副标题和标题长度调整内容区高度
     */
    private void updateContentLayout()
    {
        // The title is treated as wrapping only when both promotionSubTitle and name are present
        // and the text already on title is long and wide enough.
        boolean isMultiRows = false;
        if (!ExTextUtils.isEmpty(item.promotionSubTitle) && !ExTextUtils.isEmpty(item.name))
        {
            // Reads title's current text, badge prefix included, and trims trailing characters at
            // or below a space, the same way String.trim does at the end.
            String name = title.getText().toString();
            int length = name.length();
            while(length > 0 && name.charAt(length - 1) <= ' ')
            {
                length--;
            }
            if (length < name.length())
            {
                name = name.substring(0, length);
            }
            // Only names of 10 or more characters are measured at the title's text size. Wrapping
            // is assumed when the width exceeds screen minus image, padding and 13dp; for example,
            // 1080 − 318 − 60 − 39 = 663 px at density 3.0.
            if (name.length() >= 10)
            {
                TextPaint textPaint = title.getPaint();
                textPaint.setTextSize(title.getTextSize());
                int textWidth = (int)textPaint.measureText(name);

                if (textWidth > (screenWidth - reservedWidth - padding * 2 - DisplayUtil.dpToPx(context, 13)))
                    isMultiRows = true;
            }
        }
        // The content row is 116dp tall, or 135dp when a subtitle exists and the title wraps. New
        // params replace the old ones, so the 10dp side margins are set again each time.
        int newHeight = (int)(116 * PajkDimension.getOneDpInPixels(context));
        if (!ExTextUtils.isEmpty(item.promotionSubTitle) && isMultiRows)
        {
            newHeight = (int)(135 * PajkDimension.getOneDpInPixels(context));
        }
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, newHeight);
        newParams.leftMargin = DisplayUtil.dpToPx(context, 10);
        newParams.rightMargin = DisplayUtil.dpToPx(context, 10);
        content.setLayoutParams(newParams);
    }

    /**
     * 对副标题进行拆分
     */
    private void updateSubTitle()
    {
        // The subtitle is split on runs of whitespace, and each piece becomes a 12sp grey
        // TextView; with no subtitle the container is hidden.
        if (!ExTextUtils.isEmpty(item.promotionSubTitle))
        {
            subTitleContainer.setVisibility(View.VISIBLE);
            subTitleContainer.removeAllViews();
            // Leading whitespace yields an empty first piece, which is skipped. For example, "A  B
            // C" gives A, | B, | C, and " A B" gives A, | B.
            String[] textArray = item.promotionSubTitle.split("\\s+");
            int subLength = textArray.length;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 每个标签之间的距离
            params.rightMargin = DisplayUtil.dpToPx(context, 2);
            if (subLength < 0)
            {
                return;
            }
            // Uses the same budget as the title check, without the cart. Each piece's width is
            // subtracted, the first piece that brings the budget to zero or below ends the method,
            // and 2dp are subtracted after each added piece.
            int remainWidth = screenWidth - reservedWidth - padding * 2 - DisplayUtil.dpToPx(context, 13);
            boolean isAddSplit = false;
            for (int j = 0; j < subLength; j++)
            {
                String tag = textArray[j];
                if (ExTextUtils.isEmpty(tag))
                {
                    continue;
                }
                // 不是第一个且前面已添加过标签时添加"| "
                if (j != 0 && isAddSplit)
                {
                    // The separator is added only after a piece has actually been added, so the
                    // first visible piece never starts with "| ".
                    tag = "| " + tag;
                }
                TextView tagTxt = new TextView(context);
                tagTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tagTxt.setText(tag);
                tagTxt.setSingleLine();
                tagTxt.setTextColor(Color.parseColor("#ff999999"));
                // Width is measured with the "| " prefix included, so the separator counts against
                // the budget.
                int singleWidth = ViewUtil.measureWidth(tagTxt);
                remainWidth = remainWidth - singleWidth;
                // 小于0的时候就退出
                if (remainWidth <= 0)
                {
                    return;
                }
                // 减去标签间距
                remainWidth = remainWidth - DisplayUtil.dpToPx(context, 2);
                subTitleContainer.addView(tagTxt, params);
                isAddSplit = true;
            }

        }
        else
        {
            subTitleContainer.setVisibility(View.GONE);
        }
    
    }
}
