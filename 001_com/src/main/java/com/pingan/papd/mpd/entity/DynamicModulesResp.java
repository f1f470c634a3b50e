/*
 * Wraps the list of dynamic module entries and can produce a copy of itself by a JSON round trip.
 */
package com.pingan.papd.mpd.entity;

import java.util.List;

import org.fentanex.util.JsonMapper;

public class DynamicModulesResp {

    public List<DialogConfigInfoResp> dynamicModules;

    public DynamicModulesResp copyOne() {
        // Serializes to JSON and back. If either step throws, this same instance is returned, so a
        // caller may receive a shared object rather than a copy.
        try {
            return JsonMapper.json2pojo(JsonMapper.pojo2json(this), DynamicModulesResp.class);
        } catch (Exception e) {
            return this;
        }
    }

    @Override
    public String toString() {
        return "DynamicModulesResp{" +
                "dynamicModules=" + dynamicModules +
                '}';
    }
}
