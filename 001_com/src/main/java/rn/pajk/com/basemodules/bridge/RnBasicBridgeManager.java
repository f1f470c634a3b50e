/*
 * Process-wide static holder for the bridge; set it before modules initialize, or they get no
 * executor.
 */
package rn.pajk.com.basemodules.bridge;

public class RnBasicBridgeManager {

    private static RnBasicBridgeInterface bridge;

    public static void setBridge(RnBasicBridgeInterface b) {
        bridge = b;
    }

    public static RnBasicBridgeInterface getBridge() {
        return bridge;
    }
}
