/*
 * Both logging methods have empty bodies, and the isDebug flag is constant false.
 */
package tv.danmaku.ijk.media.player.Pajk.LogCenter;

public class LogUtils {

    public static final boolean isDebug = false;
    public static void i(String tag,String content){
    }
    public static void  e(String tag,String content){
    }
}
