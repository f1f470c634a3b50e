/*
 * Declares the Retrofit endpoints used by the UI modules, each parsed into its own model type.
 * Every method takes the full request URL through @Url, which overrides any base URL. Most are
 * POSTs whose parameters come from @QueryMap, so they are sent as URL query parameters rather than
 * in a body. Each returned Call does nothing until it is executed or enqueued, as ADAppManager
 * does through NetAPI.sendRequest.
 */
package com.pingan.anydoor.anydoorui;

import com.pingan.anydoor.anydoorui.module.app.model.AppContent;
import com.pingan.anydoor.anydoorui.module.banner.model.BannerContent;
import com.pingan.anydoor.anydoorui.module.bubble.bean.BubbleMsg;
import com.pingan.anydoor.anydoorui.module.bulemsg.model.BlueOperationMassage;
import com.pingan.anydoor.anydoorui.module.bulemsgleft.model.LeftBlueOperationContent;
import com.pingan.anydoor.anydoorui.module.buleswitch.model.BlueSwitch;
import com.pingan.anydoor.anydoorui.module.configure.AnyDoorSwitch;
import com.pingan.anydoor.anydoorui.module.pluginswitch.model.PluginSwitchMsg;
import com.pingan.anydoor.anydoorui.module.reddotmsg.model.RedDotMsgContent;
import com.pingan.anydoor.anydoorui.module.rightscreencfg.model.RightTitleMsg;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface UINetApi {
    @POST
    Call<BannerContent> getBannerInfo(@Url String url, @QueryMap Map<String, String> params);
    @POST
    Call<BubbleMsg> getBubble(@Url String url, @QueryMap Map<String, String> params);
    /**
     * Used by ADAppManager.updateAppList with the common Anydoor request parameters; the
     * AppContent body carries the app list that is saved locally.
     */
    @POST
    Call<AppContent> getAppInfo(@Url String url, @QueryMap Map<String, String> params);
    @POST
    Call<BlueOperationMassage> getBlueOperation(@Url String url, @QueryMap Map<String, String> params);
    @POST
    Call<RedDotMsgContent> getRedDotMsg(@Url String url, @QueryMap Map<String, String> params);
    @POST
    Call<RightTitleMsg> getRightScreenCfg(@Url String url, @QueryMap Map<String, String> params);
    @POST
    Call<PluginSwitchMsg> getPluginSwitch(@Url String url, @QueryMap Map<String, String> params);
    @POST
    Call<BlueSwitch> getBlueSwitch(@Url String url, @QueryMap Map<String, String> params);
    @POST
    Call<LeftBlueOperationContent> getLeftBubble(@Url String url, @QueryMap Map<String, String> params);
    @POST
    Call<AnyDoorSwitch> getIsOpen(@Url String url, @QueryMap Map<String, String> params);
    /**
     * The only GET, and the only call with no parameter map; the caller must put any query into
     * the URL itself.
     */
    @GET
    Call<String> verifyH5(@Url String url);
    /**
     * Returns the raw body as a String instead of a model type, as verifyH5 also does.
     */
    @POST
    Call<String> getMonitorNoticeTime(@Url String url, @QueryMap Map<String, String> params);
}
