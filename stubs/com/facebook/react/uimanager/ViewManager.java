/* Stand-in for React Native (com.facebook.react), which cannot run its JavaScript here: only the members the app calls. */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import javax.annotation.Nullable;

/** Builds the native view for one JavaScript component and sets its props through @ReactProp setters. */
public abstract class ViewManager<T extends View, C> extends BaseJavaModule {

    public final T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    /** Sets each prop of the map through the @ReactProp setter of the same name; null values take the setter's default. */
    public void updateProperties(T viewToUpdate, ReadableMap props) {
        ReadableMapKeySetIterator iterator = props.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            for (Method method : getClass().getMethods()) {
                ReactProp prop = method.getAnnotation(ReactProp.class);
                if (prop == null || !prop.name().equals(key) || method.getParameterTypes().length != 2) {
                    continue;
                }
                try {
                    method.invoke(this, viewToUpdate, propValue(method.getParameterTypes()[1], prop, props, key));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Error while updating prop " + key, e.getCause());
                }
            }
        }
        onAfterUpdateTransaction(viewToUpdate);
    }

    private static Object propValue(Class<?> type, ReactProp prop, ReadableMap props, String key) {
        boolean isNull = props.isNull(key);
        if (type == boolean.class) {
            return isNull ? prop.defaultBoolean() : props.getBoolean(key);
        } else if (type == int.class) {
            return isNull ? prop.defaultInt() : props.getInt(key);
        } else if (type == float.class) {
            return isNull ? prop.defaultFloat() : (float) props.getDouble(key);
        } else if (type == double.class) {
            return isNull ? prop.defaultDouble() : props.getDouble(key);
        } else if (isNull) {
            return null;
        } else if (type == String.class) {
            return props.getString(key);
        } else if (type == Integer.class) {
            return props.getInt(key);
        } else if (type == Boolean.class) {
            return props.getBoolean(key);
        } else if (type == Double.class) {
            return props.getDouble(key);
        } else if (type == ReadableArray.class) {
            return props.getArray(key);
        } else if (type == ReadableMap.class) {
            return props.getMap(key);
        }
        return props.getType(key) == ReadableType.Map ? props.getMap(key) : props.toHashMap().get(key);
    }

    @Override
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public void onDropViewInstance(T view) {
    }

    protected void onAfterUpdateTransaction(T view) {
    }

    public void receiveCommand(T root, int commandId, @Nullable ReadableArray args) {
    }

    public @Nullable Map<String, Integer> getCommandsMap() {
        return null;
    }

    public @Nullable Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    public @Nullable Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public @Nullable Map<String, Object> getExportedViewConstants() {
        return null;
    }
}
