/*
 * Stand-in for Luban's (top.zibin:Luban, image compression library, not served here)
 * OnCompressListener: callbacks of one compression.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
