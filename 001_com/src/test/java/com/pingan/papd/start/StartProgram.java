package com.pingan.papd.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.SchemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): Robolectric is the phone. It creates the Application class that the
 * manifest names, starts the launcher activity (or the activity class or pajk:// URL given in the
 * system property start.target, with start.extras "k=v,k2=v2"), runs the main looper, follows
 * the activities that get started, and for each screen prints its class and texts and saves a
 * PNG under target/screens/. Run by `mvn -Pstart test`; left out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    private static final int MAX_SCREENS = 12;

    @Test
    public void start() throws Exception {
        com.pingan.gateway.stub.GatewayServer.startForApp();
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = firstIntent(app, System.getProperty("start.target", ""));
        List<ActivityController<?>> open = new ArrayList<>();
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> cls = activityClass(app, intent);
            if (cls == null) {
                System.out.println("no activity for " + intent);
                break;
            }
            ActivityController<? extends Activity> controller;
            try {
                controller = Robolectric.buildActivity(cls, intent).setup();
            } catch (Throwable t) {
                System.out.println("screen " + n + ": " + cls.getName() + " stopped: " + t);
                t.printStackTrace(System.out);
                break;
            }
            open.add(controller);
            idle();
            Activity activity = controller.get();
            report(n, activity, dir);
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = Shadows.shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static Intent firstIntent(android.app.Application app, String target) throws Exception {
        Intent intent;
        if (target.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        } else if (target.startsWith("pajk://")) {
            // inside the app a pajk:// URL reaches the route table the way a banner or a push hands it on
            intent = SchemeItem.getIntent(app, target, null).setPackage(app.getPackageName());
        } else if (target.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(app.getPackageName());
        } else {
            intent = new Intent(app, Class.forName(target));
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(android.app.Application app, Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
            if (found.isEmpty()) {
                return null;
            }
            name = found.get(0).activityInfo.name;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("class not in the build: " + name);
            return null;
        }
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    private static void report(int n, Activity activity, File dir) throws Exception {
        System.out.println("screen " + n + ": " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
