/*
 * Holds no fields or methods beyond a public no-argument constructor.
 */
package com.ixrovo.reactnative.consult.kit.view.image.utils;

public class NinePatchBitmapFactory {
    public NinePatchBitmapFactory() {
    }
}
