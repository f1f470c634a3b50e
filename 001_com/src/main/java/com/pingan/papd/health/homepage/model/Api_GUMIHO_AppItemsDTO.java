/*
 * A logic-free holder that pairs dot and member info with a prop string and a list of CMS items.
 */
package com.pingan.papd.health.homepage.model;

import java.util.List;

public class Api_GUMIHO_AppItemsDTO {

	public Api_GUMIHO_DotInfoDTO dotInfoDTO;

	public Api_GUMIHO_MemberDTO memberDTO;

	public String prop;

	public List<Api_GUMIHO_CmsItemDTO> cmsItemDTOS;

	public Api_GUMIHO_AppItemsDTO() {
		super();
	}

}
