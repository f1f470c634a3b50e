/*
 * Lists the hosts whose own pages and subdomain pages CookieUtil will write cookies for.
 */
package com.valrato.webviewsetting;

public final class WhiteDomain {

	/**
	 * 允许写入Cookie的域名白名单
	 */
	public final static String[] domains = {
		"jk.cn",
		"pajk.cn",
		"pajkdc.com",
		"pajk-ent.com",
		"hys-inc.cn"
	};
}
