// Stand-in for OpenCV's old Android loader interface (org.opencv.android.LoaderCallbackInterface
// of OpenCV 2.4/3.x, dropped in the served OpenCV 4.9.0): the status codes a loader hands to
// its callback. Only the members the app calls.
package org.opencv.android;

public interface LoaderCallbackInterface {
    /** OpenCV initialisation finished successfully. */
    int SUCCESS = 0;
    /** Google Play Market cannot be invoked. */
    int MARKET_ERROR = 2;
    /** The user cancelled the installation of the library. */
    int INSTALL_CANCELED = 3;
    /** This version of the library service is incompatible with this app. */
    int INCOMPATIBLE_MANAGER_VERSION = 4;
    /** OpenCV library initialisation failed. */
    int INIT_FAILED = 0xff;

    /** Called when the library has been loaded (or failed to load). */
    void onManagerConnected(int status);
}
