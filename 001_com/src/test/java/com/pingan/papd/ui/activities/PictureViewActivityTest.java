package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pictures of an activity's posts: the screen pages through the pictures it is given, opens
 * at the one asked for and names who posted the picture on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureViewActivityTest {

    @Test
    public void opensAtTheChosenPictureAndNamesItsPoster() {
        String list = "{\"activityUGCInfoList\":["
                + "{\"type\":\"IMAGE\",\"content\":\"tfs://a.jpg\",\"gmtCreated\":1000,\"creatorNick\":\"小王\"},"
                + "{\"type\":\"IMAGE\",\"content\":\"tfs://b.jpg\",\"gmtCreated\":2000,\"creatorNick\":\"小李\"},"
                + "{\"type\":\"IMAGE\",\"content\":\"tfs://c.jpg\",\"gmtCreated\":3000,\"creatorNick\":\"小张\"}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewActivity.class)
                .putExtra("imageUrls", list)
                .putExtra("imagePosition", 1);

        PictureViewActivity screen = Robolectric.buildActivity(PictureViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) screen.findViewById(R.id.ugc_picture_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title(screen));
        assertEquals("小李", ((TextView) screen.findViewById(R.id.ugc_creator_nick)).getText().toString());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", title(screen));
        assertEquals("小张", ((TextView) screen.findViewById(R.id.ugc_creator_nick)).getText().toString());
    }

    private static String title(PictureViewActivity screen) {
        return ((TextView) screen.findViewById(R.id.title_bar_name)).getText().toString();
    }
}
