/*
 * Declares five POST upload calls for an annotation-driven request layer. Each fills the whole
 * request URL from its url argument into the {url} template, sends the token as _tk, and passes
 * the file map under $filesToSend. Each call returns an MServerResponse or throws the layer's
 * invocation or server-status exception. The five signatures and annotations are identical, so the
 * caller's choice of method and URL decides which environment is used.
 */
package com.pingan.im.core.internal;

import com.pingan.im.core.model.resp.MServerResponse;

import java.io.File;
import java.util.Map;

import org.fentanex.annotation.AkAPI;
import org.fentanex.annotation.AkPOST;
import org.fentanex.annotation.AkParam;
import org.fentanex.exception.AkInvokeException;
import org.fentanex.exception.AkServerStatusException;

/**
 * File upload endpoints, one per server environment.
 */
public interface ImServerApi {

	/**
	 * Because the URL comes entirely from the caller, this method and the four below send to
	 * whatever address is passed in; only the method name differs.
	 */
	@AkAPI(url = "{url}")
	@AkPOST
	public MServerResponse upload_dev(@AkParam("url") String url, @AkParam("_tk") String tk,
			@AkParam("$filesToSend") Map<String, File> filesToSend) throws AkInvokeException, AkServerStatusException;

	@AkAPI(url = "{url}")
	@AkPOST
	public MServerResponse upload_test(@AkParam("url") String url, @AkParam("_tk") String tk,
			@AkParam("$filesToSend") Map<String, File> filesToSend) throws AkInvokeException, AkServerStatusException;

	@AkAPI(url = "{url}")
	@AkPOST
	public MServerResponse upload_pre(@AkParam("url") String url, @AkParam("_tk") String tk,
			@AkParam("$filesToSend") Map<String, File> filesToSend) throws AkInvokeException, AkServerStatusException;

	@AkAPI(url = "{url}")
	@AkPOST
	public MServerResponse upload_online(@AkParam("url") String url, @AkParam("_tk") String tk,
			@AkParam("$filesToSend") Map<String, File> filesToSend) throws AkInvokeException, AkServerStatusException;

	@AkAPI(url = "{url}")
	@AkPOST
	public MServerResponse upload_integrate(@AkParam("url") String url, @AkParam("_tk") String tk,
			@AkParam("$filesToSend") Map<String, File> filesToSend) throws AkInvokeException, AkServerStatusException;

}
