package com.pingan.papd.mpd.repo;

import com.pingan.papd.mpd.entity.Resource;

import io.reactivex.functions.Function;

class NetworkBoundResource$2 implements Function {
    NetworkBoundResource resource;

    NetworkBoundResource$2(NetworkBoundResource resource) {
        this.resource = resource;
    }

    @Override
    public Object apply(Object apiResponse) throws Exception {
        return mapToLoading(apiResponse);
    }

    /**
     * Same steps as the success mapper but wraps the result as loading. The result is null data
     * when shouldFetch is false.
     */
    public Resource mapToLoading(Object apiResponse) throws Exception {

            Object ret = null;
            if (this.resource.shouldFetch(apiResponse)) {
                ret = this.resource.loadFromDb();
                this.resource.saveCallResult(apiResponse);
            }
            return Resource.loading(ret);
    }

}
