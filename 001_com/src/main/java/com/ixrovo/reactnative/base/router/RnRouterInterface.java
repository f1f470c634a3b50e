/*
 * Handler contract: canRoute decides whether this router accepts a scheme model, and route then
 * opens it.
 */
package com.ixrovo.reactnative.base.router;

import android.content.Context;

import com.ixrovo.reactnative.model.RnSchemeModel;

public interface RnRouterInterface {

    boolean canRoute(RnSchemeModel schemeModel);

    void route(Context context, RnSchemeModel schemeModel);
}
