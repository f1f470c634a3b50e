/*
 * Extends IBase with the current user id as a String.
 */
package com.pingan.consultation.justalk.jpmanager;

interface IJpClientManager extends IBase {

    String getUserId();

}
