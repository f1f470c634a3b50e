package com.pingan.papd.mpd.repo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * ResultType is what loadFromDb produces and RequestType is the fetched item. shouldFetch decides
 * whether to read the database and save the item.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    protected abstract boolean shouldFetch(@Nullable RequestType data);

    protected abstract ResultType loadFromDb();

    protected abstract void saveCallResult(@NonNull RequestType item);
}
