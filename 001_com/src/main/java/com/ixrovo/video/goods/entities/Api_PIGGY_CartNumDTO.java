/*
 * Holds a cart count for each cart kind; getBizCartNum fills it.
 */
package com.ixrovo.video.goods.entities;

public class Api_PIGGY_CartNumDTO {
    public int b2cCartNum;
    public int rxCartNum;
    public int o2oCartNum;
    public int bizCartNum;
}
