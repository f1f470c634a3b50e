/*
 * Two formatting helpers: one trims a URL down to its scheme and host, and the other renders a
 * byte count in bytes, KB, MB or GB.
 */
package com.pingan.anydoor.library.http.utils;

import java.text.DecimalFormat;

/**
 * String操作类
 */
public class StringUtils {
	
	// 获取域名
	public static String getHostName(String url){
		String protocol = "";
		int i =	url.indexOf("://");
		if(i != -1){
			  	protocol = url.substring(0, i+3);
				url = url.substring(i+3);
		}
		
	  	i =	url.indexOf("/");
	  	if(i != -1){
			url = url.substring(0, i + 1);
		}	
		
	  	return protocol + url;	  
	}
	
	// 获取数据大小单位
	public static String getDataSize(long length){
		String str = "";
        // Each unit step divides by 1024 and prints two decimals: 1536 gives 1.50KB, 512 gives
        // 512bytes, and 1024^4 bytes or more gives error.
        java.text.DecimalFormat df=new java.text.DecimalFormat("###.00");
        long m = 1024;  
        if (length < m) {  
            str = length + "bytes";  
        } else if (length < m*m) {  
            str = df.format((float)length/m)+"KB";  
        } else if (length < m*m*m) {  
            str = df.format((float)length/m/m)+"MB";  
        } else if (length < m*m*m*m) {  
            str = df.format((float)length/m/m/m)+"GB";  
        } else {  
        	str = "error";  
        }

		return str;
	}
	
}
