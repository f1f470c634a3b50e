/*
 * Registers RNPlayerView with React Native under the name RNPlayerView and maps the src, pause,
 * seek, volume and visible props onto the view's setters. It exports every RNPlayerView.Events
 * name as a direct event. A reference to the most recently created view is kept so that view can
 * be released when the catalyst instance is destroyed; dropped views are released in
 * onDropViewInstance.
 */
package rn.pajk.com.videomodules.advideomodule;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.ixrovo.support.logger.PajkLogger;

import java.util.Map;

import javax.annotation.Nullable;

public class RNPlayerViewManager extends SimpleViewManager<RNPlayerView> {

    private static final String REACT_CLASS = "RNPlayerView";
    private static final String TAG = "RNPlayerViewManager";
    private static final String PROP_SRC = "src";//播放源
    private static final String PROP_PAUSE = "pause";//是否暂停播放
    private static final String PROP_SEEK = "seek";//在播放前跳转到当前时间
    private static final String PROP_VOLUME = "volume";//使用媒体播放器音量属性
    private static final String PROP_VISIBLE = "visible";//使用媒体播放器可见属性

    /**
     * Only the latest instance is held here. Earlier instances are released through
     * onDropViewInstance or through their own onHostDestroy.
     */
    private RNPlayerView mRNPlayerView = null;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected RNPlayerView createViewInstance(ThemedReactContext context) {
        mRNPlayerView = new RNPlayerView(context);
        PajkLogger.error(TAG, "createViewInstance: " + mRNPlayerView.toString());
        return mRNPlayerView;
    }


    /**
     * 组件销毁时候调用
     */
    @Override
    public void onDropViewInstance(RNPlayerView view) {
        super.onDropViewInstance(view);
        PajkLogger.debug(TAG, "onDropViewInstance: " + view.toString());
        // Release stops the player and detaches the event emitter before React discards the view.
        view.release();
        mRNPlayerView = null;
    }

    /**
     * catalystInstance销毁时候调用
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();

        if(mRNPlayerView != null){
            PajkLogger.debug(TAG, "onCatalystInstanceDestroy: " + mRNPlayerView.toString());
            mRNPlayerView.release();
            mRNPlayerView = null;
        }
    }
    //导出JS事件
    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder builder = MapBuilder.builder();
        // Each event name doubles as its registration name, so JS handles, for example,
        // onPlayReady as a prop of the same name.
        for (RNPlayerView.Events event : RNPlayerView.Events.values()) {
            builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
        return builder.build();
    }

    @ReactProp(name = PROP_SRC)
    public void setPropSrc(RNPlayerView playerView, @Nullable ReadableMap src) {

        PajkLogger.error(TAG,"setSrc: " + src);
        playerView.setSrc(src);
    }

    /**
     * With defaultBoolean true, removing the pause prop pauses the player.
     */
    @ReactProp(name = PROP_PAUSE, defaultBoolean = true)
    public void setPropPause(RNPlayerView playerView, boolean paused) {
        playerView.setPausedModifier(paused);
    }

    @ReactProp(name = PROP_SEEK, defaultDouble = 0)
    public void setPropSeek(RNPlayerView playerView, double pos) {
        // JS gives the seek in seconds, and it is converted to whole milliseconds with the
        // fraction truncated: 12.3456 becomes 12345.
        long posLong = (long)(pos *1000);
        playerView.setSeekModifier(posLong);
    }

    /**
     * The double is narrowed to float here; setVolumeModifier does the range checking.
     */
    @ReactProp(name = PROP_VOLUME, defaultDouble = 1)
    public void setPropVolume(RNPlayerView playerView, double volume) {
        playerView.setVolumeModifier((float) volume);
    }

    @ReactProp(name = PROP_VISIBLE, defaultBoolean = true)
    public void setPropVisible(RNPlayerView playerView, boolean visible) {
        playerView.setVisibleModifier(visible);
    }

    /**
     * 不需要导出常量
     */
    @Nullable
    @Override
    public Map getExportedViewConstants() {
        return null;
    }

}
