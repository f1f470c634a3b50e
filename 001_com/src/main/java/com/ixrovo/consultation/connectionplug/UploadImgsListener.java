/*
 * Reports an image upload's result, URL list, error code and message together.
 */
package com.ixrovo.consultation.connectionplug;

import java.util.List;

public interface UploadImgsListener {

    void onComplete(boolean isSuccess, List<String> urls, int errorCode, String errorMsg);
}
