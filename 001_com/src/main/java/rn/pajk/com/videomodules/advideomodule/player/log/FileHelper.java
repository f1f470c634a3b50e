/*
 * Works out where a log subdirectory lives: under the configured folder on mounted external
 * storage, or else directly under the app's internal files directory.
 */
package rn.pajk.com.videomodules.advideomodule.player.log;

import com.ixrovo.support.logger.PajkLogger;

import java.io.File;

class FileHelper {

    /**
     * 获取app下的子目录
     * @param subDir 子目录
     */
    public static File getUserSubDir(String subDir){
        // Null input returns null after logging an error, so callers must check the result.
        if(subDir==null){
            PajkLogger.error("dev","FileHelper#getUserSubDir subDir is null");
            return null;
        }

        File fileDir = null;
        if(PlatformHelper.isSdCardMounted()){
            File dir = PlatformHelper.getExternalDir();
            File userDir = new File(dir, AppCfg.getDirName());
            fileDir = userDir;
        }else {
            File dir = PlatformHelper.getInternalFilesDir();
            // data/files
            fileDir = dir;
        }
        // This only builds the path and creates no directory. Callers create it when needed.
        return new File(fileDir,subDir);
    }
}
