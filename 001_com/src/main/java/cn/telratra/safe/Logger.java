package cn.telratra.safe;

import android.util.Log;

/**
 * 日志工具
 * 底层调用Android原生日志系统
 */
public final class Logger {
	
	/**
	 * Global switch; when false every method returns -1 without logging.
	 */
	public static boolean enabled = true;
	
	private static String tag = "Log";
	
	/**
	 * InfoLevel级别的日志，标签TAG-{LOG_TAG}
	 * @param msg 日志内容
	 * @return Log的返回值，未打印时为-1
	 */
	public static int info(String msg) {
		
		// Uses the fixed tag "Log"; a null message is dropped and -1 returned.
		if(!enabled || msg == null)
			return -1;
		return Log.i(tag, msg);
	}
	/**
	 * DebugLevel级别的日志，标签TAG-{tag}
	 */
	public static int debug(String tag, String msg) {
		 
		if(!enabled || msg == null)
			return -1;
		return Log.d(tag, msg);
	}
	
	/**
	 * 记录InfoLevel级别的日志，标签TAG-{tag}
	 * @param msg 日志内容
	 * @param tag  日志标签内容
	 * @return Log的返回值，未打印时为-1
	 */
	public static int infoWithTag(String tag, String msg) {
		
		if(!enabled || msg == null)
			return -1;
		return Log.i(tag, msg);
	}
	
	/**
	 * 打印InfoLevel级别的日志，标签TAG-{tag}，内容为各参数依次拼接
	 * @param tag 日志标签
	 * @param args 拼接的参数
	 * @return Log的返回值，未打印时为-1
	 */
	public static int infoFormat(String tag, Object... args) {
		
		if(!enabled )
			return -1;
		// Content is not null-checked here; null arguments are skipped, so ("t", "a", null, 3)
		// logs "a3".
		return Log.i(tag, joinArgs(args));
	}
	
	private static String joinArgs(Object... args) {
			
		if(args == null || args.length <= 0) {
			return "";
		} 
		
		StringBuilder sb = new StringBuilder();
		for(Object arg : args) {
			if(args == null || arg == null) {
				continue;
			}
			sb.append(arg.toString());
		}
		return sb.toString();
	}
	
	/**
	 * 打印ErrorLevel级别的日志,标签TAG-{tag}，日志内容{msg}；如果throwable为non-null,也打印其调用堆栈
	 * @param msg 异常尝试信息
	 * @param tag 日志标签
	 * @param throwable 异常对象
	 * @return Log的返回值，未打印时为-1
	 */
	public static int error(String tag, String msg, Throwable throwable) {
		
		if(!enabled || msg == null)
			return -1;
		return Log.e(tag, msg, throwable);
	}
}
