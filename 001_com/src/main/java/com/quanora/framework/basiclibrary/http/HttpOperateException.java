/*
 * Wraps an exception raised around result handling; HttpCore.run catches it, reports failure
 * through onPostExecute(false) and rethrows a RuntimeException.
 */
package com.quanora.framework.basiclibrary.http;

/**
 * 在onHttpFinish中处理Ui可能会造成崩溃的可能性 框架将所有程序员处理onHttpFinish中造成的异常都定义为
 * HttpOperateException，这样可以帮助开发者快速定位问题。
 *
 */
public class HttpOperateException extends Exception {

	private Exception mException;

	public HttpOperateException(Exception exception) {
		mException = exception;
	}

	/**
	 * Prints the wrapped exception's stack trace as a side effect, so logging this object also
	 * writes that trace.
	 */
	public String toString() {
		mException.printStackTrace();
		return "您的程序崩溃了!请注意检查代码  onHttpFinish";
	}

	public void printStackTrace() {
		mException.printStackTrace();
	}
}
