/*
 * Links parsers into one chain: header sets the start, each withNext appends after the last parser
 * added, and build returns the head. header must come first, since withNext dereferences
 * mLastParser.
 */
package com.ixrovo.consult.im.common;

public class ParserBuilder<T> {

    protected Parser<T> mHeaderParser;
    protected Parser<T>  mLastParser;

    public static <T> ParserBuilder<T> of(){
        return new ParserBuilder<T>();
    }

    public final ParserBuilder<T> header(Parser<T> parser){
        mHeaderParser = parser;
        mLastParser = mHeaderParser;
        return this;
    }

    public final ParserBuilder withNext(Parser<T> parser){
        mLastParser = mLastParser.withNext(parser);
        return this;
    }

    public Parser<T> build(){
        return mHeaderParser;
    }
}
