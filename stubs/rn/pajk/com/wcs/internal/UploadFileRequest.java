// Stand-in for one upload request of the wcs upload SDK.
package rn.pajk.com.wcs.internal;

import java.io.File;

public class UploadFileRequest {
    private final File file;

    public UploadFileRequest(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
