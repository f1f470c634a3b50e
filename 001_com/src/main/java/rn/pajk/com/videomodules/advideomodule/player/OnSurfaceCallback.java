/*
 * Reports when a display's surface becomes usable and when it goes away, passing the display
 * itself so the receiver can apply it to a player.
 */
package rn.pajk.com.videomodules.advideomodule.player;

import android.support.annotation.NonNull;

public interface OnSurfaceCallback {
    public void onSurfaceAvailable(@NonNull IDisplay display);
    public void onSurfaceDestroyed(@NonNull IDisplay display);
}
