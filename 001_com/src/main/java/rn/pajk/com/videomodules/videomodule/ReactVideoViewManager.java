/*
 * Registers the video view with React Native, creates a new view per instance and maps the src,
 * paused, muted and initSeekPosition props onto the view's setters. It exports every
 * ReactVideoView.Events value as a direct event, so JavaScript can attach handlers such as
 * onPlaying. It also tracks the last created view, so that view can be destroyed when it is
 * dropped or when the catalyst instance shuts down.
 */
package rn.pajk.com.videomodules.videomodule;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.ixrovo.support.logger.PajkLogger;

import java.util.Map;

import javax.annotation.Nullable;

public class ReactVideoViewManager extends SimpleViewManager<ReactVideoView> {

  private static final String TAG = "ReactVideoViewManager";
  private static final String REACT_CLASS = "RCTVideo";

  private static final String PROP_SRC = "src";
  private static final String PROP_PAUSED = "paused";
  private static final String PROP_MUTED = "muted";
  private static final String PROP_INIT_SEEK_POSITION = "initSeekPosition";

  /**
   * Holds the most recent view from createViewInstance; any drop sets it to null, and teardown
   * destroys it if it is still set.
   */
  private ReactVideoView mReactVideoView = null;

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  protected ReactVideoView createViewInstance(ThemedReactContext themedReactContext) {
    mReactVideoView = new ReactVideoView(themedReactContext);
    PajkLogger.log(TAG, "createViewInstance: " + mReactVideoView.toString());
    return mReactVideoView;
  }

  @Override
  public void onDropViewInstance(ReactVideoView view) {
    super.onDropViewInstance(view);
    PajkLogger.debug(TAG, "onDropViewInstance: " + view.toString());
    view.destroy();
    mReactVideoView = null;
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    if (mReactVideoView != null) {
      PajkLogger.debug(TAG, "onCatalystInstanceDestroy: " + mReactVideoView.toString());
      mReactVideoView.destroy();
      mReactVideoView = null;
    }
  }

  @Override
  @Nullable
  public Map getExportedCustomDirectEventTypeConstants() {
    // For each event this builds an entry such as "onPlaying" mapped to {registrationName:
    // "onPlaying"}.
    MapBuilder.Builder builder = MapBuilder.builder();
    for (ReactVideoView.Events event : ReactVideoView.Events.values()) {
      builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
    }
    return builder.build();
  }

  @ReactProp(name = PROP_SRC)
  public void setSrc(final ReactVideoView videoView, @Nullable ReadableMap src) {
    PajkLogger.log(TAG, "setSrc: " + String.valueOf(src));
    videoView.setSrc(src);
  }


  /**
   * When JavaScript removes the prop, React sends the default false, which asks the view to resume
   * playback.
   */
  @ReactProp(name = PROP_PAUSED, defaultBoolean = false)
  public void setPaused(final ReactVideoView videoView, final boolean paused) {
    videoView.setPausedModifier(paused);
  }

  @ReactProp(name = PROP_MUTED, defaultBoolean = false)
  public void setMuted(final ReactVideoView videoView, final boolean muted) {
    videoView.setMutedModifier(muted);
  }

  /**
   * The value is in seconds and the view converts it to milliseconds; removing the prop sends 0.
   */
  @ReactProp(name = PROP_INIT_SEEK_POSITION, defaultDouble = 0)
  public void setInitSeekPosition(final ReactVideoView videoView, final double pausePosition) {
    videoView.setSeekPosition_sec(pausePosition);
  }

  @Override
  @Nullable
  public Map getExportedViewConstants() {
    return null;
  }
}
