// Stand-in for the settings class of the Wangsu cloud storage (wcs) upload SDK, which the video
// upload of the RN video modules uses. Only the member the app sets.
package rn.pajk.com.wcs;

public class Config {
    /** Whether the SDK logs what it does. */
    public static boolean DEBUGGING = false;
}
