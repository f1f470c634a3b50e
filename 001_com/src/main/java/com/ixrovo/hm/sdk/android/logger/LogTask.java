/*
 * Abstract Runnable base with no members; each logger task subclass supplies run.
 */
package com.ixrovo.hm.sdk.android.logger;

public abstract class LogTask implements Runnable {

}
