/*
 * Coordinates plugin launches and tracks which plugins are running. One instance is created when
 * the class loads. It pulls a transfer station out of the shared Cache and takes its portals
 * object from it. startApp asks the station for the plugin, then either starts an install through
 * the caller's portals and the station, or wraps the plugin in a Vehicle and hands its app info to
 * Console to launch. pluginStarted and pluginFinished push and pop Vehicles on a stack whose front
 * is the running plugin, and getPluginPath reads that stack. Per-plugin token strings live in a
 * map that is emptied once the stack drains.
 */
package com.valvabex.pluginboard.vehicle;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe.base.Cache;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.ManifestController;
import com.valvabex.pluginboard.define.Plugin;
import com.valvabex.pluginboard.portals.Portals;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件服务的总管理者。
 *
 * @see VTransferStation 运输站
 * @see VehiclePortals 暴露接口给Vehicle
 */
public class VehicleManager {
	/**
	 * The instance is built during class initialization, so the field initializers below run at
	 * that moment. The station must already be in Cache under CACHENAME_VTRANSFERSTATION; if it is
	 * not, reading its portals throws NullPointerException and class initialization fails.
	 */
	private static VehicleManager mInstance = new VehicleManager();
	private VehicleManager(){ }

	public static VehicleManager getInstance(){
		return mInstance;
	}

	/** 缓存，用于存储某个插件的令牌 */
	Map<String, String> cache = new HashMap<>();
	/**
	 * Cache key under which the station has to be stored before this class is first used.
	 */
	public static final String CACHENAME_VTRANSFERSTATION = "VTransferStation";

	/** 插件运行栈，当前运行的在列表0位置 */
	ArrayList<Vehicle> mVehicles = new ArrayList<>();
	/** 从缓存中取出的插件运输站 */
	VTransferStation mVTransferStation = (VTransferStation) Cache.getCache_object(CACHENAME_VTRANSFERSTATION);
	/** 由运输站提供的插件联络接口 */
	VehiclePortals mVehiclePortals = mVTransferStation.getVehiclePortalsEntity_VTS();

	/** 统一的启动插件入口. 注意传递callback的接口类型。
	 * @param pluginId 插件id
	 * @param pluginCallback 启动插件的回调函数
	 *
	 * @param appId 插件待引用的appid
	 * @param userId 需要使用的用户id
	 */
	public void startApp(Context context, String pluginId, String appId, String userId, VehicleExecutor.PluginCallback pluginCallback, VehiclePortals prev, VehicleExecutor.HostInfo hostInfo){
		// The executor is built before the plugin lookup, but in this method it is used only on
		// the launch branch, through getVehicle.
		VehicleExecutor executor = new VehicleExecutor(context, pluginId, hostInfo, appId, userId, pluginCallback, prev);
		Plugin pvi = mVTransferStation.getPlugin_VTS(pluginId);
		// Null from the station is treated as having no permission, so only a toast is shown and
		// nothing is installed. The overload below installs in that case instead.
		if( pvi == null ) //无法获取所请求插件，直接返回
			Toast.makeText(context, "插件"+pluginId+"没有启动权限", Toast.LENGTH_LONG).show();
		else if( pvi.isNeedInstall() ){ // 需要安装
			// The caller's portals are told first, then the station runs the install; the app is
			// not launched here.
			prev.startInstall(pluginId);
			mVTransferStation.installApp_VTS(context, pluginId);
		}
		else {
			// A null Vehicle means reflective creation of the login plugin failed, and the launch
			// is then skipped without further notice.
			Vehicle vehicle = getVehicle(pluginId, executor, pvi);
			if( vehicle != null ) {
				// Console receives the Vehicle through this app info field, and pluginStarted
				// later reads it back from the same field to push it on the stack.
				pvi.getAppInfo().plugin = vehicle;
				Console.startApp(pvi.getAppInfo(), context);
			}
		}
	}

	/** 插件启动的入口 :注意传递callback的接口类型。
	 * */
	public void startApp(Context context, String pluginId, String appId, String userId, String accessToken, String appkey, String appSecret, String hostPackage, String hostVersionCode, VehicleExecutor.PluginCallback pluginCallback , VehiclePortals prev){
		VehicleExecutor executor = new VehicleExecutor(context, pluginId, appId, userId, accessToken, appkey, appSecret, hostPackage, hostVersionCode, pluginCallback, prev);
		Plugin pvi = mVTransferStation.getPlugin_VTS(pluginId);
		// This overload treats a missing plugin the same as one that needs installing.
		if( pvi == null || pvi.isNeedInstall() ){
			// > 无法获取插件，或需要安装，直接执行安装
			prev.startInstall(pluginId);
			mVTransferStation.installApp_VTS(context, pluginId);
		} else {
			// > 无需安装，直接启动
			Vehicle vehicle = getVehicle(pluginId, executor, pvi);
			pvi.getAppInfo().plugin = vehicle;
			Console.startApp(pvi.getAppInfo(), context);
		}
	}

	/** 在插件生命周期开始时调用，将插件压入运行栈 */
	public void pluginStarted(Object app){
		// A null app is only logged; the instanceof check below is false for null, so nothing is
		// pushed.
		if(app == null) {
			LOG.e(VehicleManager.class.getSimpleName(), "Error in pluginStarted, " + app);
		}
		if( app instanceof ManifestController.HybridAppInfo) {
			ManifestController.HybridAppInfo info = (ManifestController.HybridAppInfo) app;
			if( info.plugin != null && info.plugin instanceof Vehicle){
				Vehicle vehicle = (Vehicle) info.plugin;
				// Index 0 holds the running plugin, so a newly started one goes in front.
				mVehicles.add(0, vehicle);
			}
		}
	}

	/** 在插件生命周期结束时调用，将插件移出运行栈，栈空时清空缓存 */
	public void pluginFinished(Object app){
		if(app == null) {
			LOG.e(VehicleManager.class.getSimpleName(), "Error in pluginFinished, " + app);
		}
		if( app instanceof ManifestController.HybridAppInfo) {
			ManifestController.HybridAppInfo info = (ManifestController.HybridAppInfo) app;
			if( info.plugin != null && info.plugin instanceof Vehicle){
				Vehicle vehicle = (Vehicle) info.plugin;
				// Only the front Vehicle is popped, so finishing one that is not on top leaves the
				// stack unchanged.
				if( mVehicles.get(0) == vehicle ){
					mVehicles.remove(0);
					// Tokens stored through setCache therefore last only while at least one plugin
					// is running.
					if( mVehicles.size() == 0 )
						cache.clear();
				}
			}
		}
	}

	/**
	 * 获得当前的插件启动路径，以;分隔，当前运行的插件位于末尾。
	 * */
	public String getPluginPath() {
		String pluginPath = "";
		// Walks from the oldest entry down to index 1, so the running plugin at index 0 is
		// appended last with no trailing separator. With the stack [C, B, A] the result is
		// "A;B;C", and an empty stack gives "".
		for( int i=mVehicles.size()-1; i>0; i--){
			pluginPath += mVehicles.get(i).getPluginId() + ";";
		}
		if( mVehicles.size() != 0 )
			pluginPath += mVehicles.get(0).getPluginId();
		return pluginPath;
	}

	/** 提供Vehicle，登录插件通过反射创建，失败时返回null
	 * @param pluginId 待加载的插件id
	 * @param executor 执行器
	 * @param pvi 插件实体
 	 */
	private Vehicle getVehicle(String pluginId, VehicleExecutor executor, Plugin pvi) {
		Vehicle vehicle = null;
		// Only the login plugin id is created by reflection, as LoginVehicle, through its
		// (VehicleExecutor, Plugin) constructor. Each failure is printed and leaves vehicle null.
		if(pluginId.equals(SPECIALPLUGINID_LOGIN)){
				try {
					Class c = Class.forName("com.valvabex.pluginboard.vehicle.baseplugin.LoginVehicle");
					Constructor cons = c.getConstructor(new Class[]{VehicleExecutor.class, Plugin.class});
					vehicle = (Vehicle) cons.newInstance(executor, pvi);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
		}
		else {
			vehicle = new Vehicle(executor, pvi);
		}
		return vehicle;
	}

	/** 插件专用接口，通过key取缓存中内容
	 * @param pluginId 要取的插件Id，不存在时返回null
	 * */
	public String getCache(String pluginId){
		return cache.get(pluginId);
	}
	/** 插件专用接口，将内容放入缓存
	 * @param pluginId 要存储的插件Id
	 * @param token 接收到的令牌值
	 * */
	public void setCache(String pluginId, String token){
		// A second token for the same plugin id replaces the first.
		cache.put(pluginId, token);
	}

	public static final String SPECIALPLUGINID_LOGIN = "B0000004";

	/**
	 * 插件运输站。通过此中介接口向上联系运输调动和权限的服务。
	 */
	public interface VTransferStation{
		Plugin getPlugin_VTS(String pluginId);
		/** 获取VehiclePortals实体 */
		VehiclePortals getVehiclePortalsEntity_VTS();
		/** 安装插件 服务 */
		void installApp_VTS(Context ctx, String pluginId);
		/** 提交token服务 */
		void saveToken_VTS(Activity act, String token, String pluginId);
	}

	/** 供外部调用的接口，是vehicle的代理接口。插件也通过调用此接口来执行操作。 */
	public interface VehiclePortals{
		void startInstall(String pluginId);
		String getAccessToken(Activity activity, String appId, String userId, boolean thisTime);
		/** 获取accessToken */
		String getAccessTokenByAccRelation(LightCordovaActivity act, final String appId, boolean isBlock);
		/**  使用key和secret打开插件，请使用此方法*/
		void openPlugin(Activity activity, String pluginId, String func, String appkey, String appSecret, VehicleExecutor.HostInfo hostInfo);
		/**  使用callback打开插件，请使用此方法*/
		void openPlugin(Activity act, String pluginId, String strings, VehicleExecutor.HostInfo hostInfo, Portals.PAFPluginCallback appicationPluginCallback);
		/** 为插件提供验签服务 */
		String getSignature(String data);
		/** 设置联络服务 */
		void setLiaison(Liaison liaison);
		void setToken(Activity activity, final String pluginId, final String accessToken);
	}

	/** 供Vehicle使用的服务程序。 */
	public class Liaison{

	}

}
