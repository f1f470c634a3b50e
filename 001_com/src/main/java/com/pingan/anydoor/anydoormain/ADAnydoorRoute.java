/*
 * Routes URL-style events to registered module handlers through one process-wide instance. init
 * stores the context, creates the module list and, by reflection, passes this router to the SDK's
 * internal singleton; it must run before addModule, because addModule appends to that list.
 * Modules arrive either directly or as ModuleInfo entries: the class is loaded with the entry's
 * class loader, and the result of its static getInstance is cast to IModule. postEvent parses the
 * URL, picks the first module whose name equals the first path segment and forwards the Uri to it.
 * Every rejection is reported through the optional callback.
 */
package com.pingan.anydoor.anydoormain;

import android.content.Context;
import android.net.Uri;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.module.ModuleInfo;
import com.pingan.anydoor.route.IModule;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.route.IRoute;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ADAnydoorRoute implements IRoute {
	private String TAG = "rym-route";
	
	/**
	 * Holder idiom: the instance is built the first time getInstance touches this class, and JVM
	 * class initialization makes sure it is constructed once.
	 */
	private static class InstanceHolder {
		private static ADAnydoorRoute instance = new ADAnydoorRoute();
	}
	
	public static ADAnydoorRoute getInstance(){
		return InstanceHolder.instance;
	}
	
	private ADAnydoorRoute(){
	}
	
	private List<IModule> modules;   //不同的模块输出接口
	private Context context;
	
	
	/**
	 * Calling init again replaces the context but keeps the modules already registered. A failure
	 * in the reflective hand-off is only logged, so local routing still works.
	 */
	public void init(Context context) {
		  this.context = context;
		  if(modules == null){
			  modules = new ArrayList<IModule>();
		  }
	        //初始化时将ADAnydoorRoute的单例对象传递到PAAnydoorInternal的单例对象中
		  try{
	    	   Class<?> cls = Class.forName("com.pingan.anydoor.sdk.PAAnydoorInternal");
	    	   Object instance = cls.getMethod("getInstance").invoke(null);
	    	   
	    	   Method mtd = cls.getMethod("setRymRoute", IRoute.class);
	    	   mtd.invoke(instance, this);
	    	   
	   		} catch (Exception e) {
				  Logger.e(e);
			}
		  
	}
	
	/**
	 * The module is initialised with this router before postEvent can see it. The list change uses
	 * the same lock as postEvent and removeModuleRoute.
	 */
	public void addModule(IModule module){
		module.init(this);
		synchronized (this) {
			modules.add(module);
		}
	}
	
	
	@Override
	public boolean postEvent(String url, Context context,IModuleCallback callback) {                  //调用口
		try {
                Logger.i(TAG, "uri = " + url);

                Uri uri = Uri.parse(url);
                String scheme = uri.getHost();
                if (scheme == null || !scheme.equals("anydoor")) {
                    Logger.i(TAG, "不是任意门路由scheme");
                    invokeFailedCallback(callback, "调用失败,不是任意门路由scheme");
                    return false;
                }

                //检查有效性
                if (uri.getPathSegments().size() < 2) {
                    Logger.i(TAG, "参数不合法: size = " + uri.getPathSegments().size());
                    invokeFailedCallback(callback, "参数不合法: size = " + uri.getPathSegments().size());
                    return false;
                }
                String moduleName = uri.getPathSegments().get(0);  //获取要调用的模块名称 

                Logger.i(TAG, "module = " + moduleName);
                IModule module = null;
                synchronized (this) {                                             //遍历找到模块
                    for (int i = 0; i < modules.size(); i++) {
                        Logger.i(TAG, "name =  " + modules.get(i).getModuleName());
                        // When several modules share a name, the first one registered wins.
                        if (modules.get(i).getModuleName() != null && modules.get(i).getModuleName().equals(moduleName)) {
                            Logger.i(TAG, "找到了处理模块:" + modules.get(i).getModuleName());
                            module = modules.get(i);
                            break;
                        }
                    }
                }

                if (module != null) { //进入了要调用的版块
                    module.postEvent(uri, context, callback);
                    return true;
                } else {
                    Logger.e(TAG, "目前还没有注册该组件，请稍后在使用：" + moduleName);
                    invokeFailedCallback(callback, "该模块未注册，调用失败");
                }
            } catch (Throwable e) {
                Logger.i(TAG,"调用出错:" + e.toString());
                invokeFailedCallback(callback, "调用出错:"+e.toString());
            }
	    return false;
	}
	
	public void removeModuleRoute(ModuleInfo moduleInfo) {
		synchronized (this) {
			if(modules == null || moduleInfo == null){
				return ;
			}
			for (int i = 0; i < modules.size(); i++) {
				if(modules.get(i).getModuleName()!= null && modules.get(i).getModuleName().equals(moduleInfo.moduleName)){
					// Only the first module with that name is removed. Returning right away means
					// the loop never goes on over a list that the removal has shifted.
					modules.remove(modules.get(i));
					return ;
				}
			}
		}
	}
	
	public void addModuleRoute(ModuleInfo moduleInfo){
		try {
			// The class needs a public static no-argument getInstance that returns an IModule.
			// Otherwise the exception is logged and nothing is registered.
			Class<?> cls = moduleInfo.classLoader.loadClass(moduleInfo.clsPath);
			Method mtd = cls.getMethod("getInstance");
			Object obj = mtd.invoke(null);
			
			IModule module = (IModule) obj;
			addModule(module);
		} catch (Exception e) {
			Logger.e(e);
		} 
	}
	
	public void addModuleRoute(Map<String, ModuleInfo> moduleInfoMap){
		  if(moduleInfoMap == null || moduleInfoMap.size() == 0){
			  return ;
		  }
		  
		  for (String key : moduleInfoMap.keySet()) {
			  addModuleRoute(moduleInfoMap.get(key));
		  }
	}
	
	/**
	 * 失败时返回调用者
	 *  
	 */
	private void invokeFailedCallback(IModuleCallback callback, String errorLog){
		if(callback != null)callback.callback(false, errorLog);
	}
}
