/*
 * Holds the single boolean that addToCart receives.
 */
package com.ixrovo.video.goods.entities;

public class Api_BoolResp {
    public boolean value;
}
