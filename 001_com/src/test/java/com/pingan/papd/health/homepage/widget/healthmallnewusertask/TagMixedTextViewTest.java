package com.pingan.papd.health.homepage.widget.healthmallnewusertask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The mixed tag line of the health mall's new-user task card (TagMixedTextView) drawn as the card
 * shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TagMixedTextViewTest {

    @Test
    public void aBoxedTagWiderThanTheViewIsDrawn() {
        TagMixedTextView view = new TagMixedTextView(RuntimeEnvironment.getApplication());
        ArrayList<TagMixedTvModel> tags = new ArrayList<>();
        tags.add(TagMixedTvModel.of("新人专享健康礼包限时领取").setBgColor(0xffff6600));
        view.setData(tags);
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 200);

        // the card draws instead of crashing
        view.draw(new Canvas(Bitmap.createBitmap(40, 200, Bitmap.Config.ARGB_8888)));
    }
}
