/*
 * Plain holder of two int dimensions and a share URL.
 */
package com.ixrovo.sharemodule.shareformoney.model;

public class QRCodeParam {

    public int length;
    public int width;
    public String shareUrl;

}
