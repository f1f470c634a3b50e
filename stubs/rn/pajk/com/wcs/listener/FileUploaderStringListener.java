// Stand-in for the callback of a whole-file upload in the wcs upload SDK.
package rn.pajk.com.wcs.listener;

import rn.pajk.com.wcs.entity.OperationMessage;
import rn.pajk.com.wcs.internal.UploadFileRequest;

public abstract class FileUploaderStringListener {

    public abstract void onProgress(UploadFileRequest request, long currentSize, long totalSize);

    public abstract void onFailure(OperationMessage operationMessage);

    public abstract void onSuccess(int status, String responseString);
}
