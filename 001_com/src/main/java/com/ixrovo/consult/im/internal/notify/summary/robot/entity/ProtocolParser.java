/*
 * Declares the parse contract shared by the protocol entities, plus a factory that builds an
 * entity by reflection and then runs its parse on the same JSON text.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;
import android.util.Pair;

import com.ixrovo.consult.im.log.LogUtils;

import org.json.JSONObject;

public interface ProtocolParser<T> {
    T parse(String json);

    class ProtocolParserFactory {

        /**
         * Returns null for empty content, for text that is not a JSON object, or when the
         * constructor cannot be found or invoked. Each pair supplies one constructor parameter
         * type and its argument, in order, so Pair(ProtocolType.class, type) selects a constructor
         * taking exactly a ProtocolType. The result is whatever parse returns; if parse throws,
         * the unparsed instance is returned.
         */
        public static <T extends ProtocolParser<T>> T parse(Class<T> clazz, String content, Pair<? extends Class<?>, ?>... pairs) {
            T impl = null;
            if (!TextUtils.isEmpty(content)) {
                try {
                    // Built only to reject non-object text before any instance is created.
                    new JSONObject(content);
                    Class[] args = new Class[pairs.length];
                    Object[] params = new Object[pairs.length];
                    for (int i = 0; i < pairs.length; i++) {
                        args[i] = pairs[i].first;
                        params[i] = pairs[i].second;
                    }
                    if (pairs.length > 0) {
                        impl = clazz.getConstructor(args).newInstance(params);
                    } else {
                        impl = clazz.newInstance();
                    }
                    impl = impl.parse(content);
                } catch (Exception e) {
                    LogUtils.e("ProtocolParserFactory", "Parse Json error:" + e + "====with===json:" + content);
                }
            }
            return impl;
        }
    }
}
