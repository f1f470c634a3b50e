package com.pingan.papd.ui.activities.main.medical.repository;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.EnterpriseDetails;

import io.reactivex.functions.Consumer;

/**
 * What an enterprise sync needs: a context, and optionally a callback for the details found.
 */
public class QueryParams {
    public final Context context;
    public final Consumer<EnterpriseDetails> callback;

    private QueryParams(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
    }

    public static class Builder {
        private Context context;
        private Consumer<EnterpriseDetails> callback;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCallback(Consumer<EnterpriseDetails> callback) {
            this.callback = callback;
            return this;
        }

        public QueryParams build() {
            return new QueryParams(this);
        }
    }
}
