/*
 * Callback through which a finished pulse-taking run hands back its response model.
 */
package com.ixrovo.modulepulsetaking;

import com.ixrovo.modulepulsetaking.model.ModelPulseTakingResponse;

public interface IPulseTakingListener {
    public void OnResponse(ModelPulseTakingResponse model);
}
