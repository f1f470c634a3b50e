/*
 * Wraps Android storage lookups: whether external storage is mounted, its root directory, and the
 * app's internal files directory taken from the shared Context.
 */
package rn.pajk.com.videomodules.advideomodule.player.log;

import android.os.Environment;

import java.io.File;

class PlatformHelper {

    /**
     * 判断SDCard是否装备好相关信息
     */
    public static boolean isSdCardMounted() {
        // 得到当前外部存储设备的状态（挂载——true|卸载——false）
        String state = Environment.getExternalStorageState();
        state.replace(" ", "");
        // Only the mounted state counts; read-only mounts and every other state return false.
        if(state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
            return true;
        }
        return false;
    }

    /**
     * 获取sd卡目录
     */
    public static File getExternalDir(){
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 获取内部存储目录
     */
    public static File getInternalFilesDir(){
        return AppCfg.getContext().getFilesDir();
    }
}
