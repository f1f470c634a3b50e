/*
 * Logging contract with Android-style level methods (e, i, d, v, w, wtf), each in untagged and
 * tagged form, plus log and send; ApmLogImpl implements it.
 */
package com.ixrovo.consult.im.support.apm2;

public interface IApm {

    void log(String what);

    void e(String field);

    void e(String tag, String message);

    void i(String field);

    void i(String tag, String message);

    void d(String field);

    void d(String tag, String message);

    void v(String message);

    void v(String tag, String message);

    void w(String field);

    void w(String tag, String message);

    void wtf(String field);

    void wtf(String tag, String message);

    void send(String tag, String message);
}
