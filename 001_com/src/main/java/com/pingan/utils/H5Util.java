/*
 * True only when the H5TopBar configuration entry reads "true" in any letter case.
 */
package com.pingan.utils;

import com.ixrovo.pajkenvirenment.EnvWrapper;

public class H5Util {
	public static boolean isH5TopBarEnabled(){
		return "TRUE".equalsIgnoreCase(
                EnvWrapper.getConfigContent("H5TopBar"));
	}
}
