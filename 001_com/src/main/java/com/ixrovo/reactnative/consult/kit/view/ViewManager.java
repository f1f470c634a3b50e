package com.ixrovo.reactnative.consult.kit.view;

import com.ixrovo.reactnative.base.ReactModulesPackage;
import com.ixrovo.reactnative.consult.kit.view.image.RNPatchImage;

/**
 * Registers the consult kit's view managers with the React modules package.
 */
public final class ViewManager {

    public static void init() {
        ReactModulesPackage.registerViewManagerClasses(RNPatchImage.class);
    }
}
