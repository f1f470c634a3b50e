package com.pingan.papd.mpd.repo;

import com.pingan.papd.mpd.entity.Resource;

import io.reactivex.functions.Function;

class NetworkBoundResource$1 implements Function {
    NetworkBoundResource resource;

    NetworkBoundResource$1(NetworkBoundResource resource) {
        this.resource = resource;
    }

    @Override
    public Object apply(Object apiResponse) throws Exception {
        return mapToSuccess(apiResponse);
    }

    /**
     * If shouldFetch is true, the database is read before the item is saved, so the result
     * reflects the state before the save. If false, the result is success with null data.
     */
    public Resource mapToSuccess(Object apiResponse) throws Exception {
            Object ret = null;
            if (this.resource.shouldFetch(apiResponse)) {
                ret = this.resource.loadFromDb();
                this.resource.saveCallResult(apiResponse);
            }
            return Resource.success(ret);
    }

}
