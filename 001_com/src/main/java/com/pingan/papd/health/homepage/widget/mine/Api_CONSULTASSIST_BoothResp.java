/*
 * Response holding the booth entries and a base operation result.
 */
package com.pingan.papd.health.homepage.widget.mine;

import java.util.List;

public class Api_CONSULTASSIST_BoothResp {
	public List<Api_CONSULTASSIST_BoothDTO> booths;

	//操作结果
	public Api_CONSULTASSIST_BaseResult baseResult;
}
