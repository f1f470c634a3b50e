/*
 * Response wrapper carrying a single long result in value.
 */
package com.ixrovo.consult.im.internal.remote.resp;

import java.io.Serializable;

public class LongResp implements Serializable {
    public long value;
}
