/*
 * Chain-of-responsibility node: each parser holds one successor, and preformNextParser forwards
 * the item to it, stopping when none is set.
 */
package com.ixrovo.consult.im.common;

public abstract class Parser<T> {

    protected Parser<T> mNextParser;

    public final Parser<T> withNext(Parser<T> nextParser){
        mNextParser =  nextParser;
        return mNextParser;
    }

    public abstract void parser(T t);

    protected void preformNextParser(T t){
        if(mNextParser != null){
            mNextParser.parser(t);
        }
    }
}
