/*
 * A ReactPackage that builds native modules and view managers by reflection from classes
 * registered in two static sets shared by every instance. Registration is global, so any package
 * instance built afterwards instantiates the same classes. A class whose instantiation throws one
 * of the caught reflection exceptions is printed and skipped, and the remaining classes are still
 * built.
 */
package com.ixrovo.reactnative.base;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ReactModulesPackage implements ReactPackage
{
    /**
     * HashSets, so registering a class twice keeps one copy, and the order of the built modules is
     * unspecified.
     */
    protected static final HashSet<Class<? extends NativeModule>> nativeModules = new HashSet<>();
    protected static final HashSet<Class<? extends ViewManager>> viewManagers = new HashSet<>();

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext)
    {
        List<NativeModule> modules = new ArrayList<>();
        if (!nativeModules.isEmpty())
        {
            for (Class<? extends NativeModule> clazz : nativeModules)
            {
                try
                {
                    NativeModule module = null;
                    // Example: a subclass of ReactContextBaseJavaModule needs a public constructor
                    // taking ReactApplicationContext, and any other module needs a public
                    // no-argument constructor; getConstructor finds only public ones, otherwise
                    // NoSuchMethodException is printed and the class is skipped.
                    if (ReactContextBaseJavaModule.class.isAssignableFrom(clazz))
                    {
                        Constructor<? extends NativeModule> constructor = clazz.getConstructor(ReactApplicationContext.class);
                        module = constructor.newInstance(reactContext);
                    }
                    else
                    {
                        module = clazz.getConstructor().newInstance();
                    }
                    if (module != null)
                    {
                        modules.add(module);
                    }
                }
                catch (InstantiationException e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
                catch (IllegalAccessException e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
                catch (InvocationTargetException e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
                catch (NoSuchMethodException e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext)
    {
        List<ViewManager> viewManagerList = new ArrayList<>();
        if (!viewManagers.isEmpty())
        {
            for (Class<? extends ViewManager> clazz : viewManagers)
            {
                try
                {
                    // Class.newInstance needs an accessible no-argument constructor; an exception
                    // thrown by the constructor itself is rethrown as is, not caught by these two
                    // clauses.
                    ViewManager viewManager = clazz.newInstance();
                    viewManagerList.add(viewManager);
                }
                catch (InstantiationException e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
                catch (IllegalAccessException e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return viewManagerList;
    }

    /**
     * 批量注册NativeModule
     */
    public static void registerNativeModules(HashSet<Class<? extends NativeModule>> modules)
    {
        // Null or empty sets are ignored, and classes already present stay once.
        if (modules != null && modules.size() > 0)
        {
            nativeModules.addAll(modules);
        }
    }

    /**
     * 批量注册ViewManager
     */
    public static void registerViewManagers(HashSet<Class<? extends ViewManager>> managers)
    {
        if (managers != null && managers.size() > 0)
        {
            viewManagers.addAll(managers);
        }
    }

    /**
     * 注册NativeModule
     */
    @SafeVarargs
    public static void registerNativeModuleClasses(Class<? extends NativeModule>... moduleClasses)
    {
        // A null array is ignored; each class is added individually, so repeats collapse to one
        // entry.
        if (moduleClasses != null)
        {
            for (Class<? extends NativeModule> clazz : moduleClasses)
            {
                nativeModules.add(clazz);
            }
        }
    }

    /**
     * 注册ViewManager
     */
    @SafeVarargs
    public static void registerViewManagerClasses(Class<? extends ViewManager>... managerClasses)
    {
        // Same rules as registerNativeModuleClasses, for the view-manager set.
        if (managerClasses != null)
        {
            for (Class<? extends ViewManager> clazz : managerClasses)
            {
                viewManagers.add(clazz);
            }
        }
    }
}
