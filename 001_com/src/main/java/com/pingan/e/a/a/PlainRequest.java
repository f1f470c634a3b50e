package com.pingan.e.a.a;

import com.pingan.e.b.ResponseValues;
import com.pingan.e.b.c_2;

/**
 * A gateway call of a method and its parameters whose answer is read into the given type (an
 * entity through its deserialize; Object: the answer's JSON text).
 */
public class PlainRequest extends c_2<Object> {
    private final Class<?> answerType;

    public PlainRequest(String methodName, Class<?> answerType) {
        super(methodName);
        this.answerType = answerType;
    }

    /** Adds a parameter (objects go as their JSON). */
    public PlainRequest param(String key, Object value) {
        put(key, value);
        return this;
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return answerType == Object.class ? content : ResponseValues.read(content, answerType);
    }
}
