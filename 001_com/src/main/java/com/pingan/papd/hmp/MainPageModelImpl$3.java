package com.pingan.papd.hmp;

import com.pingan.api.response.ApiResponse;
import com.pingan.papd.entity.MainPageModuleReq;
import com.pingan.papd.entity.MainPageModules;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Feeds the checksum from the previous stage into fetchMainPage for the captured request.
 */
class MainPageModelImpl$3 implements Function<String, ObservableSource<ApiResponse<MainPageModules>>> {
    final MainPageModelImpl this$0;
    final MainPageModuleReq val$req;

    MainPageModelImpl$3(MainPageModelImpl this$0, MainPageModuleReq mainPageModuleReq) {
        this.this$0 = this$0;
        this.val$req = mainPageModuleReq;
    }

    public ObservableSource<ApiResponse<MainPageModules>> apply(String checksum) throws Exception {
        return this.this$0.fetchMainPage(this.val$req, checksum);
    }
}
