/*
 * Classifies the device by its Build.MANUFACTURER string, which is read once when the class loads,
 * and checks whether it runs the Lollipop API range. The set lookups compare exactly and are
 * case-sensitive, so set entries must match the reported spelling, while the is-brand methods
 * ignore case.
 */
package com.ixrovo.android.base.utility.permission;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class ManufacturerHelper {
    final static String MANUFACTURER_XIAOMI = "XIAOMI", MANUFACTURER_MEIZU = "meizu",
            MANUFACTURER_HUAWEI = "HUAWEI", MANUFACTURER_OPPO = "OPPO", MANUFACTURER_VIVO = "vivo";
    static final String manufacturer = android.os.Build.MANUFACTURER;
    /**
     * Each array feeds the matching set below; editing an array changes the set that is built from
     * it when the class loads.
     */
    private static String[] forceManufacturers = new String[]{"XIAOMI", "meizu"};
    private static String[] StandManufacturerForN = new String[]{"HUAWEI", "vivo", "OPPO"};
    private static String[] underMHasPermissionsRequestManufacturer = new String[]{"XIAOMI", "meizu", "OPPO"};

    private static Set<String> StandNSet = new HashSet<String>(Arrays.asList(StandManufacturerForN));
    private static Set<String> forceSet = new HashSet<String>(Arrays.asList(forceManufacturers));
    private static Set<String> underMSet = new HashSet<String>(Arrays.asList(underMHasPermissionsRequestManufacturer));

    public static boolean isForceManufacturer() {
        return forceSet.contains(manufacturer);
    }

    public static boolean isUnderMHasPermissionRequestManufacturer() {
        return underMSet.contains(manufacturer);
    }

    /**
     * True only for API levels 21 and 22, that is, from LOLLIPOP up to but not including M.
     */
    public static boolean isAndroidL() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M;
    }

    public static boolean isXIAOMI() {
        return manufacturer.equalsIgnoreCase(MANUFACTURER_XIAOMI);
    }

    public static boolean isOPPO() {
        return manufacturer.equalsIgnoreCase(MANUFACTURER_OPPO);
    }

    public static boolean isVIVO() {
        return manufacturer.equalsIgnoreCase(MANUFACTURER_VIVO);
    }

    public static boolean isMEIZU() {
        return manufacturer.equalsIgnoreCase(MANUFACTURER_MEIZU);
    }

    /**
     * Looks up StandNSet, whose entries are HUAWEI, vivo and OPPO, with an exact, case-sensitive
     * match.
     */
    public static boolean isStandM() {
        return StandNSet.contains(manufacturer);
    }
}
