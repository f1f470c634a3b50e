/*
 * Holds a list of CMS SPU holders plus a newUserFlag boolean.
 */
package com.pingan.papd.health.homepage.model;

import java.util.List;

public class Api_GUMIHO_PoolBizItemDTO {

    public List<Api_GUMIHO_CmsSpuDTO> cmsSpuDTOs;

    public boolean newUserFlag;
}
