/*
 * Requests a group command record from the master API.
 */
package com.pingan.papd.health.repository;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.health.groupcommand.entity.Api_Master_GroupCommandDTO;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class MasterApiService {

    // 获取用户执行的命令
    public static Observable<ApiResponse<Api_Master_GroupCommandDTO>> getGroupCommandInfo(String username) {
        // The username argument is sent unchanged as the command parameter, and the reply is
        // parsed as Api_Master_GroupCommandDTO.
        Request request = new Request.Builder()
                .apiName("master.getGroupCommandInfo")
                .param("command", username)
                .build();
        return JKSyncRequest.requestApiObservable(request, Api_Master_GroupCommandDTO.class);
    }
}
