/*
 * RxJava transformers, applied with compose, that unwrap each ApiResponse into its content or into
 * an error. Each response becomes a flatMap inner Observable that holds either the content or one
 * error, so the first failed response ends the stream. The context variant looks up a readable
 * message for non-zero response codes through ApiErrorMessage. The no-argument variant passes a
 * null context to APICodeHandler and builds its ResponseException from the code alone.
 */
package com.pingan.rxjava;

import android.content.Context;
import android.util.Pair;

import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.pingan.api.exception.ResponseException;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.APICodeHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class RxApiResponseHelper {

	public static <T> ObservableTransformer<ApiResponse<T>, T> handleResponse(final Context context) {
		return new ObservableTransformer<ApiResponse<T>, T>() {
			@Override
			public ObservableSource<T> apply(Observable<ApiResponse<T>> upstream) {
				return upstream.flatMap(new Function<ApiResponse<T>, ObservableSource<T>>() {
					@Override
					public ObservableSource<T> apply(ApiResponse<T> apiResponse) throws Exception {

						int responseCode = APICodeHandler.getResponseCode(apiResponse);

						// A code of 0 still goes through getErrorInfo, whose first value must also
						// be 0 before content is emitted. A pair (7, "expired") gives
						// ResponseException("expired", 7).
						if (responseCode == 0) {

							Pair<Integer, String> errorInfo = APICodeHandler.getErrorInfo(context, apiResponse);
							if (errorInfo.first == 0) {
								// Observable.just rejects null in RxJava 2, so missing content is
								// reported here as a plain Throwable instead.
								if (apiResponse.content == null) {
									return Observable.error(new Throwable("apiResponse.content maybe not null!"));
								}

								return Observable.just(apiResponse.content);
							} else {
								return Observable.error(new ResponseException(errorInfo.second, errorInfo.first));
							}
						} else {
							String errorMessage = ApiErrorMessage.getErrorMessage(context, responseCode);
							return Observable.error(new ResponseException(errorMessage, responseCode));
						}
					}
				});
			}
		};
	}

	/**
	 * handle response without error message
	 */
	public static <T> ObservableTransformer<ApiResponse<T>, T> handleResponse() {
		return new ObservableTransformer<ApiResponse<T>, T>() {
			@Override
			public ObservableSource<T> apply(Observable<ApiResponse<T>> upstream) {
				return upstream.flatMap(new Function<ApiResponse<T>, ObservableSource<T>>() {
					@Override
					public ObservableSource<T> apply(ApiResponse<T> apiResponse) throws Exception {

						int responseCode = APICodeHandler.getResponseCode(apiResponse);

						if (responseCode == 0) {

							Pair<Integer, String> errorInfo = APICodeHandler.getErrorInfo(null, apiResponse);
							if (errorInfo.first == 0) {
								if (apiResponse.content == null) {
									return Observable.error(new Throwable("apiResponse.content maybe not null!"));
								}

								return Observable.just(apiResponse.content);
							} else {
								return Observable.error(new ResponseException(errorInfo.second, errorInfo.first));
							}
						} else {
							// No context is available here, so the exception carries only the
							// code, for example 500.
							return Observable.error(new ResponseException(responseCode));
						}
					}
				});
			}
		};
	}

}
