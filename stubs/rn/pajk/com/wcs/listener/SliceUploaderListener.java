// Stand-in for the callback of a sliced upload in the wcs upload SDK.
package rn.pajk.com.wcs.listener;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class SliceUploaderListener {

    public abstract void onSliceUploadSucceed(JSONObject reponseJSON);

    public abstract void onSliceUploadFailured(HashSet<String> errorMessages);

    public abstract void onProgress(long uploaded, long total);
}
