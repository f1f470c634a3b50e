/*
 * Module contract for scheme routing. getAllSchemeName() needs at least getAllSchemeCount()
 * entries, because SchemeRegister indexes it.
 */
package com.pingan.schemerouter;

import android.content.Context;
import android.net.Uri;

public interface ISchemeBase {
     String getModuleName();
     int getAllSchemeCount();
     String[] getAllSchemeName();
     boolean DispatherRouter(Context context, Object object, int index, Uri uri);
}
