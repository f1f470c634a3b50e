/*
 * Receives the GL renderer, vendor and version strings once they have been read.
 */
package cn.telratra.safe;

public interface GlInfoCallback {
    void onGlInfo(final String renderer, final String vendor, final String version);
}
