/*
 * Remote method names and security-level values used in request maps. Each security value is a
 * power of two except UserLoginMobileOwner, which equals UserLogin plus MobileOwner (8192 + 2048 =
 * 10240).
 */
package com.pingan.plugin.question_v3.network;

public interface JKRequestMethod {
	static final class SecurityType{
		public static final int None = 0;
		public static final int UserTrustedDevice = 1024;
		public static final int RegisteredDevice = 256;
		public static final int MobileOwner = 2048;
		public static final int MobileOwnerTrustedDevice = 4096;
		public static final int UserLogin = 8192;
		public static final int UserLoginMobileOwner = 10240;
	}
	
	

	static final String getLablesByDominAndCategory = "labelOperation.getLablesByDominAndCategory";

	static final String getDoctorInfoByTagId = "doctormanager.getDoctorInfoByTagId";
	

}
