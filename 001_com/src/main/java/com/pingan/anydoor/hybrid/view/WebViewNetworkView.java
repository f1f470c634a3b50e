/*
 * Builds, in code rather than XML, a white error panel for a web view: an icon, two lines of text,
 * a bordered retry button and a network-settings link stacked down the center. Each of the three
 * constructors runs init, which reads pixel sizes from the JarUtils resources and chains the
 * children by fixed ids with BELOW rules. setNetViewVisibility shows or hides the panel and, when
 * showing it, loads the icon only if enough heap is free.
 */
package com.pingan.anydoor.hybrid.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;

import java.io.InputStream;

public class WebViewNetworkView extends RelativeLayout{
    /**
     * Ids for the retry and settings views; the settings link's BELOW rule uses the literal 4, so
     * its placement depends on retry keeping this value.
     */
    private final int retry = 4;
    private final int setting = 5;
    private TextView btn_retry;
    private ImageView icon_nowifi;
    private TextView btn_setting;
    
    public WebViewNetworkView(Context context) {
        super(context);
        init();
    }
    
    public WebViewNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public WebViewNetworkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private String TAG = "WebViewNetworkView";
    
    /**
     * Without the shared resources nothing is added, so the view stays empty and the child fields
     * stay null.
     */
    private void init() {
        Resources rs = JarUtils.getResources();
        if (rs == null) {
            return;
        }
        // 无网络图标的尺寸与上边距
        int iconWidth = (int) rs.getDimension(R.dimen.rym_icon_nowifi_layout_width);
        int iconHeight = (int) rs.getDimension(R.dimen.rym_icon_nowifi_layout_height);
        int iconMarginTop = (int) rs.getDimension(R.dimen.rym_icon_nowifi_marginTop);
        // 第一行提示高度
        int content1MarginTop = (int) rs.getDimension(R.dimen.rym_tv_content1_marginTop);
        int content1TextSize = (int) rs.getDimension(R.dimen.rym_tv_content1_textSize);
        // 第二行提示高度
        int content2MarginTop = (int) rs.getDimension(R.dimen.rym_tv_content2_marginTop);
        int content2TextSize = (int) rs.getDimension(R.dimen.rym_tv_content2_textSize);
        // 重试按钮
        int retryWidth = (int) rs.getDimension(R.dimen.rym_btn_retry_layout_width);
        int retryHeight = (int) rs.getDimension(R.dimen.rym_btn_retry_layout_height);
        int retryMarginTop = (int) rs.getDimension(R.dimen.rym_btn_retry_marginTop);
        int retryTextSize = (int) rs.getDimension(R.dimen.rym_btn_retry_textSize);
        // 设置按钮
        int settingMarginTop = (int) rs.getDimension(R.dimen.rym_tv_btn_setting_marginTop);
        int settingTextSize = (int) rs.getDimension(R.dimen.rym_tv_btn_setting_textSize);
        
        setBackgroundColor(Color.WHITE);
        // The icon anchors the column: its id 1 is what the first text line's BELOW rule points
        // to.
        LayoutParams lp = new LayoutParams(iconWidth, iconHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.topMargin = iconMarginTop;
        
        icon_nowifi = new ImageView(getContext());
        // Ids 1, 2 and 3 chain icon, first line and second line; each later child is placed BELOW
        // the id of the one before it.
        icon_nowifi.setId(1);
        addView(icon_nowifi, lp);
        
        TextView tv_content1 = new TextView(getContext());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.BELOW, 1);
        lp.topMargin = content1MarginTop;
        tv_content1.setText("请求失败");
        tv_content1.setTextColor(Color.BLACK);
        // getDimension already returns pixels, so sizes are set in COMPLEX_UNIT_PX to keep them
        // from being scaled a second time.
        tv_content1.setTextSize(TypedValue.COMPLEX_UNIT_PX, content1TextSize);
        tv_content1.setId(2);
        addView(tv_content1, lp);
        
        TextView tv_content2 = new TextView(getContext());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.BELOW, 2);
        lp.topMargin = content2MarginTop;
        tv_content2.setText("请查看您的网络设置或重试");
        tv_content2.setTextColor(Color.parseColor("#999999"));
        tv_content2.setTextSize(TypedValue.COMPLEX_UNIT_PX, content2TextSize);
        tv_content2.setId(3);
        addView(tv_content2, lp);
        
        btn_retry = new TextView(getContext());
        lp = new LayoutParams(retryWidth, retryHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.BELOW, 3);
        lp.topMargin = retryMarginTop;
        btn_retry.setGravity(Gravity.CENTER);
        btn_retry.setText("重 试");
        btn_retry.setTextColor(Color.parseColor("#ff6c00"));
        btn_retry.setTextSize(TypedValue.COMPLEX_UNIT_PX, retryTextSize);
        // The button's look and its pressed feedback come entirely from the drawable built by
        // getSelector.
        btn_retry.setBackgroundDrawable(getSelector());
        btn_retry.setId(retry);
        addView(btn_retry, lp);
        
        btn_setting = new TextView(getContext());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.BELOW, 4);
        lp.topMargin = settingMarginTop;
        btn_setting.setText("网络设置");
        btn_setting.setId(setting);
        btn_setting.setTextColor(Color.parseColor("#999999"));
        btn_setting.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingTextSize);
        addView(btn_setting, lp);
    }
    
    
    /**
     * Builds the retry button background: two rounded shapes with the same orange 1.5dp stroke, a
     * darker fill when pressed and a lighter one otherwise.
     */
    private StateListDrawable getSelector() {
        int radius = (int) JarUtils.getResources().getDimension(R.dimen.rym_circleradius);
        StateListDrawable bg = new StateListDrawable();
        GradientDrawable cd = new GradientDrawable();// 创建drawable
        cd.setCornerRadius(radius);
        cd.setStroke(CommonUtils.dpToPx(getContext(), 1.5f), Color.parseColor("#ff9000"));
        cd.setColor(Color.parseColor("#ffeed9"));
        
        GradientDrawable drawable_action = new GradientDrawable();
        drawable_action.setCornerRadius(radius);
        drawable_action.setStroke(CommonUtils.dpToPx(getContext(), 1.5f), Color.parseColor("#ff9000"));
        drawable_action.setColor(Color.parseColor("#ffd8a6"));
        // 添加按钮按下时状态
        bg.addState(new int[] {android.R.attr.state_pressed }, drawable_action);
        bg.addState(new int[] {}, cd);
        return bg;
    }
    
    /**
     * visibility takes the View constants; only 0 (VISIBLE) loads the icon, while other values
     * just hide the panel and keep whatever icon was set before.
     */
    public void setNetViewVisibility(int visibility) {
        Drawable d = null;
        if (0 == visibility) {
            try {
                InputStream inputStream = JarUtils.getResources().openRawResource(R.drawable.rym_icon_nowifi);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the image size, without allocating the bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                
                int height = options.outHeight;
                int width = options.outWidth;
                long freeMemory = Runtime.getRuntime().freeMemory();
                // 仅在可用内存足够时加载图标
                if ((height * width << 2) < freeMemory * 0.8) {
                    LogUtils.info(TAG, "memorry++" + (height * width << 2) + "<?" + freeMemory);
                    d = JarUtils.getResources().getDrawable(R.drawable.rym_icon_nowifi);
                }
            } catch (OutOfMemoryError e) {
                LogUtils.exception(TAG, e);
            } catch (Exception e) {
                LogUtils.exception(TAG, e);
            }
            // When the icon is skipped, the drawable already on the ImageView, or none, stays in
            // place.
            if(null != d) {
                icon_nowifi.setImageDrawable(d);
            }
        }
        setVisibility(visibility);
    }
}
