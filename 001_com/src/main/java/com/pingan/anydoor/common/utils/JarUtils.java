package com.pingan.anydoor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.anydoor.sdk.PAAnydoorInternal;

import java.lang.reflect.Field;

/**
 * Resources of the older SDK classes. When the SDK runs as a jar (setAsJar) they come from the
 * context handed over there, else from the host the SDK was started in.
 */
public class JarUtils {
    private static final String JAR_NAME = "PAAnydoor.jar";
    private static Context sJarContext;

    public static String getJarName() {
        return JAR_NAME;
    }

    public static void setAsJar(Context context) {
        sJarContext = context.getApplicationContext();
    }

    public static Resources getResources() {
        Context context = sJarContext != null ? sJarContext : PAAnydoorInternal.getInstance().getContext();
        return context.getResources();
    }

    public static View inflate(Activity parent, int resource, ViewGroup root) {
        return LayoutInflater.from(parent).inflate(resource, root);
    }

    /** Resolves "pkg.R.type.name" to the value of the field name of the class pkg.R$type; -1 if there is none. */
    public static int getInnerRIdValue(String params) {
        try {
            int last = params.lastIndexOf('.');
            String typePath = params.substring(0, last);
            String rClassName = params.substring(0, params.indexOf(".R.") + 2);
            String typeName = typePath.substring(typePath.lastIndexOf('.') + 1);
            Field field = Class.forName(rClassName + "$" + typeName).getDeclaredField(params.substring(last + 1));
            return field.getInt(null);
        } catch (Exception e) {
            LogUtils.exception("JarUtils", e);
            return -1;
        }
    }
}
