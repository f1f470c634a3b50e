/*
 * Single-method provider that receives a SupportMessageMap for registering supported type pairs.
 */
package com.ixrovo.consult.im;

public interface WhiteMessageListProvider {

    void supportMessageList(SupportMessageMap map);
}
