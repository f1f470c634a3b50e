package com.ixrovo.pedometer.coremodule.data;

import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfos;

/**
 * Declares nothing of its own besides the nested WalkDataResultForwarder; all behaviour comes from
 * BaseController.
 */
public class StepDataController extends BaseController {

    /**
     * Forwards an API result to the controller as a message; only success carries requestCode and the
     * data, while an error sends no payload.
     */
    static class WalkDataResultForwarder  implements OnApiResultListener<WalkDataInfos>{

        int requestCode;

        StepDataController controller;

        @Override
        public void onSuccess(WalkDataInfos walkDataInfos) {
            controller.sendMessageArgs(4097, requestCode, 0, walkDataInfos);
        }

        @Override
        public void onError(String errInfo) {
            controller.sendMessage(4098, null);
        }
    }
}
