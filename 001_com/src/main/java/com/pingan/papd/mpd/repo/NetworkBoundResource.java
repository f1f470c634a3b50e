/*
 * Abstract resource with three hooks (shouldFetch, loadFromDb, saveCallResult) and two raw-typed
 * RxJava mapper functions that wrap the outcome in a Resource. Both mappers follow the same steps.
 * When shouldFetch accepts the incoming value, they read the stored result and only then save the
 * new value, so the Resource carries data read before the save. The two differ only in the status
 * they report: success or loading.
 */
package com.pingan.papd.mpd.repo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pingan.papd.mpd.entity.Resource;

import io.reactivex.functions.Function;

public abstract class NetworkBoundResource<ResultType, RequestType> {

    protected abstract boolean shouldFetch(@Nullable RequestType data);

    protected abstract ResultType loadFromDb();

    protected abstract void saveCallResult(@NonNull RequestType item);

    /**
     * A raw Function so it fits any map step. The input is passed to the hooks unchecked, so a
     * value of the wrong type fails only inside the subclass.
     */
    static class SuccessMapper implements Function {
        NetworkBoundResource resource;

        SuccessMapper(NetworkBoundResource resource) {
            this.resource = resource;
        }

        @Override
        public Object apply(Object apiResponse) throws Exception {
            return mapToSuccess(apiResponse);
        }

        public Resource mapToSuccess(Object apiResponse) throws Exception {
                Object ret = null;
                // When shouldFetch returns false, nothing is read or saved, and the Resource
                // carries null data.
                if (this.resource.shouldFetch(apiResponse)) {
                    // Read before saveCallResult runs, so the returned data is the stored value
                    // from before this input.
                    ret = this.resource.loadFromDb();
                    this.resource.saveCallResult(apiResponse);
                }
                return Resource.success(ret);
        }

    }

    static class LoadingMapper implements Function {
        NetworkBoundResource resource;

        LoadingMapper(NetworkBoundResource resource) {
            this.resource = resource;
        }

        @Override
        public Object apply(Object apiResponse) throws Exception {
            return mapToLoading(apiResponse);
        }

        public Resource mapToLoading(Object apiResponse) throws Exception {

                Object ret = null;
                // Same read-then-save order as SuccessMapper; only the Resource status differs.
                if (this.resource.shouldFetch(apiResponse)) {
                    ret = this.resource.loadFromDb();
                    this.resource.saveCallResult(apiResponse);
                }
                return Resource.loading(ret);
        }

    }
}
