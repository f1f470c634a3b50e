/*
 * Holds a mutable map of named parameters; DEFAULT is one shared instance made by create().
 */
package com.pingan.div;

import java.util.HashMap;
import java.util.Map;

public class ViewRequest {

    public static final ViewRequest DEFAULT = create();

    public Map<String, Object> params = new HashMap<>();


    public static ViewRequest create() {
        return new ViewRequest();
    }

}
