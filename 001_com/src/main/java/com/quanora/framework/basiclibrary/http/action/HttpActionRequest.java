/*
 * Sends a request to a server interface and turns the response body into one of three shapes,
 * chosen by the result type: a String, a byte array, or by default a JSONObject. When JSON parsing
 * fails, the default path tries a PADataHandler map and then falls back to the raw String.
 * onDoingExecute reads the body through DesecUtil, passing both the connection and this request.
 * setDataTransfersType stores a transfer mode together with its secret key, and the getters expose
 * both. Parsed results carry state code 0, and createErrorResponse wraps any other state code with
 * no data.
 */
package com.quanora.framework.basiclibrary.http.action;

import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.HttpResponse;
import com.quanora.framework.basiclibrary.http.datahandle.PADataHandler;
import com.quanora.framework.basiclibrary.http.util.DesecUtil;
import com.quanora.framework.basiclibrary.http.util.PAHashMap;
import com.quanora.framework.basiclibrary.http.util.Tools;
import com.quanora.framework.basiclibrary.log.PALog;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 主要用于和服务器接口之间交互,返回值是 json格式的数据
 */
public class HttpActionRequest extends HttpRequest {

	private final String TAG = "HttpActionRequest";
	
	/** 用于指定将一个数据保存到String中 */
	public static final int RESULT_TYLE_STRING = 100;
	/** 用于指定将一个数据保存到json对象中 */
	public static final int RESULT_TYLE_NORMAL = 200;
	
	/** 用于指定将一个数据保存为字节数组 */
	public static final int RESULT_TYLE_BYTES = 300;
	
	/**正常的数据请求*/
	public static final int DATA_TRANSFERS_TYPE_NORMAL = 100;
	public static final int DATA_TRANSFERS_TYPE_V1 = 200;
	
	public static final int DATA_TRANSFERS_TYPE_V2 = 300;
	
	
	
	/**
	 * Defaults to JSON, so a caller that never calls setResultType gets a JSONObject, a map or a
	 * String from the fallback chain in onDoingExecute.
	 */
	private int mResultType = RESULT_TYLE_NORMAL;

	
	/**
	 * The transfer type and the key are only ever set together through setDataTransfersType, so
	 * the key stays null until that call.
	 */
	private int mDataTransfersType = DATA_TRANSFERS_TYPE_NORMAL;
	private String mSecretKey = null;
	
	
	public HttpActionRequest(String url, String requestMethod) {
		super(url, requestMethod);
	}



	/**
	 * 获取传输方式
	 */
	public int getDataTransfersType() {
		return mDataTransfersType;
	}

	/**
	 * 获取密钥
	 */
	public String getSecretKey() {
		return mSecretKey;
	}

	@Override
	public HttpResponse onPreExecute() throws Exception {
		// Returns no early response; the request always goes on to the connection stage.
		return null;
	}


	@Override
	public boolean isComplete() {

		// Only the URL is checked here, so an empty URL logs an error and the request is reported
		// as incomplete.
		if (Tools.isEmpty(getUrl())) {
			PALog.e(TAG, "httpFrame 访问的地址不能为空");
			return false;
		}
		return true;
	}

	@Override
	public void onPreExecute(HttpURLConnection urlconnection) throws Exception {
	}


	/**
	 * 设置返回数据  是用  字符串来接收 还是json对象来接收 默认为json 对象 接收
	 * @param resultType   RESULT_TYLE_STRING 、 RESULT_TYLE_NORMAL 或者 RESULT_TYLE_BYTES
	 */
	public void setResultType(int resultType){
		this.mResultType = resultType;
	}


	/**
	 * 设置传输方式
	 * @param dataTransfersType
	 * @param secretKey
	 */
	public void setDataTransfersType(int dataTransfersType, String secretKey) {
		this.mDataTransfersType = dataTransfersType;
		this.mSecretKey = secretKey;
	}

	/**
	 * 获取返回数据  是用  字符串来接收 还是json对象来接收 默认为json 对象 接收
	 * @return RESULT_TYLE_STRING 、 RESULT_TYLE_NORMAL 或者 RESULT_TYLE_BYTES
	 */
	public int getResultType(){
		return mResultType;
	}


	@Override
	public HttpResponse onDoingExecute(HttpURLConnection urlconnection)
			throws Exception {


		// The whole body is read into memory before the result type is examined, so all three
		// result types pay the same read cost.
		byte[] resultByte =  DesecUtil.uncompressByteArrary(urlconnection.getInputStream(), urlconnection,this);
		if (mResultType == RESULT_TYLE_STRING) {
			// Uses the platform default charset for the conversion, both here and on the JSON path
			// below.
			String responseData = new String(resultByte);
			return new HttpActionResponse(0, this, responseData);
		} else if (mResultType == RESULT_TYLE_BYTES) {
			return new HttpActionResponse(0, this, resultByte);
		}
		// 其余类型先按 json 解析，失败后尝试 XML，最后返回原始字符串
		String responseData = new String(resultByte);
		try {
			JSONObject jsonObject = new JSONObject(responseData);
			return new HttpActionResponse(0, this, jsonObject);
		} catch (Exception e) {
			PALog.w(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + "  服务器返回的不是json数据");
			e.printStackTrace();
			try {
				PADataHandler handler = new PADataHandler();
				handler.parseData(responseData.getBytes());
				PAHashMap<String, Object> hashMap = handler.getObjectMap();
				// A null map from the handler is not treated as an error; control falls through to
				// the raw String response.
				if (hashMap != null) {
					return new HttpActionResponse(0, this, hashMap);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				PALog.w(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + "  服务器返回的不是XML数据");
			}
			// Reached when the JSON parse fails and the map is either null or could not be parsed,
			// so getResponseData can hold a JSONObject, a PAHashMap or a String depending on the
			// body.
			return new HttpActionResponse(0, this, responseData);
		}
	}

	@Override
	public HttpResponse createErrorResponse(int stateCode,HttpRequest request) {
		// Error responses carry only the state code and request, so their getResponseData is null.
		return new HttpActionResponse(stateCode, request);
	}

	@Override
	public void onPostExecute(boolean isFlag) {}


	@Override
	public int getRequestType() {
		return 1;
	}

	@Override
	public int getFirstLevel() {
		return 2;
	}
}
