package com.pingan.schemerouter.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.schemerouter.R;
import com.pingan.schemerouter.SchemeRegister;
import com.pingan.schemerouter.module.SchemeModule_BaseWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The router's web page loads the link it is given; scheme links clicked in it go to the scheme
 * listeners, so "pajk://webview/global_page_close" closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class JkBaseWebViewPageTest {

    private SchemeModule_BaseWebView module;

    @After
    public void tearDown() {
        SchemeRegister.getInstance().listeners.remove(module);
    }

    private JkBaseWebViewPage open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JkBaseWebViewPage.class)
                .putExtra("base_openurl", url);
        return Robolectric.buildActivity(JkBaseWebViewPage.class, intent).setup().get();
    }

    @Test
    public void loadsTheGivenLink() {
        JkBaseWebViewPage page = open("http://127.0.0.1/help.html");

        WebView webView = page.findViewById(R.id.baseWebview);
        assertEquals("http://127.0.0.1/help.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageCloseSchemeClosesThePage() {
        module = new SchemeModule_BaseWebView();
        SchemeRegister.getInstance().listeners.add(module);
        JkBaseWebViewPage page = open("http://127.0.0.1/help.html");
        WebView webView = page.findViewById(R.id.baseWebview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertFalse(page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(webView, "pajk://webview/global_page_close"));
        assertTrue(page.isFinishing());
    }
}
