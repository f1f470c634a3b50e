/*
 * Keeps one process-wide bridge in a static field; getBridge returns null until setBridge has been
 * called.
 */
package rn.pajk.com.healthmodules.bridge;

public class RnHealthBridgeManager
{
    private static RnHealthBridgeInterface bridge;

    public static void setBridge(RnHealthBridgeInterface bridge)
    {
        RnHealthBridgeManager.bridge = bridge;
    }

    public static RnHealthBridgeInterface getBridge()
    {
        return bridge;
    }
}
