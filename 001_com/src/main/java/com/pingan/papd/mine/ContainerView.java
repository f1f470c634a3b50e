/*
 * Overlays small single-line badge labels on the frame's content, each keyed by a string and
 * positioned by margins from a left offset and a row y. Each badge's view and its left and y are
 * cached by key. findTag returns a badge whose position has not changed and drops one that has
 * moved, so the caller can add a fresh badge. retainTags, removeTag and clearTags remove badges
 * that are no longer wanted. hasTags treats the frame as holding badges only when it has more than
 * one child.
 */
package com.pingan.papd.mine;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.views.compat.doctor.utils.ViewUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContainerView extends FrameLayout {

    String tag = "ContainerView";
    /**
     * Badge views by key, paired with rectCache, which holds the left and itemY each badge was
     * added with.
     */
    private HashMap<String,TextView> textViewCache = new HashMap<String,TextView>();
    private HashMap<String,Rect> rectCache = new HashMap<String,Rect> ();
    /**
     * Maximum badge width in pixels; 90 is used until computeMaxWidth runs and again if its result
     * is not positive.
     */
    int maxTagWidth = 90;

    public ContainerView(Context context) {
        super(context);
        computeMaxWidth();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        computeMaxWidth();
    }

    public ContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void computeMaxWidth(){
        // Derived from a fifth of the screen less 10 dp margins. On a 1080 px screen at 3x
        // density: (1080-60)/5-75 gives floatW 129, then 129+36-32+10 gives maxTagWidth 143.
        int floatW = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dpToPx(getContext(), 10)*2)/5-DisplayUtil.dpToPx(getContext(),25);
        maxTagWidth = floatW+DisplayUtil.dpToPx(getContext(),12) - (floatW/4)+10;
        if(maxTagWidth <= 0){
            maxTagWidth = 90;
        }
    }

    public void addTag(String tag,String tagText,int itemY,int left){

        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setText(tagText);
        textView.setSingleLine(true);
        textView.setTextSize(10);
        textView.setTag(tag);
        textView.setMaxWidth(maxTagWidth);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Left margin is 15 dp past left; the top sits 3 dp above itemY.
        linearLayoutParams.setMargins(DisplayUtil.dpToPx(getContext(),15)+left
                ,itemY-DisplayUtil.dpToPx(getContext(),3),0,0);
        textView.setLayoutParams(linearLayoutParams);
        textView.setPadding(10,0,6,0);
        textView.setBackgroundResource(R.drawable.icon_mine_tip);
        addView(textView);

        // If the measured width exceeds maxTagWidth, the badge is given that fixed width with the
        // same margins, so the end ellipsis shows.
        int realWidth = ViewUtil.getViewWidth(textView);
        PajkLogger.log(this.tag,"realWidth:"+realWidth+" maxWidth:"+maxTagWidth);
        if(realWidth > maxTagWidth){
            FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(maxTagWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            newParams.setMargins(DisplayUtil.dpToPx(getContext(),15)+left
                    ,itemY-DisplayUtil.dpToPx(getContext(),3),0,0);
            textView.setLayoutParams(newParams);
        }

        textViewCache.put(tag,textView);
        // Only left and itemY are stored, not the margins, and findTag compares exactly these two
        // values.
        rectCache.put(tag,new Rect(left,itemY,0,0));
    }

    public TextView findTag(int left,int top,String tag){
        // With no badges on screen, any cached entry for the key is stale and is dropped.
        if(!hasTags()){
            removeCache(tag);
            return null;
        }
        if(textViewCache == null || rectCache == null){
            removeCache(tag);
            return null;
        }

        TextView tv = textViewCache.get(tag);
        Rect rect = rectCache.get(tag);
        if(tv == null || rect == null){
            removeCache(tag);
            return null;
        }

        // Only an exact match of left and top reuses the badge. Any other position removes it from
        // the view and the cache, and null is returned.
        if(rect.left == left && rect.top == top){
            return tv;
        }else{
            removeCache(tag);
            removeView(tv);
        }

        return null;
    }

    private void removeCache(String tag){
        if(textViewCache != null){
            textViewCache.remove(tag);
        }
        if(rectCache != null){
            rectCache.remove(tag);
        }
    }

    private void clearCache(){
        if(textViewCache != null){
            textViewCache.clear();
        }

        if(rectCache != null){
            rectCache.clear();
        }
    }

    public void retainTags(List<String> dynamicTags){
        if(dynamicTags == null || dynamicTags.size() == 0) {
            clearTags();
            return;
        }
        // Unwanted badges are removed through the iterator so the map can change during the walk.
        Set<Map.Entry<String,TextView>> entrys = textViewCache.entrySet();
        Iterator<Map.Entry<String,TextView>> iterator = entrys.iterator();
        while (iterator.hasNext()){
            Map.Entry<String,TextView> entry = iterator.next();
            String key = entry.getKey();
            TextView tv = entry.getValue();
            if(!dynamicTags.contains(key)){
                iterator.remove();
                removeView(tv);
            }
        }
    }

    public void clearTags(){
        if(hasTags()){
            for (int i = 0;i<getChildCount();i++){
                View curView = getChildAt(i);
                if(curView == null){
                    continue;
                }
                if(curView instanceof TextView){
                    // The index steps back after each removal so the child that shifts into slot i
                    // is not skipped.
                    removeViewAt(i);
                    i--;
                    if(i<0){
                        i = -1;
                    }
                }
            }
        }
        // The caches are cleared even when no badges were found.
        clearCache();
    }

    public void removeTag(String tag){
        if(!hasTags()){
            return;
        }
        if(textViewCache != null){
            TextView view = textViewCache.get(tag);
            removeView(view);
            removeCache(tag);
        }
    }

    public boolean hasTags(){
        // More than one child means at least one badge besides the frame's first child.
        return (getChildCount() > 1)?true:false;
    }
}
