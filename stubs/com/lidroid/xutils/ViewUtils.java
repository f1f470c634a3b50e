package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for xUtils 2's ViewUtils (not served): fills @ViewInject fields with the views of
 * those ids, sets an activity's @ContentView layout, and routes clicks to @OnClick methods.
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectInto(activity, new ActivityFinder(activity));
    }

    /**
     * The view's own fields, from its children.
     */
    public static void inject(View view) {
        injectInto(view, new ViewFinder(view));
    }

    public static void inject(Object handler, View view) {
        injectInto(handler, new ViewFinder(view));
    }

    public static void inject(Object handler, Activity activity) {
        injectInto(handler, new ActivityFinder(activity));
    }

    private interface Finder {
        View find(int id);
    }

    private static final class ViewFinder implements Finder {
        private final View root;

        ViewFinder(View root) {
            this.root = root;
        }

        @Override
        public View find(int id) {
            return root.findViewById(id);
        }
    }

    private static final class ActivityFinder implements Finder {
        private final Activity activity;

        ActivityFinder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public View find(int id) {
            return activity.findViewById(id);
        }
    }

    private static void injectInto(final Object handler, Finder finder) {
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = finder.find(inject.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = finder.find(id);
                    if (view != null) {
                        view.setOnClickListener(new ClickHandler(handler, method));
                    }
                }
            }
        }
    }

    private static final class ClickHandler implements View.OnClickListener {
        private final Object handler;
        private final Method method;

        ClickHandler(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                if (method.getParameterTypes().length == 1) {
                    method.invoke(handler, v);
                } else {
                    method.invoke(handler);
                }
            } catch (Exception e) {
                throw new IllegalStateException("click handler " + method + " failed", e);
            }
        }
    }
}
