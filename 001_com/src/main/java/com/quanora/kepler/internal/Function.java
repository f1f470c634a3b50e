package com.quanora.kepler.internal;

import android.support.annotation.Nullable;

public interface Function<F,T> {
		/**
		 * Applies a mapping on the input.
		 *
		 * @param input the input, which may be {@code null}
		 * @return the mapping of the input, which may be {@code null}
		 */
		@Nullable
		T apply(@Nullable F input);
	}
