package com.pingan.gateway.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What the gateway stand-in keeps: every call (method and parameters), records of each kind
 * (JSON objects under an id, e.g. "user", "device", "config"), tokens and uploaded files.
 */
public class Store {
    private final List<Map.Entry<String, Map<String, String>>> calls = new ArrayList<Map.Entry<String, Map<String, String>>>();
    private final Map<String, Map<String, JsonObject>> records = new LinkedHashMap<String, Map<String, JsonObject>>();
    private final Map<String, Long> tokens = new LinkedHashMap<String, Long>();
    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private final AtomicLong ids = new AtomicLong(10000);

    public synchronized void recordCall(String method, Map<String, String> params) {
        calls.add(new java.util.AbstractMap.SimpleImmutableEntry<String, Map<String, String>>(
                method, Collections.unmodifiableMap(new LinkedHashMap<String, String>(params))));
    }

    /** The parameters of each call of the method, oldest first. */
    public synchronized List<Map<String, String>> calls(String method) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map.Entry<String, Map<String, String>> call : calls) {
            if (call.getKey() != null && call.getKey().equals(method)) {
                list.add(call.getValue());
            }
        }
        return list;
    }

    public long newId() {
        return ids.incrementAndGet();
    }

    public synchronized void put(String kind, String id, JsonObject record) {
        Map<String, JsonObject> map = records.get(kind);
        if (map == null) {
            map = new LinkedHashMap<String, JsonObject>();
            records.put(kind, map);
        }
        map.put(id, record);
    }

    public synchronized JsonObject get(String kind, String id) {
        Map<String, JsonObject> map = records.get(kind);
        return map == null ? null : map.get(id);
    }

    public synchronized List<JsonObject> list(String kind) {
        Map<String, JsonObject> map = records.get(kind);
        return map == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(map.values());
    }

    /** The ids of the records of a kind, in the order they were first put. */
    public synchronized List<String> ids(String kind) {
        Map<String, JsonObject> map = records.get(kind);
        return map == null ? new ArrayList<String>() : new ArrayList<String>(map.keySet());
    }

    /**
     * Puts the records of a seed text: {"<kind>": {"<id>": {record}, ...}, ...}, each in the form
     * that the kind's handlers store; the kind "files" holds files ({"<stored name>": {"base64"}}).
     */
    public synchronized void load(java.io.Reader seed) {
        JsonObject kinds = new com.google.gson.JsonParser().parse(seed).getAsJsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> kind : kinds.entrySet()) {
            for (Map.Entry<String, com.google.gson.JsonElement> record : kind.getValue().getAsJsonObject().entrySet()) {
                JsonObject value = record.getValue().getAsJsonObject();
                if (kind.getKey().equals("files")) {
                    byte[] data = java.util.Base64.getDecoder().decode(value.get("base64").getAsString());
                    files.put(record.getKey(), data);
                    JsonObject file = new JsonObject();
                    file.addProperty("sourceName", record.getKey());
                    file.addProperty("remoteName", record.getKey());
                    file.addProperty("size", data.length);
                    file.addProperty("public", true);
                    put("file", record.getKey(), file);
                } else {
                    put(kind.getKey(), record.getKey(), value);
                }
            }
        }
    }

    public synchronized JsonObject remove(String kind, String id) {
        Map<String, JsonObject> map = records.get(kind);
        return map == null ? null : map.remove(id);
    }

    /** A new token of the user. */
    public synchronized String newToken(long userId) {
        String token = "tk" + Long.toHexString(newId()) + Long.toHexString(System.nanoTime());
        tokens.put(token, userId);
        return token;
    }

    public synchronized long userOfToken(String token) {
        Long uid = tokens.get(token);
        return uid == null ? 0 : uid;
    }

    /** Keeps an uploaded file; its stored name. */
    public synchronized String putFile(String fileName, byte[] data, String bucket, boolean isPublic) {
        String stored = (bucket == null || bucket.length() == 0 ? "" : bucket + "_")
                + Long.toHexString(newId()) + "_" + fileName;
        files.put(stored, data);
        JsonObject record = new JsonObject();
        record.addProperty("sourceName", fileName);
        record.addProperty("remoteName", stored);
        record.addProperty("size", data.length);
        record.addProperty("public", isPublic);
        put("file", stored, record);
        return stored;
    }

    public synchronized byte[] file(String storedName) {
        return files.get(storedName);
    }
}
