/*
 * Loads Android resources, layouts, animations and interpolators from a separately stored module
 * file rather than from the host app's own resources. The constructor asks a module manager class,
 * found by reflection through the static moduleManager name, for the module's ModuleInfo, then
 * builds a private AssetManager and Resources over that module's path. inflate borrows the host
 * Activity for the duration of one inflation by swapping, through reflection, its base context's
 * resources and its theme for the module's, and then restores them. The load methods read
 * animation XML from the same resources and build the framework animation objects by walking the
 * parser themselves.
 */
package com.pingan.anydoor.library.module;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JarUtils {
    /**
     * Log tag for every Logger call here that passes a tag; several error paths log with an empty
     * tag instead.
     */
    private static final String TAG = "JarUtils";

    /**
     * Module-side AssetManager and Resources, built by initJar and also filled lazily by
     * getSelfTheme if still null.
     */
    private AssetManager selfAsset = null;
    private Resources selfResources = null;
    /**
     * Host resources saved by switchToJarResourcesAndTheme; while non-null a swap is in progress
     * and a second swap is refused.
     */
    private Resources oldResources = null;
    private Resources.Theme selfTheme = null;
    //记录上一次主题
    private Resources.Theme oldTheme = null;
    /**
     * Reflective handles to framework private fields, looked up on first use and then reused by
     * later swaps.
     */
    private Field activityThemeField = null;
    private Field contextThemeField = null;
    private Field contextResourcesField = null;
    private Context context;
    /**
     * Only read by getSelfTheme, as the context for building module resources.
     */
    private Activity outsideActivity = null;

    /**
     * Set by initJar; when false, inflate uses the plain inflater path without swapping resources
     * or theme.
     */
    private boolean mAsJar = false;
    private String jarPath;
    private ModuleInfo moduleInfo;

    /**
     * Expected 32-character digest that checkResourceValid compares with the digest of the module
     * file; the comparison only runs when enableResourceCheck is true.
     */
    private String jarResourceCode = "1c88f27d782c32189381fe759c6a6206";
    private boolean enableResourceCheck = false;
    private boolean isResourceValid = true;

    /**
     * Cleared by the constructor when no ModuleInfo is found, which makes getResources fall back
     * to the host context's resources.
     */
    private boolean isDynamicLoading = true;
    /**
     * Fully qualified name of the module manager class, which must be set before any JarUtils is
     * built or the constructor logs and returns without loading anything.
     */
    public static String moduleManager;

    /**
     * With moduleManager empty, the early return leaves moduleInfo and jarPath null while
     * isDynamicLoading stays true.
     */
    public JarUtils(Context context, String serviceName) {
        this.context = context;
        if (TextUtils.isEmpty(moduleManager)) {
            Logger.d(TAG, "module manager is not init");
            return;
        }
        moduleInfo = getModuleInfo(serviceName);
        if(moduleInfo == null) {
            isDynamicLoading = false;
        } else {
            // The module file path is the module directory joined to its resource path with the
            // platform separator.
            this.jarPath = moduleInfo.modulePath + File.separator + moduleInfo.resPath;
            initJar(context);
        }
    }

    public ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    /**
     * Returns the already stored ModuleInfo when present; otherwise looks it up without storing
     * it, calling the static getInstance() on the manager class and then getModuleInfo(String) on
     * that instance. Any reflective failure is logged and gives null.
     */
    public ModuleInfo getModuleInfo(String moduleName) {
        if(moduleInfo != null) {
            return moduleInfo;
        }
        try {
            Class cls = Class.forName(moduleManager);
            Object cloader = cls.getMethod("getInstance").invoke(null);
            ModuleInfo moduleInfo = (ModuleInfo) cls.getMethod("getModuleInfo", new Class[]{String.class}).invoke(cloader, new Object[]{moduleName});
            return moduleInfo;
        } catch (Exception e) {
            Logger.e(e);
        }
        return null;
    }

    /**
     * Runs the optional digest check first, then marks jar mode and builds module assets and
     * resources from jarPath, so jarPath must already be set.
     */
    public void initJar(Context paramContext) {
        checkResourceValid();
        this.mAsJar = true;
        this.selfAsset = getSelfAssets(this.jarPath);
        this.selfResources = getSelfRes(paramContext, this.selfAsset);
    }


    /**
     * Creates a new AssetManager through its no-argument constructor and registers the given path
     * with the hidden addAssetPath method. On an exception this is only logged, so the result may
     * be null or a manager with no path added.
     */
    private AssetManager getSelfAssets(String paramString) {
        AssetManager localAssetManager = null;
        try {
            Class localClass = Class.forName("android.content.res.AssetManager");
            localAssetManager = (AssetManager) localClass.getConstructor((Class[]) null).newInstance((Object[]) null);
            Method localMethod = localClass.getDeclaredMethod("addAssetPath", new Class[]{String.class});
            localMethod.invoke(localAssetManager, new Object[]{paramString});
        } catch (Exception localException) {
            Logger.e("", localException.toString());
        }
        return localAssetManager;
    }

    /**
     * Module resources use default display metrics (setToDefaults) together with the host
     * context's current configuration. Gives null when the context or its resources are null.
     */
    private Resources getSelfRes(Context paramContext, AssetManager paramAssetManager) {
        if ((paramContext != null) && (paramContext.getResources() != null)) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            localDisplayMetrics.setToDefaults();
            Configuration localConfiguration = paramContext.getResources().getConfiguration();
            return new Resources(paramAssetManager, localDisplayMetrics, localConfiguration);
        }
        return null;
    }

    /**
     * Falls back in two places: host resources when no module was found, and host resources when a
     * retried initJar still produces no module resources. The fallback is stored in selfResources,
     * so later calls return it without retrying.
     */
    public Resources getResources() {
        if (!isDynamicLoading) {
            return context.getResources();
        }
        if (this.selfResources == null && context != null) {
            Logger.i(TAG, "getResources() selfResources is null");
            initJar(context);
            if(this.selfResources == null) {
                this.selfResources = context.getResources();
            }
        }
        return this.selfResources;
    }

    /**
     * Sets isResourceValid to false when the module file's digest is empty or differs from
     * jarResourceCode, and to true otherwise. With the check disabled it is always true and no
     * file is read.
     */
    private void checkResourceValid() {
        if(enableResourceCheck) {
            long time = System.currentTimeMillis();
            String code = MD5Utils.getMd5ByFile(new File(moduleInfo.modulePath + moduleInfo.resPath), 32);
            long time2 = System.currentTimeMillis();
            Logger.d(TAG, "resource file md5 = " + code);
            Logger.d(TAG, "valid resource file md5 = " + jarResourceCode);
            Logger.d(TAG, "file md5 time = " + (time2 - time));
            if (TextUtils.isEmpty(code) || !code.equals(jarResourceCode)) {
                isResourceValid = false;
            } else {
                isResourceValid = true;
            }
        } else {
            isResourceValid = true;
        }
    }

    /**
     * Returns null if no resources are available or inflation throws.
     */
    public View inflate(Activity parent, int resource, ViewGroup root) {
        View localView = null;
        XmlResourceParser localXmlResourceParser = null;
        boolean switched = false;
        Resources res = getResources();
        if (res == null) { return localView; }
        try {
            // Without jar mode the parser comes from res and is passed straight to the inflater,
            // with no swap.
            if (!mAsJar) {
                return LayoutInflater.from(parent).inflate(res.getXml(resource), root);
            } else {
                // The parser is taken from module resources before the swap. The swap then makes
                // resource and theme lookups during inflation resolve against the module's
                // resources and theme.
                localXmlResourceParser = res.getXml(resource);
                switched = switchToJarResourcesAndTheme(parent);
                localView = LayoutInflater.from(parent).inflate(localXmlResourceParser, root);
            }
        } catch (Exception localException2) {
            Logger.e("", localException2.toString());
        } finally {
            // Restores only when this call made the swap. A swap that was already in progress, and
            // so returned false here, stays in place for whoever made it.
            if (switched) {
                switchToOriginResourceAndTheme(parent);
            }
            if (localXmlResourceParser != null) {
                localXmlResourceParser.close();
            }
        }
        return localView;
    }

    /**
     * Looks up the private mTheme field of ContextThemeWrapper, which holds an Activity's theme,
     * and makes it writable. The result is also cached in activityThemeField; on failure it logs
     * and returns null.
     */
    private Field getActivityThemeField() {
        Field localField = null;
        try {
            Class<?> localClass = Class.forName("android.view.ContextThemeWrapper");
            localField = localClass.getDeclaredField("mTheme");
            localField.setAccessible(true);
            this.activityThemeField = localField;
        } catch (Exception e) {
            Logger.e("", e.toString());
        }
        return localField;
    }

    /**
     * Same lookup for the mTheme field of the framework's ContextImpl; the result is cached in
     * contextThemeField.
     */
    private Field getContextThemeField() {
        Field localField = null;
        try {
            Class localClass = Class.forName("android.app.ContextImpl");
            localField = localClass.getDeclaredField("mTheme");
            localField.setAccessible(true);
            this.contextThemeField = localField;
        } catch (Exception localException) {
            Logger.e("", localException.toString());
        }
        return localField;
    }

    /**
     * Looks up ContextImpl's mResources field, which holds the Resources a base context returns,
     * and caches it in contextResourcesField.
     */
    private Field getContextResourcesField() {
        Field localField = null;
        try {
            Class localClass = Class.forName("android.app.ContextImpl");
            localField = localClass.getDeclaredField("mResources");
            localField.setAccessible(true);
            this.contextResourcesField = localField;
        } catch (Exception localException) {
            Logger.e("", localException.toString());
        }
        return localField;
    }

    /**
     * Builds the module theme once and then reuses it: it creates a new theme from module
     * resources and applies the framework's base Theme style, whose id getInnerRIdValue reads from
     * the internal R class by reflection. If that lookup fails, applyStyle receives -1.
     */
    private Resources.Theme getSelfTheme() {
        if (this.selfTheme == null) {
            if (this.selfAsset == null) {
                this.selfAsset = getSelfAssets(this.jarPath);
            }
            if (this.selfResources == null) {
                this.selfResources = getSelfRes(this.outsideActivity, this.selfAsset);
            }
            Resources.Theme localTheme = this.selfResources.newTheme();
            int i = getInnerRIdValue("com.android.internal.R.style.Theme");
            localTheme.applyStyle(i, true);
            this.selfTheme = localTheme;
        }
        return this.selfTheme;
    }

    // Resolves a name like "pkg.R.type.name" by reading the static field from the class "pkg.R$type"
    public int getInnerRIdValue(String params) {
        int j = -1;
        try {
            int i = params.lastIndexOf(".");
            String typePath = params.substring(0, i);
            String fieldName = params.substring(i + 1, params.length());

            // The offset 2 ends the substring right after the "R" of ".R.", so the class name
            // keeps ".R" and drops the trailing dot.
            i = params.indexOf(".R.") + 2;
            String rClassName = params.substring(0, i);
            int k = typePath.lastIndexOf(".");
            String typeName = typePath.substring(k + 1, typePath.length());


            StringBuilder loader = new StringBuilder();
            loader.append(rClassName);
            loader.append("$");
            loader.append(typeName);

            Class<?> loaderClass = Class.forName(loader.toString());

            Field field = loaderClass.getDeclaredField(fieldName);

            j = field.getInt(null);

        } catch (Exception e) {
            Logger.e("", e.toString());
        }
        return j;
    }

    /**
     * Returns true only when it actually replaced the activity's resources and theme. The caller
     * must pair a true result with switchToOriginResourceAndTheme in a finally block, or the
     * activity keeps module resources.
     */
    public boolean switchToJarResourcesAndTheme(Activity paramActivity) {
        // A swap is already active, so refusing here keeps the first saved originals from being
        // overwritten by module values.
        if (this.oldResources != null) {
            return false;
        }
        try {
            if (this.activityThemeField == null) {
                this.activityThemeField = getActivityThemeField();
            }
            if (this.contextResourcesField == null) {
                this.contextResourcesField = getContextResourcesField();
            }
            if (this.selfTheme == null) {
                this.selfTheme = getSelfTheme();
            }
            // Resources live on the activity's base context (ContextImpl), while the theme lives
            // on the activity itself (ContextThemeWrapper), so the two fields are read and written
            // on different objects.
            Context localContext = paramActivity.getBaseContext();
            // Originals are read before anything is written, so a failure in the gets leaves the
            // activity untouched.
            this.oldResources = ((Resources) this.contextResourcesField.get(localContext));
            this.oldTheme = ((Resources.Theme) this.activityThemeField.get(paramActivity));
            this.contextResourcesField.set(localContext, this.selfResources);
            this.activityThemeField.set(paramActivity, this.selfTheme);
            return true;
        } catch (Exception localException) {
            Logger.e("", localException.toString());
        }
        return false;
    }

    /**
     * Does nothing unless a swap is recorded. It writes the saved resources and theme back into
     * the same two private fields.
     */
    public void switchToOriginResourceAndTheme(Activity paramActivity) {
        if (this.oldResources == null) {
            return;
        }
        try {
            Context localContext = paramActivity.getBaseContext();
            this.contextResourcesField.set(localContext, this.oldResources);
            this.activityThemeField.set(paramActivity, this.oldTheme);
        } catch (Exception localException) {
            Logger.e("", localException.toString());
        } finally {
            // Cleared even if restoring threw, so a later switch is not blocked forever.
            this.oldResources = null;
        }
    }

    /**
     * Returns milliseconds since boot, not counting deep sleep, from the same uptime clock the
     * framework animation system uses for its timing.
     */
    public long currentAnimationTimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Reads animation XML from the module resources, or from the fallback chosen by getResources.
     * Parser and I/O errors are rethrown as NotFoundException carrying the id in hex; for example
     * 2130968577 appears as "#0x7f040001". The RuntimeException for an unknown tag is not wrapped.
     */
    public Animation loadAnimation(Context context, int paramInt) throws Resources.NotFoundException {
        XmlResourceParser localXmlResourceParser = null;
        try {
            Resources res = getResources();
            if(res != null) {
                localXmlResourceParser = res.getAnimation(paramInt);
            }
            Animation localAnimation = createAnimationFromXml(context, localXmlResourceParser);
            return localAnimation;
        } catch (XmlPullParserException localXmlPullParserException) {
            Resources.NotFoundException localNotFoundException = new Resources.NotFoundException("Can't load animation resource ID #0x"
                    + Integer.toHexString(paramInt));
            localNotFoundException.initCause(localXmlPullParserException);
            throw localNotFoundException;
        } catch (IOException localIOException) {
            Resources.NotFoundException localNotFoundException = new Resources.NotFoundException("Can't load animation resource ID #0x"
                    + Integer.toHexString(paramInt));
            localNotFoundException.initCause(localIOException);
            throw localNotFoundException;
        } finally {
            if (localXmlResourceParser != null) {
                localXmlResourceParser.close();
            }
        }
    }

    /**
     * The attribute set wraps the live parser, so it always reflects the attributes of whatever
     * tag the parser is currently on.
     */
    private Animation createAnimationFromXml(Context context, XmlPullParser paramXmlPullParser) throws XmlPullParserException, IOException {
        return createAnimationFromXml(context, paramXmlPullParser, null, Xml.asAttributeSet(paramXmlPullParser));
    }

    /**
     * Consumes elements until the END_TAG that closes the starting depth, or the end of the
     * document. Each start tag creates one animation; a set recurses to consume its own children
     * and add them to itself. Child animations are also added to paramAnimationSet when one is
     * given. At the top level the result is the last animation created, or null if there were no
     * tags.
     */
    private Animation createAnimationFromXml(Context context, XmlPullParser paramXmlPullParser, AnimationSet paramAnimationSet, AttributeSet paramAttributeSet) throws XmlPullParserException, IOException {
        int i = paramXmlPullParser.getDepth();
        Object localObject = null;
        int j;
        String str;
        while (true) {
            j = paramXmlPullParser.next();
            if ((j == XmlPullParser.END_TAG && paramXmlPullParser.getDepth() <= i) || j == XmlPullParser.END_DOCUMENT) {
                break;
            }
            if (j != XmlPullParser.START_TAG) {
                continue;
            }
            str = paramXmlPullParser.getName();
            if (str.equals("set")) {
                // The set is built while the parser is on the set tag, so it takes the set's
                // attributes before the recursion moves the parser on to the children.
                localObject = new AnimationSet(context, paramAttributeSet);
                createAnimationFromXml(context, paramXmlPullParser, (AnimationSet) localObject, paramAttributeSet);
            } else if (str.equals("alpha")) {
                localObject = new AlphaAnimation(context, paramAttributeSet);
            } else if (str.equals("scale")) {
                localObject = new ScaleAnimation(context, paramAttributeSet);
            } else if (str.equals("rotate")) {
                localObject = new RotateAnimation(context, paramAttributeSet);
            } else if (str.equals("translate")) {
                localObject = new TranslateAnimation(context, paramAttributeSet);
            } else {
                throw new RuntimeException("Unknown animation name: " + paramXmlPullParser.getName());
            }

            if (paramAnimationSet != null) {
                paramAnimationSet.addAnimation((Animation) localObject);
            }
        }

        return  (Animation) localObject;
    }

    /**
     * Works like loadAnimation but produces a layout animation controller; errors are wrapped the
     * same way with the same message.
     */
    public LayoutAnimationController loadLayoutAnimation(Context context, int paramInt) throws Resources.NotFoundException {
        XmlResourceParser localXmlResourceParser = null;
        try {
            Resources res = getResources();
            if(res != null) {
                localXmlResourceParser = res.getAnimation(paramInt);
            }
            LayoutAnimationController localLayoutAnimationController = createLayoutAnimationFromXml(context, localXmlResourceParser);
            return localLayoutAnimationController;
        } catch (XmlPullParserException localXmlPullParserException) {
            Resources.NotFoundException localNotFoundException = new Resources.NotFoundException("Can't load animation resource ID #0x"
                    + Integer.toHexString(paramInt));
            localNotFoundException.initCause(localXmlPullParserException);
            throw localNotFoundException;
        } catch (IOException localIOException) {
            Resources.NotFoundException localNotFoundException = new Resources.NotFoundException("Can't load animation resource ID #0x"
                    + Integer.toHexString(paramInt));
            localNotFoundException.initCause(localIOException);
            throw localNotFoundException;
        } finally {
            if (localXmlResourceParser != null) {
                localXmlResourceParser.close();
            }
        }
    }

    private LayoutAnimationController createLayoutAnimationFromXml(Context context, XmlPullParser paramXmlPullParser) throws XmlPullParserException, IOException {
        return createLayoutAnimationFromXml(context, paramXmlPullParser, Xml.asAttributeSet(paramXmlPullParser));
    }

    /**
     * Uses the same depth-bounded loop as the animation parser but does not recurse. If several
     * recognised tags appear, the last one wins; with none, the result is null.
     */
    private LayoutAnimationController createLayoutAnimationFromXml(Context context, XmlPullParser paramXmlPullParser, AttributeSet paramAttributeSet) throws XmlPullParserException, IOException {
        int i = paramXmlPullParser.getDepth();
        LayoutAnimationController localObject = null;
        int type;
        while (((type = paramXmlPullParser.next()) != XmlPullParser.END_TAG || (paramXmlPullParser.getDepth() > i))
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String str = paramXmlPullParser.getName();
            if ("layoutAnimation".equals(str)) {
                localObject = new LayoutAnimationController(context, paramAttributeSet);
            } else if ("gridLayoutAnimation".equals(str)) {
                localObject = new GridLayoutAnimationController(context, paramAttributeSet);
            } else {
                throw new RuntimeException("Unknown layout animation name: " + str);
            }
        }
        return localObject;
    }

    /**
     * Works like loadAnimation but produces an interpolator from the module XML; parser and I/O
     * errors are wrapped the same way.
     */
    public Interpolator loadInterpolator(Context context, int paramInt) throws Resources.NotFoundException {
        XmlResourceParser localXmlResourceParser = null;
        try {
            Resources res = getResources();
            if(res != null) {
                localXmlResourceParser = res.getAnimation(paramInt);
            }
            Interpolator localInterpolator = createInterpolatorFromXml(context, localXmlResourceParser);
            return localInterpolator;
        } catch (XmlPullParserException localXmlPullParserException) {
            Resources.NotFoundException localNotFoundException = new Resources.NotFoundException("Can't load animation resource ID #0x"
                    + Integer.toHexString(paramInt));
            localNotFoundException.initCause(localXmlPullParserException);
            throw localNotFoundException;
        } catch (IOException localIOException) {
            Resources.NotFoundException localNotFoundException = new Resources.NotFoundException("Can't load animation resource ID #0x"
                    + Integer.toHexString(paramInt));
            localNotFoundException.initCause(localIOException);
            throw localNotFoundException;
        } finally {
            if (localXmlResourceParser != null) {
                localXmlResourceParser.close();
            }
        }
    }

    /**
     * Same depth-bounded walk: every start tag must name one of the nine listed interpolators, or
     * a RuntimeException is thrown. The last interpolator read is returned, or null if there is
     * none.
     */
    private Interpolator createInterpolatorFromXml(Context paramContext, XmlPullParser paramXmlPullParser) throws XmlPullParserException, IOException {
        BaseInterpolator localInterpolator = null;
        int i = paramXmlPullParser.getDepth();
        int type;
        while (((type = paramXmlPullParser.next()) != XmlPullParser.END_TAG || (paramXmlPullParser.getDepth() > i))
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            // The attribute view is taken while the parser sits on the current start tag, so the
            // constructor below reads that tag's attributes, such as a factor or cycle count.
            AttributeSet localAttributeSet = Xml.asAttributeSet(paramXmlPullParser);
            String str = paramXmlPullParser.getName();
            if (str.equals("linearInterpolator")) {
                localInterpolator = new LinearInterpolator(paramContext, localAttributeSet);
            } else if (str.equals("accelerateInterpolator")) {
                localInterpolator = new AccelerateInterpolator(paramContext, localAttributeSet);
            } else if (str.equals("decelerateInterpolator")) {
                localInterpolator = new DecelerateInterpolator(paramContext, localAttributeSet);
            } else if (str.equals("accelerateDecelerateInterpolator")) {
                localInterpolator = new AccelerateDecelerateInterpolator(paramContext, localAttributeSet);
            } else if (str.equals("cycleInterpolator")) {
                localInterpolator = new CycleInterpolator(paramContext, localAttributeSet);
            } else if (str.equals("anticipateInterpolator")) {
                localInterpolator = new AnticipateInterpolator(paramContext, localAttributeSet);
            } else if (str.equals("overshootInterpolator")) {
                localInterpolator = new OvershootInterpolator(paramContext, localAttributeSet);
            } else if (str.equals("anticipateOvershootInterpolator")) {
                localInterpolator = new AnticipateOvershootInterpolator(paramContext, localAttributeSet);
            } else if (str.equals("bounceInterpolator")) {
                localInterpolator = new BounceInterpolator(paramContext, localAttributeSet);
            } else {
                throw new RuntimeException("Unknown interpolator name: " + paramXmlPullParser.getName());
            }
        }
        return localInterpolator;
    }
}
