/*
 * Wraps a list of product entries under the single field value.
 */
package com.ixrovo.hm.sdk.android.entity.gumibo;

import java.io.Serializable;
import java.util.List;

public class Api_GUMIHO_CmsSpuDTO_ArrayResp implements Serializable {

    public List<Api_GUMIHO_CmsSpuDTO> value;
}
