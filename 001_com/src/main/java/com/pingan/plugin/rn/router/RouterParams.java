/*
 * Immutable-looking pair of a Context and a String-keyed parameter map, assembled with the nested
 * Builder and read by MedicalPageRouter. build() hands the builder's own HashMap to the new
 * instance, so a builder reused after build() also changes the built params.
 */
package com.pingan.plugin.rn.router;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RouterParams {

    private Context context;
    private Map<String, Object> params;

    private RouterParams(Builder builder) {
        this.context = builder.context;
        this.params = builder.params;
    }

    public Context getContext() {
        return this.context;
    }

    public Map<String, Object> getParams() {
        return this.params;
    }

    @Override
    public String toString() {
        return "RouterParams{" +
                "mContext=" + context +
                ", map=" + params +
                '}';
    }

    public static final class Builder {
        private Context context;
        /**
         * A fresh HashMap per builder; addParam with a duplicate key overwrites the earlier value,
         * and null keys or values are accepted.
         */
        private Map<String, Object> params = new HashMap<>();

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder addParam(String key, Object value) {
            this.params.put(key, value);
            return this;
        }

        public RouterParams build() {
            return new RouterParams(this);
        }
    }
}
