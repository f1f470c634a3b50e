package com.pingan.papd.media.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.R;
import com.pingan.papd.media.preview.bean.MediaBean;
import com.pingan.papd.media.preview.view.JKViewPager;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preview of a chat's picture: the media-preview scheme (MedicalSchemeWrapper.openMediaPreview)
 * turns the picture's TFS key into the file service's address and opens PreVideoActivity, whose
 * pager shows the picture as page "1/1".
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPreviewTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static class ChatPage extends Activity {
    }

    @Test
    public void pictureOfTheChatOpensInThePreview() throws Exception {
        String key = server.store().putFile("IMG_0002.jpg", new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2}, "tfs", false);
        Activity chat = Robolectric.buildActivity(ChatPage.class).setup().get();
        MedicalSchemeWrapper.openMediaPreview(chat,
                "{\"currentIndex\":0,\"tfsSource\":0,\"urlArr\":[{\"netUrl\":\"" + key + "\",\"assetType\":0}]}");
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PreVideoActivity.class.getName(), started.getComponent().getClassName());
        MediaBean bean = (MediaBean) started.getSerializableExtra("pre_datas");
        assertEquals("http://127.0.0.1:" + server.port() + "/files/" + key, bean.urlArr.get(0).netUrl);

        PreVideoActivity preview = Robolectric.buildActivity(PreVideoActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JKViewPager pager = (JKViewPager) preview.findViewById(R.id.video_viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertNotNull(page);
        assertEquals("1/1", ((TextView) page.findViewById(R.id.viewpager_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_photoView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.jk_videoView).getVisibility());
    }
}
