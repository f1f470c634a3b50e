/*
 * Bridges a voice upload for React Native in three stages: Pcm2Amr.convertAsync processes
 * pcmFileName into amrFileName, MediaCodecPCMToAMR encodes amrFileName into tfsFileName, and
 * uploadToTfs sends tfsFileName and reports its key. One NotifyData per call is shared by the
 * result, error and timeout subscribers. All of them are observed on the main thread, so the
 * finished flag lets only the first outcome invoke a React callback.
 */
package com.pingan.papd.medrn.impl.aispeech.convert;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.tfs.upload.TFSUploadWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class VoiceConvertUtil {

	public static void uploadVoiceFile(final String pcmFileName, final String tfsFileName, final String amrFileName, final Callback successCallback, final Callback errorCallback) {
		final NotifyData notifyData = new NotifyData();
		PajkLogger.log("sss", "====uploadVoiceFile");
		Pcm2Amr.convertAsync(pcmFileName, amrFileName, new Pcm2Amr.TransferCallback() {

			@Override
			public void onResult(boolean result) {
				// Runs whatever flag was passed to onResult; encoding and upload start on a fresh
				// thread and deliver on the main thread.
				transcodeAndUpload(Observable.just(pcmFileName), tfsFileName, amrFileName, notifyData).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
							@Override
							public void accept(String key) throws Exception {
								if (!notifyData.finished) {
									notifyData.finished = true;
									WritableMap writableMap = Arguments.createMap();
									// The string emitted by the upload is handed back under
									// tfsKey.
									writableMap.putString("tfsKey", key);
									successCallback.invoke(writableMap);
								}
							}
						},
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								if (!notifyData.finished) {
									notifyData.finished = true;
									PajkLogger.log("sss", "====accept \u4e0a\u4f20\u5931\u8d25");
									WritableMap writableMap = Arguments.createMap();
									writableMap.putString("error", "\u4e0a\u4f20\u5931\u8d25");
									errorCallback.invoke(writableMap);
								}
							}
						}
				);
				// Fails the upload if it has not finished within 60 seconds
				Observable
						.just(1L)
						.delay(60, TimeUnit.SECONDS)
						.flatMap(new Function<Long, ObservableSource<?>>() {
							@Override
							public ObservableSource<?> apply(Long aLong) throws Exception {
								// The timer starts when the resampling callback fires, not when
								// uploadVoiceFile is called, and is never cancelled; after a
								// success the finished flag turns it into a log line.
								return Observable.error(new Exception("pcm transform to amr time out "));
							}
						})
						.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								new Consumer<Object>() {
									// Gets no item, since the delayed source only emits an error.
									@Override
									public void accept(Object o) throws Exception {
										PajkLogger.log("sss", "==== empty : " + (o == null));
									}
								},
								new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										PajkLogger.log("sss", "====" + throwable);
										if (!notifyData.finished) {
											notifyData.finished = true;
											PajkLogger.log("sss", "====accept \u4e0a\u4f20\u5931\u8d25");
											WritableMap writableMap = Arguments.createMap();
											writableMap.putString("error", "\u4e0a\u4f20\u5931\u8d25");
											errorCallback.invoke(writableMap);
										}
									}
								});

			}
		});
	}

	/**
	 * Ignores the emitted string and runs the blocking encoder on the subscribing thread; false
	 * becomes an error so the error subscriber reports failure, and true switches to the upload.
	 */
	private static Observable<String> transcodeAndUpload(Observable<String> oob, final String tfsFileName, final String amrFileName, final NotifyData notifyData) {
		return oob.map(new Function<String, Boolean>() {
			@Override
			public Boolean apply(String s) throws Exception {
				PajkLogger.log("sss", "====apply transferData " + System.currentTimeMillis() +",threadId:"+Thread.currentThread().getId());
				return MediaCodecPCMToAMR.convertPcmToAmr(amrFileName, tfsFileName);
			}
		}).flatMap(new Function<Boolean, ObservableSource<String>>() {
			@Override
			public ObservableSource<String> apply(Boolean isConverted) throws Exception {
				if (!isConverted) {
					return Observable.error(new Exception("tranform fail"));
				}
				PajkLogger.log("sss", "====apply uploadVedio2Tfs " + isConverted);
				return uploadToTfs(tfsFileName);
			}
		});
	}

	/**
	 * The parameter receives tfsFileName, the encoded file, and the upload's emitted string
	 * becomes the key passed to successCallback.
	 */
	private static Observable<String> uploadToTfs(String amrFileName) {
		TFSUploadWrapper tfsUploadWrapper = new TFSUploadWrapper();
		return TFSUploadWrapper.uploadFileWithPath2(amrFileName);
	}
}
