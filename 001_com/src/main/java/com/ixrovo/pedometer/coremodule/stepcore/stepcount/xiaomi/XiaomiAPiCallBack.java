/*
 * Declares an interface with no methods, so it carries no behaviour.
 */
package com.ixrovo.pedometer.coremodule.stepcore.stepcount.xiaomi;

public interface XiaomiAPiCallBack {
}
