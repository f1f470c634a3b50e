/*
 * Single-method provider whose supportActType receives a List of Integer act types.
 */
package com.ixrovo.consult.im;

import java.util.List;

public interface SupportMessageActTypeProvider {

    void supportActType(List<Integer> list);
}
