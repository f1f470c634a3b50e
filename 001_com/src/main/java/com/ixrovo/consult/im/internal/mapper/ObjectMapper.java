/*
 * Converts an object to another type by writing it to JSON with one shared static Gson instance
 * and reading that JSON back as the target class. It works on a single object or on each element
 * of a list. Both methods create the Gson again if the static field is null when they are called.
 */
package com.ixrovo.consult.im.internal.mapper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class ObjectMapper {

    private static  Gson gson;

    static {
        if (null == gson) {
            gson = new Gson();
        }
    }



    public static <T> T objectToObjectFormat(Object object,Class<T> tClazz){
        T model = null;
        try {
            if (null == gson) {
                gson = new Gson();
            }

            // On a JsonSyntaxException the trace is printed and null is returned. Other exceptions
            // reach the caller.
            model = gson.fromJson(gson.toJson(object), tClazz);
        } catch (JsonSyntaxException e) {
           ThrowableExtension.printStackTrace(e);
        }
        return model;

    }

    public static <M, N> List<M> listObjectTolistObjectFormat(List<N> origenList, Class<M> tClass){
        if (null == gson) {
            gson = new Gson();
        }

        List<M> dest = new ArrayList<>();
        // An element that fails to convert is skipped, so the result can be shorter than the
        // input. A null list throws before any element is read.
        for (Object sourceObject : origenList) {
            try {

                M object = gson.fromJson(gson.toJson(sourceObject), tClass);
                dest.add(object);
            } catch (JsonSyntaxException e) {
               ThrowableExtension.printStackTrace(e);
            } catch (Throwable e) {
                // any other failure skips this element
            }
        }
        return dest;
    }

}
