/*
 * Runnable that uploads each given file path in order, using the same listener and MIME type, and
 * collects the names of the files that uploaded. It then posts the result to the manager's
 * handler: NetManager$108$1 with the names when at least one upload succeeded, otherwise
 * NetManager$108$2. Partial success counts as success; for example, three paths with one failed
 * upload give a two-name list.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnUploadImageListener;

import java.util.ArrayList;
import java.util.List;

class NetManager$108 implements Runnable {
	final NetManager manager;
	final String[] filePaths;
	final OnUploadImageListener listener;
	final String mimeType;

	NetManager$108(NetManager manager, String[] filePaths, OnUploadImageListener listener, String mimeType) {
		this.manager = manager;
		this.filePaths = filePaths;
		this.listener = listener;
		this.mimeType = mimeType;
	}

	public void run() {
		try {
			List fileNames = new ArrayList();
			for (int i = 0; i < this.filePaths.length; i++) {
				String path = this.filePaths[i];
				// uploads a single file; null when it could not be uploaded
				String filename = NetManager.access$1200(this.manager,
						path, this.listener, this.mimeType);
				if (filename != null)
					fileNames.add(filename);
			}
			if ((fileNames != null) && (fileNames.size() > 0))
				this.manager.mHandler
						.post(new NetManager$108$1(this, fileNames));
			else
				this.manager.mHandler.post(new NetManager$108$2(this));
		} catch (Exception e) {
			this.manager.handlerRequestException(e,
					this.listener);
			e.printStackTrace();
		}
	}
}
