/*
 * Generic one-method contract that turns a value of type T into a result of type R.
 */
package com.ixrovo.consult.im.internal.send.parser;

public interface IParser<T, R> {
    R parser(T t);
}
