/*
 * Implements the call settings by writing and reading values in MtcCallDb; each setter returns
 * true only when the store answers ZOK.
 */
package com.zenrimex.cloud;

import com.justalk.cloud.lemon.MtcCallDb;
import com.justalk.cloud.lemon.MtcConstants;

public class JCConfigImpl extends JCConfig {
    static final String TAG = "JCConfigImpl";

    JCConfigImpl() {
        call = new CallImpl();
    }

    class CallImpl implements Call {
        @Override
        public boolean setVideoArs(boolean ars) {
            // ARS on stores a fixed bitrate of 0 and off stores 500; getVideoArs reads a stored 0
            // as on and any other value as off.
            int fixBitrate = ars? 0:500;
            return (MtcCallDb.Mtc_CallDbSetVideoArsFixBitrate(fixBitrate) == MtcConstants.ZOK);
        }

        @Override
        public boolean getVideoArs() {
            return (MtcCallDb.Mtc_CallDbGetVideoArsFixBitrate() == 0);
        }

        @Override
        public boolean setVideoSmoothMode(boolean smooth) {
            // Smooth mode is stored as resolution control mode 1, and anything else as 0; the
            // getter returns true only for a stored 1.
            int resolutionControlMode = smooth? 1 : 0;
            return MtcCallDb.Mtc_CallDbSetResolutionControlMode(resolutionControlMode) == MtcConstants.ZOK;
        }

        @Override
        public boolean getVideoSmoothMode() {
            return (MtcCallDb.Mtc_CallDbGetResolutionControlMode() == 1);
        }
    }
}
