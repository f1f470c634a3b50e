package com.ixrovo.advertmodule.newData;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * Answer of a booth request (adRouter.queryBoothContent).
 */
public interface OnADResultListener {

    void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse response);

    void onError(String errorMsg);
}
