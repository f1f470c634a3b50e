package com.pingan.papd.start;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreAskHandlers;

import localserver.xmpp.DoctorDesk;
import localserver.xmpp.LocalXmppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): Robolectric is the phone. It creates the Application class that the
 * manifest names, starts the launcher activity (or the activity class or pajk:// URL given in the
 * system property start.target, with start.extras "k=v,long:k2=v2"), runs the main looper, follows
 * the activities that get started, and for each screen prints its class and texts and saves a
 * PNG under target/screens/. Run by `mvn -Pstart test`; left out of the ordinary test run.
 *
 * Beside the app run the backend stand-ins: the gateway (with the records of stubs/gateway-seed.json)
 * and the XMPP server (the app's settings point at both; a user signs in to it with the gateway's
 * token), where the seed's doctors are signed in at the doctors' desk. As a phone does, a bound
 * service of the manifest gets its binder (Robolectric's real bound services) and a started
 * service runs, the same instance as its binding (a binding without BIND_AUTO_CREATE connects once
 * the service is started). A screen started for a result hands its result back when it finishes
 * (printed: its code and extras, and the screen it goes to, or that the screen which asked has finished);
 * sounds play (each media source has its media info); the phone has Bluetooth LE and a step counter.
 * The servers run before the Application is created, as a server exists before the phone starts
 * the app. start.user=<mobile> starts with that user signed in (a remembered login: the account
 * and stored profile the app's SMS sign-in leaves);
 * start.input="type:<view id>=<text>;tap:<view id>;tapText:<shown text>;swipe:<view id>;wait:<seconds>;walk:<steps>;back"
 * is what the user then does on the top screen, step by step, once no screen is starting (walk: the
 * phone's step counter counts the steps; "<sms>" typed: the code of the latest SMS the phone received; back: the Back key; allow: the user allows the permissions
 * the system asks for; open:<url>: the H5 page on the screen
 * goes to the URL, as its link or script does; pick:<text>: in the phone's picker the user picks a
 * picture of a QR code of the text, pick: one without a code; camera:<text>: from then on the phone's cameras
 * (a back and a front one, PhoneCamera) see a picture of a QR code of the text, camera: one without a code). tap: and tapText: are a finger's: the view is scrolled
 * into sight and the window that shows it (the activity's, the top dialog's or a pop-up's) gets a touch (down, up) at the centre of its visible part, a list row's too;
 * swipe: is a finger's drag up from there to near the top of the view's visible part (down, moves, up), as a list scrolls on;
 * type: types into a field that shows. A view that does not show, or lies under another that takes the touch, is not
 * touched ("not on the screen"). Each report lists the toasts shown since the last and marks the texts not on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {StartProgram.PhoneContext.class, PhoneCamera.class, PhoneCamera.Surface.class, OpenCvBitmaps.class},
        instrumentedPackages = "org.opencv.android.Utils")
public class StartProgram {
    private static final int MAX_SCREENS = 12;
    private static final String SEED = "stubs/gateway-seed.json";

    /** The listings of bindService calls among Robolectric's started services (no start of a service). */
    private static final List<Intent.FilterComparison> bindings = new ArrayList<>();
    /** Bindings made without BIND_AUTO_CREATE, waiting for their service to be started. */
    private static final Map<ServiceConnection, Intent> waiting = new HashMap<>();
    private static GatewayServer gateway;
    private static LocalXmppServer xmpp;

    /** The screen that started each screen for a result, and its request code. */
    private final Map<Activity, Map.Entry<Activity, Integer>> resultTo = new HashMap<>();
    private Map.Entry<Activity, Integer> nextFor;
    private Map.Entry<Activity, Integer> askedFor;
    /** The screen that asked the phone's picker for a picture, and its request code. */
    private Map.Entry<Activity, Integer> pickFor;
    private String[] asked;
    private int toastsSeen;
    private int startId;
    private Sensor stepCounter;
    private float stepsSinceBoot;

    /** Before the application is created: its bindService calls get the real services' binders; the servers run. */
    @BeforeClass
    public static void bindRealServices() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        gateway = GatewayServer.startForApp(new File(SEED));
        xmpp = startXmpp(gateway);
    }

    /** The phone's bindService: each is listed as Robolectric lists it; one without BIND_AUTO_CREATE waits for a start. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class PhoneContext extends ShadowContextImpl {
        @Override
        @Implementation
        protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
            bindings.add(new Intent.FilterComparison(service));
            if ((flags & Context.BIND_AUTO_CREATE) == 0) {
                waiting.put(conn, new Intent(service));
            }
            return super.bindService(service, conn, flags);
        }
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        addStepCounter(app);
        PhoneCamera.install();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // the phone's shared storage (its "SD card") is mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the media player knows each sound the app opens (its raw and asset files), as a phone's decodes them
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // frames come as the phone's clock goes (an endless animation leaves the looper idle between frames)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        System.out.println("application: " + app.getClass().getName());
        signIn(gateway, System.getProperty("start.user", ""));
        settle(app, 1);
        Intent intent = firstIntent(app, System.getProperty("start.target", ""));
        Deque<String> input = new ArrayDeque<>();
        for (String step : System.getProperty("start.input", "").split(";")) {
            if (!step.trim().isEmpty()) {
                input.add(step.trim());
            }
        }
        // the open screens, the top last, each with its number
        List<Activity> open = new ArrayList<>();
        Map<Activity, Integer> numbers = new HashMap<>();
        File dir = new File("target/screens");
        dir.mkdirs();
        int n = 0;
        while (n < MAX_SCREENS) {
            if (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                // the system asks the user for the permissions (input allow: the user allows them)
                asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                askedFor = nextFor;
                System.out.println("permissions asked: " + java.util.Arrays.toString(asked));
                intent = null;
            }
            if (intent != null && Arrays.asList(Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT).contains(intent.getAction())
                    && String.valueOf(intent.getType()).startsWith("image/")) {
                // the phone's picker shows the pictures the phone holds (input pick: the user picks one)
                pickFor = nextFor;
                System.out.println("picture asked: " + intent);
                intent = null;
            }
            if (intent != null) {
                n++;
                Class<? extends Activity> cls = activityClass(app, intent);
                if (cls == null) {
                    System.out.println("no activity for " + intent);
                    break;
                }
                Activity activity;
                try {
                    activity = Robolectric.buildActivity(cls, intent).setup().get();
                } catch (Throwable t) {
                    System.out.println("screen " + n + ": " + cls.getName() + " stopped: " + t);
                    t.printStackTrace(System.out);
                    break;
                }
                open.add(activity);
                numbers.put(activity, n);
                if (nextFor != null) {
                    resultTo.put(activity, nextFor);
                }
                settle(app, 3);
                report(n, activity, dir, "");
                intent = next(app, activity);
                continue;
            }
            if (input.isEmpty() || open.isEmpty()) {
                break;
            }
            String step = input.poll();
            Activity top = open.get(open.size() - 1);
            if (step.equals("back")) {
                // the user presses Back
                System.out.println("input: back");
                top.onBackPressed();
            } else {
                act(app, top, step);
            }
            settle(app, 2);
            intent = next(app, top);
            // a finished screen leaves, handing its result to the screen that asked for it: the one below it shows again
            while (!open.isEmpty() && open.get(open.size() - 1).isFinishing()) {
                if (returnResult(open.remove(open.size() - 1)) && intent == null) {
                    settle(app, 2);
                    intent = next(app, top);
                }
            }
            if (open.isEmpty()) {
                if (intent == null) {
                    break;
                }
                continue;
            }
            top = open.get(open.size() - 1);
            if (intent == null && (input.isEmpty() || !input.peek().startsWith("wait:"))) {
                report(numbers.get(top), top, dir, " (after input)");
            }
        }
        System.out.println("gateway: hot-fix checks " + gateway.store().calls("hotfix.checkPatch").size()
                + ", analytics uploads " + gateway.store().calls("applogs").size());
        System.out.println("gateway: methods without a handler: " + gateway.unknownMethods());
        System.out.println("xmpp: " + xmpp.getReceivedMessages().size() + " messages routed, the user "
                + (xmpp.isOnline(String.valueOf(MobileApiConfig.GetInstant().getUserId())) ? "online" : "offline"));
    }

    /** The XMPP stand-in, trusted by the app's TLS, its users and groups the gateway's; the seed's doctors at the desk. */
    private static LocalXmppServer startXmpp(final GatewayServer gateway) throws Exception {
        LocalXmppServer xmpp = LocalXmppServer.forLocalhost("/xmpp/localhost.p12");
        xmpp.setAccountCheck((user, password) -> String.valueOf(gateway.store().userOfToken(password)).equals(user));
        // the gateway's groups ("groupMember" by "group:user") with their members
        xmpp.setGroups(group -> {
            List<String> members = new ArrayList<>();
            for (String key : gateway.store().ids("groupMember")) {
                if (key.startsWith(group + ":")) {
                    members.add(key.substring(group.length() + 1));
                }
            }
            return members;
        });
        int port = xmpp.start();
        System.setProperty(com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader.PROPERTY_XMPP_PORT, String.valueOf(port));
        DoctorDesk desk = new DoctorDesk(xmpp, port);
        // the old chat's renewal offer to a patient of a consultation in progress, once a period (the gateway's userStatus)
        desk.setRenewalCheck((doctorId, patientId) -> PapdCoreAskHandlers.renewalOfferDue(gateway.store(), doctorId, patientId));
        for (JsonObject doctor : gateway.store().list("doctor")) {
            desk.signIn(doctor.get("doctorId").getAsLong(), doctor.has("name") ? doctor.get("name").getAsString() : "");
        }
        return xmpp;
    }

    /** A remembered login of the mobile number (the account the app's SMS sign-in makes, "+86" before a number without its area), with the profile it stores. */
    private static void signIn(GatewayServer gateway, String mobile) {
        if (mobile.isEmpty()) {
            return;
        }
        JsonObject user = BaseHandlers.login(gateway.store(), "mobile:" + (mobile.startsWith("+") ? "" : "+86") + mobile);
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        // what the sign-in keeps with it: the last user's number (the voice password's account)
        com.pingan.papd.ui.activities.login.logic.LastUserInfoManager.saveUserPhone(RuntimeEnvironment.getApplication(), mobile, "+86");
        // and the roles of the user's profile (its bitmap: VIP, PD, PERSONAL_DOCTOR...), as the phone stored them
        JsonObject profile = gateway.store().get("profile", String.valueOf(login.uid));
        if (profile != null && profile.has("bitmap")) {
            com.ixrovo.modulebasic.user.common.UserInfoUtil.saveUserBitmap(RuntimeEnvironment.getApplication(), profile.get("bitmap").getAsString());
        }
        // what the home does at start with a remembered login: the IM signs in
        com.pingan.papd.ui.activities.main.init.HomeInitManager.loginIm(RuntimeEnvironment.getApplication());
        com.pingan.papd.ui.activities.main.init.HomeInitManager.syncUserProfile(RuntimeEnvironment.getApplication());
        System.out.println("signed in: " + mobile + " (user " + login.uid + ")");
    }

    /** The next started screen; nextFor: the screen that started it for a result and the request code, if so. */
    private Intent next(android.app.Application app, Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        intent = intent != null ? intent : Shadows.shadowOf(app).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(activity).peekNextStartedActivityForResult();
        nextFor = null;
        if (intent != null && forResult != null && forResult.intent.filterEquals(intent)) {
            Shadows.shadowOf(activity).getNextStartedActivityForResult();
            nextFor = new AbstractMap.SimpleEntry<>(activity, forResult.requestCode);
        }
        return intent;
    }

    /**
     * A finished screen started for a result hands its result to the screen that started it (true if it did);
     * prints the result's code and extras and where it goes.
     */
    private boolean returnResult(Activity finished) {
        Map.Entry<Activity, Integer> to = resultTo.remove(finished);
        if (to == null) {
            return false;
        }
        ShadowActivity shadow = Shadows.shadowOf(finished);
        Intent data = shadow.getResultIntent();
        Map<String, Object> extras = new TreeMap<>();
        if (data != null && data.getExtras() != null) {
            for (String key : data.getExtras().keySet()) {
                extras.put(key, data.getExtras().get(key));
            }
        }
        String result = "  result " + shadow.getResultCode() + " " + extras + " of " + finished.getClass().getSimpleName();
        if (to.getKey().isFinishing()) {
            System.out.println(result + ": no screen waits for it (" + to.getKey().getClass().getSimpleName() + " finished)");
            return false;
        }
        System.out.println(result + " to " + to.getKey().getClass().getSimpleName());
        Shadows.shadowOf(to.getKey()).callOnActivityResult(to.getValue(), shadow.getResultCode(), data);
        return true;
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
        // a comma inside a JSON object's braces belongs to the object
        for (String pair : System.getProperty("start.extras", "").split(",(?![^{]*})")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                if (key.startsWith("long:")) {
                    intent.putExtra(key.substring(5), Long.parseLong(value));
                } else if (key.startsWith("int:")) {
                    intent.putExtra(key.substring(4), Integer.parseInt(value));
                } else if (key.startsWith("bool:")) {
                    intent.putExtra(key.substring(5), Boolean.parseBoolean(value));
                } else if (key.startsWith("json:")) {
                    // <class>{JSON}: a Serializable of that class read from the JSON
                    int brace = value.indexOf('{');
                    intent.putExtra(key.substring(5), (java.io.Serializable) new com.google.gson.Gson().fromJson(
                            value.substring(brace), Class.forName(value.substring(0, brace))));
                } else {
                    intent.putExtra(key, value);
                }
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

    /** Runs the main looper (its clock too) and the started services, giving the servers real time to answer. */
    private void settle(android.app.Application app, int seconds) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            runStartedServices(app);
        }
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            runFor(50);
            runStartedServices(app);
        }
    }

    /** Waits the real time, the phone's clock going with it (delayed work of the app runs). */
    private static void runFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Each startService of a service of the app's manifest creates the service (once) and runs its
     * onStartCommand, as the phone does. Robolectric lists a bindService there too: that listing is
     * the binding, not a start. The started service is the instance its bindings get.
     */
    private void runStartedServices(android.app.Application app) {
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (bindings.remove(new Intent.FilterComparison(intent))
                    || info == null || info.serviceInfo == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
                continue;
            }
            ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            try {
                startedService(app, component).onStartCommand(intent, 0, ++startId);
            } catch (Throwable t) {
                System.out.println("service: " + component.getClassName() + " stopped: " + t);
            }
        }
    }

    /**
     * The running service of the component: the one Robolectric's real bound services made for a
     * binding, else a new one kept there (so later bindings get it), to which the bindings that
     * waited for it connect.
     */
    private static Service startedService(android.app.Application app, ComponentName component) throws Exception {
        Object real = field(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        @SuppressWarnings("unchecked")
        Map<ComponentName, Object> records = (Map<ComponentName, Object>) field(real, "records");
        Object record = records.get(component);
        if (record == null) {
            Constructor<?> make = Class.forName(real.getClass().getName() + "$ServiceRecord", true,
                    real.getClass().getClassLoader()).getDeclaredConstructor(ComponentName.class);
            make.setAccessible(true);
            record = make.newInstance(component);
            Method create = record.getClass().getDeclaredMethod("create");
            create.setAccessible(true);
            create.invoke(record);
            records.put(component, record);
            System.out.println("service: " + component.getClassName() + " created");
            Method bind = real.getClass().getDeclaredMethod("tryBind", Intent.class, int.class, ServiceConnection.class, Executor.class);
            bind.setAccessible(true);
            for (Map.Entry<ServiceConnection, Intent> binding : new ArrayList<>(waiting.entrySet())) {
                ResolveInfo info = app.getPackageManager().resolveService(binding.getValue(), 0);
                if (info != null && info.serviceInfo != null && component.getClassName().equals(info.serviceInfo.name)) {
                    waiting.remove(binding.getKey());
                    bind.invoke(real, binding.getValue(), Context.BIND_AUTO_CREATE, binding.getKey(), (Executor) Runnable::run);
                }
            }
        } else if (field(record, "service") == null) {
            // its creation for a binding is posted to the main looper
            ShadowLooper.idleMainLooper();
        }
        return (Service) field(record, "service");
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The phone's step counter chip (TYPE_STEP_COUNTER: the steps since the phone started). */
    private void addStepCounter(android.app.Application app) {
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        Shadows.shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(stepCounter);
    }

    /** The user walks: the step counter reports its count since the phone started, then the steps more. */
    private void walk(android.app.Application app, int steps) throws InterruptedException {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        if (stepsSinceBoot == 0) {
            stepsSinceBoot = 1000;
            Shadows.shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(stepCounter, new float[]{stepsSinceBoot}).setTimestamp(System.nanoTime()).build());
            settle(app, 1);
        }
        stepsSinceBoot += steps;
        Shadows.shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(stepCounter, new float[]{stepsSinceBoot}).setTimestamp(System.nanoTime()).build());
    }

    /** One step of start.input on the screen (or its latest dialog). */
    private void act(android.app.Application app, Activity activity, String step) throws Exception {
        System.out.println("input: " + step);
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        if (verb.equals("wait")) {
            settle(app, Integer.parseInt(arg));
            return;
        }
        if (verb.equals("walk")) {
            walk(app, Integer.parseInt(arg));
            return;
        }
        if (verb.equals("allow") && askedFor != null) {
            Shadows.shadowOf(app).grantPermissions(asked);
            askedFor.getKey().onRequestPermissionsResult(askedFor.getValue(), asked, new int[asked.length]);
            askedFor = null;
            return;
        }
        if (verb.equals("pick") && pickFor != null) {
            // the picker hands the picked file to the screen that asked, as a file Uri
            File picture = picture(arg);
            System.out.println("  picked " + picture);
            Shadows.shadowOf(pickFor.getKey()).callOnActivityResult(pickFor.getValue(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            pickFor = null;
            return;
        }
        if (verb.equals("camera")) {
            // from now on the phone's cameras see a picture of a QR code of the text (without a text, one without a code)
            PhoneCamera.sees(codePicture(arg));
            return;
        }
        if (verb.equals("open")) {
            openInPage(app, activity.getWindow().getDecorView(), arg);
            return;
        }
        String idName = verb.equals("type") && arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        int id = verb.equals("tapText") ? 0 : activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> roots = roots(activity);
        List<View> found = new ArrayList<>();
        for (View root : roots) {
            find(root, id, verb.equals("tapText") ? arg : null, found);
        }
        if (found.isEmpty()) {
            System.out.println("  no view " + arg + " on the screen");
            return;
        }
        // the first of them that the user's finger reaches
        View view = null;
        Rect part = new Rect();
        for (View candidate : found) {
            // a field made of views (a box with its counter): the user types into the text field in it that takes the focus
            View target = !verb.equals("type") || candidate instanceof TextView ? candidate
                    : candidate.requestFocus() && candidate.findFocus() instanceof TextView ? candidate.findFocus() : null;
            if (target != null && reach(target, !verb.equals("type"), part)) {
                view = target;
                break;
            }
        }
        if (view == null) {
            System.out.println("  not on the screen: " + arg);
        } else if (verb.equals("type")) {
            String text = arg.substring(arg.indexOf('=') + 1);
            List<JsonObject> sms = gateway.store().list("sms");
            if (text.equals("<sms>") && !sms.isEmpty()) {
                // the code of the latest SMS the phone received
                text = sms.get(sms.size() - 1).get("code").getAsString();
                System.out.println("  the SMS's code: " + text);
            }
            ((TextView) view).setText(text);
        } else if (verb.equals("swipe")) {
            // a drag up across its visible part, from its centre (where a tap lands) to near its top
            float[] ys = new float[9];
            for (int i = 0; i < ys.length; i++) {
                ys[i] = part.exactCenterY() - part.height() * 0.05f * i;
            }
            touch(view.getRootView(), part.exactCenterX(), ys);
        } else {
            touch(view.getRootView(), part.exactCenterX(), part.exactCenterY());
        }
    }

    /** The views under the view with the id, or with the text if one is given, in the order of the view tree. */
    private static void find(View view, int id, String text, List<View> found) {
        if (text != null ? view instanceof TextView && text.contentEquals(((TextView) view).getText()) : id != 0 && view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }

    /**
     * Brings the view into sight through its scrolling parents (ScrollView, ListView, RecyclerView...
     * scroll to it as a swipe would) and tells whether it then shows: VISIBLE up its parents, with a
     * size, a part of it inside its window (put in part) and, for a touch, no other view on top that
     * takes a touch at that part's centre.
     */
    private static boolean reach(View view, boolean touch, Rect part) {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // the layout settles
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        if (!view.getGlobalVisibleRect(part)) {
            return false;
        }
        if (!touch) {
            return true;
        }
        View taker = touchTaker(view.getRootView(), part.exactCenterX(), part.exactCenterY());
        return taker == null || within(taker, view) || within(view, taker);
    }

    /**
     * The view that takes a touch at the point of the group, as the group's dispatch finds it: the
     * topmost child under the point that takes it (the higher Z, then the later child), else the group
     * itself if it takes touches (clickable, long-clickable, a list, or one that scrolls).
     */
    private static View touchTaker(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                children.add(group.getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));
            for (View child : children) {
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    View taker = touchTaker(child, cx, cy);
                    if (taker != null) {
                        return taker;
                    }
                }
            }
        }
        boolean scrolls = view.canScrollVertically(1) || view.canScrollVertically(-1)
                || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1);
        return view.isClickable() || view.isLongClickable() || view instanceof AbsListView || scrolls ? view : null;
    }

    /** Whether the view is the group or lies inside it. */
    private static boolean within(View view, View group) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }

    /**
     * A finger on the window at x: down at the first y, a move to each next, up at the last (a tap: one
     * y, down then up), the main looper running between (clicks post and run).
     */
    private static void touch(View window, float x, float... ys) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, ys[Math.min(i, ys.length - 1)], 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(event);
            event.recycle();
            ShadowLooper.idleMainLooper(action == MotionEvent.ACTION_DOWN ? 50 : action == MotionEvent.ACTION_MOVE ? 16 : 300, TimeUnit.MILLISECONDS);
        }
    }

    /** A picture in the phone's Pictures folder: the code picture of the text. */
    private static File picture(String text) throws Exception {
        Bitmap bitmap = codePicture(text);
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "picked-" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A QR code of the text drawn by zxing's encoder, white without a text. */
    public static Bitmap codePicture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (!text.isEmpty()) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        return bitmap;
    }

    /** The H5 page of the screen goes to the URL (its web view's client decides, as for a link); prints what the page hears back. */
    private void openInPage(android.app.Application app, View view, String url) throws InterruptedException {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            if (!Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
                web.loadUrl(url);
            }
            settle(app, 3);
            System.out.println("  page heard: " + Shadows.shadowOf(web).getLastEvaluatedJavascript()
                    + " / loaded " + Shadows.shadowOf(web).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                openInPage(app, ((ViewGroup) view).getChildAt(i), url);
            }
        }
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView().getRootView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private void report(int n, Activity activity, File dir, String when) throws Exception {
        System.out.println("screen " + n + ": " + activity.getClass().getName() + when);
        List<Toast> toasts = Shadows.shadowOf(activity.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            Object text = field(Shadow.extract(toast), "text");
            // a toast with its own view shows that view's texts
            System.out.println("  toast: " + (text == null && toast.getView() != null ? shownTexts(toast.getView()) : text));
        }
        List<View> roots = roots(activity);
        for (View root : roots) {
            scrollLists(root);
        }
        List<String> texts = new ArrayList<>();
        for (int i = roots.size() - 1; i >= 0; i--) {
            collectTexts(roots.get(i), texts);
        }
        for (String text : texts) {
            System.out.println("  " + text);
        }
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String suffix = when.isEmpty() ? "" : "-input";
        File png = new File(dir, String.format("%02d-%s%s.png", n, activity.getClass().getSimpleName(), suffix));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png.getPath());
    }

    /**
     * As on a phone, a list shows the row the app scrolled it to smoothly (Robolectric's list only
     * notes the position).
     */
    private static void scrollLists(View view) {
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            int position = Shadows.shadowOf(list).getSmoothScrolledPosition();
            if (position > list.getLastVisiblePosition() && list.getWidth() > 0) {
                list.setSelection(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollLists(group.getChildAt(i));
            }
        }
    }

    /** The texts that the view's visible text views show, one after another. */
    private static String shownTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String texts = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = shownTexts(((ViewGroup) view).getChildAt(i));
            texts = texts.isEmpty() || child.isEmpty() ? texts + child : texts + " " + child;
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // a text outside the screen or without a size is marked
                texts.add((view.getGlobalVisibleRect(new Rect()) ? "text: " : "text (not on the screen): ") + text);
            }
        }
        // a web view shows the page it loaded
        if (view instanceof WebView && Shadows.shadowOf((WebView) view).getLastLoadedUrl() != null) {
            texts.add("page: " + Shadows.shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
