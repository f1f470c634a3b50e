/*
 * Lets a display target hand its current rendering surface to a given player.
 */
package rn.pajk.com.videomodules.advideomodule.player;

import android.support.annotation.NonNull;

public interface IDisplay {
    void applyToPlayer(@NonNull IPlayer player);
}
