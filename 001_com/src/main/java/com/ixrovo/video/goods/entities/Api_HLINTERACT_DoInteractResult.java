/*
 * Holds the three boolean flags that the doMyInteract request receives.
 */
package com.ixrovo.video.goods.entities;

public class Api_HLINTERACT_DoInteractResult {
    public boolean isSuccess;
    public boolean effective;
    public boolean firstFavorite;
}
