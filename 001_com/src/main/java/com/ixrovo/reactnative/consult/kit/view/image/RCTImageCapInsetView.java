/*
 * Shows either a fixed drawable picked by a message type number or a nine-patch background loaded
 * from a source string. setSource and setCapInsets each build a key from both values and look it
 * up in RCTImageCache. On a miss, an RCTImageLoaderTask loads the bitmap, and its callback sets
 * and caches the resulting drawable.
 */
package com.ixrovo.reactnative.consult.kit.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.ImageView;

import com.ixrovo.reactnative.consult.kit.R;
import com.ixrovo.reactnative.consult.kit.view.image.utils.RCTImageLoaderListener;
import com.ixrovo.reactnative.consult.kit.view.image.utils.RCTImageLoaderTask;

public class RCTImageCapInsetView extends ImageView {
    private Rect capInsets = new Rect();
    private String source;

    public RCTImageCapInsetView(Context context) {
        super(context);
    }

    /**
     * A number with no case leaves the current background unchanged, and a later refreshBackground
     * call replaces whatever this method set.
     */
    public void setMsgType(int msgType) {
        switch (msgType) {
            case 1:
                this.setBackgroundResource(R.drawable.enquiry_house_dialogbox_white_nor);
                break;
            case 2:
                this.setBackgroundResource(R.drawable.rn_im_chat_send);
                break;
            case 3:
                this.setBackgroundResource(R.drawable.jkt_chat_textbg_img);
                break;
            case 4:
                this.setBackgroundResource(R.drawable.jkt_chat_mytextbg_img);
                break;
            case 5:
                this.setBackgroundResource(R.drawable.bg_white_card);
                break;
            case 6:
                this.setBackgroundResource(R.drawable.bg_blue_card);
                break;
            case 9:
                this.setBackgroundResource(R.drawable.enquiry_more_dropdown_list);
                break;
            case 15:
                this.setBackgroundResource(R.drawable.robot_left_bubble);
                break;
            case 16:
                this.setBackgroundResource(R.drawable.robot_right_bubble);
                break;
            case 20:
                this.setBackgroundResource(R.drawable.hr_report_top);
                break;
            case 21:
                this.setBackgroundResource(R.drawable.ht_report_bottom);
                break;
            case 49:
                this.setBackgroundResource(R.drawable.light_placeholder);
        }
    }

    public void setSource(String source) {
        this.source = source;
        this.refreshBackground();
    }

    public void setCapInsets(Rect capInsets) {
        this.capInsets = capInsets;
        this.refreshBackground();
    }

    public void refreshBackground() {
        // The key joins the source and Rect.toShortString; for example, source "bubble" with left
        // 10, top 20, right 30, bottom 40 gives "bubble-[10,20][30,40]".
        final String key = this.source + "-" + this.capInsets.toShortString();
        final RCTImageCache cache = RCTImageCache.getInstance();
        if (cache.hasDrawable(key)) {
            // Building a new drawable from the cached one's constant state gives this view its own
            // instance instead of putting the cached object on several views.
            this.setBackground(cache.getDrawable(key).getConstantState().newDrawable());
        } else {
            RCTImageLoaderTask loaderTask = new RCTImageLoaderTask(this.source, this.getContext(), new RCTImageLoaderListener() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    // This runs from the task's onPostExecute. The stretch areas come from the
                    // bitmap's own nine-patch chunk, so capInsets only changes the cache key.
                    NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(RCTImageCapInsetView.this.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), (String) null);
                    RCTImageCapInsetView.this.setBackground(ninePatchDrawable);
                    cache.putDrawable(key, ninePatchDrawable);
                }
            });
            // The empty argument array is ignored because the task reads its source from its
            // constructor argument. If the same key is requested again before this load finishes,
            // a second task starts and the later result overwrites the cache entry.
            loaderTask.execute(new String[0]);
        }

    }
}
