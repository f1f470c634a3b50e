package com.pingan.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import com.pingan.im.core.model.MessageIm;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.im.ui.R;
import com.pingan.papd.ui.views.msg.ImageMessageSendedView;
import com.pingan.papd.ui.views.msg.TextMessageReceivedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The big picture of a chat: tapping the picture of a message row opens the picture screen with
 * that picture, which a local file shows at once in the zoom view; tapping the doctor's photo of a
 * received row opens that doctor's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    @Test
    public void tappedChatPictureOpensInTheZoomView() throws Exception {
        // the app's lists have set the image loader up by the time a picture is tapped
        ImageLoaderUtil.getImageLoader(RuntimeEnvironment.getApplication());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MessageIm msg = new MessageIm();
        msg.msgImgUrl = picture.getAbsolutePath();
        View row = new ImageMessageSendedView(msg, null).getView(LayoutInflater.from(chat), null);
        row.findViewById(com.pingan.papd.R.id.riv_img).performClick();

        Intent started = shadowOf(chat).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ImageViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), started.getStringExtra("imageUrls"));

        ImageViewActivity screen = Robolectric.buildActivity(ImageViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_images);
        assertEquals(1, pager.getAdapter().getCount());
        ViewGroup page = (ViewGroup) pager.getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pin_image).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.img_load).getVisibility());
    }

    @Test
    public void doctorPhotoOfAReceivedRowOpensTheDoctorPage() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MessageIm msg = new MessageIm();
        msg.fromId = 4711;
        msg.msgText = "您好";
        View row = new TextMessageReceivedView(msg).getView(LayoutInflater.from(chat), null);
        row.findViewById(com.pingan.papd.R.id.iv_chat_icon).performClick();

        Intent started = shadowOf(chat).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(com.pingan.consultation.activity.DoctorDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4711, started.getLongExtra("doctor_id", 0));
    }
}
