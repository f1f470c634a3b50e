/*
 * Exposes one shared constant, the US locale, for other code.
 */
package rn.pajk.com.wcs.utils;

import java.util.Locale;

public class DateUtil {

    public static final Locale locale = Locale.US;
}
