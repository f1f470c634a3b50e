/*
 * Builds one settings row by inflating a fixed layout into this RelativeLayout and keeping
 * references to its icon, title, content text, red tip marker, divider and content frame. Callers
 * fill the row through setters. The resource-id setters treat -1 as "leave unchanged", while the
 * string setter and the visibility setters apply their argument directly.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.papd.R;

public class AppSettingItem extends RelativeLayout{

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private ImageView redTips;
    private View itemDivider;
    private FrameLayout layoutContent;

    public AppSettingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        init(context);
    }

    public AppSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(context);
    }

    public AppSettingItem(Context context) {
        super(context);
        
        init(context);
    }
    
    /**
     * Every constructor ends here. The inflated child is attached at full width and wrapped
     * height, and the pressed-state background selector goes on the row itself.
     */
    private void init(Context context){

        LayoutInflater layoutInflater=LayoutInflater.from(context);
        // Inflated with no parent, so the child takes the LayoutParams built below rather than any
        // from its layout root.
        View itemView = layoutInflater.inflate(R.layout.app_settings_item, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        titleView = (TextView) itemView.findViewById(R.id.title);
        contentView = (TextView) itemView.findViewById(R.id.content);
        redTips = (ImageView) itemView.findViewById(R.id.redTips);
        itemDivider = itemView.findViewById(R.id.itemDivider);
        layoutContent = (FrameLayout) itemView.findViewById(R.id.layoutContent);

        addView(itemView, params);
        
        setBackgroundResource(R.drawable.app_setting_item_bg_selector);
    }
    
    /**
     * Passing -1 skips a field, so initItem(-1, someStringId) sets only the title and keeps the
     * current icon.
     */
    public void initItem(int iconResId, int textResId){
        if(iconResId != -1) iconView.setImageResource(iconResId);
        if(textResId != -1) titleView.setText(textResId);
    }
    
    public void setIcon(int resId){
        if(resId != -1) iconView.setImageResource(resId);
    }
    
    public void setTitle(int resId){
        if(resId != -1) titleView.setText(resId);
    }
    
    public void setContent(int resId){
        if(resId != -1) contentView.setText(resId);
    }
    
    public void setContent(String text){
    	contentView.setText(text);
    }
    
    /**
     * Hiding uses GONE rather than INVISIBLE, so the marker takes no layout space while not shown.
     */
    public void showRedTips(boolean isShow){
        if(isShow) redTips.setVisibility(View.VISIBLE);
        else redTips.setVisibility(View.GONE);
    }
    
    public void setDividerVisible(int visiableStatus){
        itemDivider.setVisibility(visiableStatus);
    }
    
    /**
     * Adds rather than replaces: each call stacks another child that fills the frame, on top of
     * earlier ones.
     */
    public void setContentView(View view){
        layoutContent.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setContentViewVisible(int visible) {
        layoutContent.setVisibility(visible);
    }
}
