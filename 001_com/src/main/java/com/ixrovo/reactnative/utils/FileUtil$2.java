package com.ixrovo.reactnative.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Keeps the generic type HashMap<String, Object> at runtime so Gson can build that map despite
 * erasure.
 */
class FileUtil$2 extends TypeToken<HashMap<String, Object>> {

}
