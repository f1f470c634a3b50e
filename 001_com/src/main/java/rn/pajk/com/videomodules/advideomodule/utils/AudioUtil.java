/*
 * Converts the music stream volume to and from a fraction of its maximum through the system
 * AudioManager, reached via the application context.
 */
package rn.pajk.com.videomodules.advideomodule.utils;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtil {

  //0 - 1.0
  public static void setVolumeRatio(Context context, float ratio){
    AudioManager audioManager = (AudioManager) context.getApplicationContext()
        .getSystemService(Context.AUDIO_SERVICE);
    if (audioManager != null){
      int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      // The product is truncated toward zero; for example, max 15 with ratio 0.5 gives 7.
      int now = (int) (max * ratio);
      if (now != current){
        // The call is skipped when the level is unchanged, and flags 0 requests no volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, now, 0);
      }
    }
  }

  public static float getVolumeRatio(Context context){
    AudioManager audioManager = (AudioManager) context.getApplicationContext()
        .getSystemService(Context.AUDIO_SERVICE);
    // The result stays 1 when the service or a nonzero maximum is missing; otherwise level 7 of
    // max 15 gives about 0.467.
    float ratio = 1f;
    if (audioManager != null){
      int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      if (max != 0){
        ratio = current/(float)max;
      }
    }
    return  ratio;
  }

}
