/*
 * Base activity that shows a SystemWebView filling a FrameLayout, with a thin horizontal progress
 * bar laid over its top edge. init must run before the page is used. It creates the web view and
 * the callback store if they are missing, builds and sets the layout, then rebinds the subclass's
 * InstanceObjectInterface on the web view. Subclasses supply getInterface and may override
 * makeWebView. onDestroy clears pending callback ids and tears down the web view.
 */
package org.apache.cordova.h5setup;

import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixrovo.support.util.DisplayUtil;
import com.pingan.activity.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class HybridViewActivity extends BaseActivity {
    private static final String TAG = "HybridViewActivity";


    /** The webview for our app */
    protected SystemWebView appView;
    protected FrameLayout root;
    protected ProgressBar pb_current_load;
    /**
     * A cached pool adds threads as tasks arrive and reuses idle ones. Each activity instance gets
     * its own pool.
     */
    protected final ExecutorService threadPool = Executors.newCachedThreadPool();
    protected Activity mActivity = this;
    /**
     * Created in init if missing. onDestroy empties it.
     */
    protected SchemeCallBackWeb schemeCallBackWeb = null;

    public abstract InstanceObjectInterface getInterface();


    /**
     * Keeping an existing appView lets init run more than once. appView must be set before
     * createViews, and the earlier binding is released before getInterface() is bound.
     */
    public void init() {
        if (this.appView == null) {
            this.appView = this.makeWebView();
        }
        if (schemeCallBackWeb == null) {
            schemeCallBackWeb = new SchemeCallBackWeb();
        }
        this.createViews();
        appView.releaseInterface();
        appView.bindInterface(getInterface());

    }

    private ProgressBar makeProgeressBar() {
        pb_current_load = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // The bar spans the full width and is 2.5 dp tall, converted to pixels for this screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, 2.5f));
        pb_current_load.setLayoutParams(params);
        return pb_current_load;
    }

    /**
     * Build the root layout holding the web view and the progress bar.
     */
    protected void createViews() {
        Log.d(TAG, "HybridViewActivity.createViews()");

        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // The display size is used only as the minimum size of the root layout.
        int height = display.getHeight();

        // This builds the layout from the CordovaWebView outwards ...
        this.root = new FrameLayout(this);
        this.root.setMinimumHeight(height);
        this.root.setMinimumWidth(width);
        root.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        this.appView.setId(100);

        this.appView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ViewParent viewParent = this.appView.getParent();
        // A view can have only one parent, and addView throws IllegalStateException if appView is
        // still attached elsewhere, so it is detached first when init runs again.
        if (viewParent != null && viewParent != this.root) {
            Log.d(TAG, "removing appView from existing parent");
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeView(this.appView);
        }
        this.root.addView(this.appView);
        // FrameLayout draws children in the order they are added, so the progress bar sits on top
        // of the web view.
        this.root.addView(makeProgeressBar());

        setContentView(this.root);
    }

    /**
     * Subclasses can override this to supply a configured SystemWebView.
     */
    protected SystemWebView makeWebView() {
        return new SystemWebView(this);
    }


    /**
     * Called when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "HybridViewActivity.onDestroy()");
        // Cleanup runs after the superclass has handled destruction.
        super.onDestroy();
        if (schemeCallBackWeb != null) {
            schemeCallBackWeb.cleanAllCallBackIds();
        }
        if (this.appView != null) {
            this.appView.handleDestroy();
        }
    }

}
