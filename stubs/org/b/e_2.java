// Stand-in for org.b.e_2 of the renamed JSON library (org.json under renamed names; not served):
// its JSONTokener. Objects and arrays it reads are c_2 and a_2.
package org.b;

public class e_2 extends org.json.JSONTokener {

    public e_2(String json) {
        super(json);
    }

    /** nextValue() */
    public Object d() throws b_2 {
        Object value;
        try {
            value = nextValue();
        } catch (org.json.JSONException e) {
            throw new b_2(e.getMessage(), e);
        }
        if (value instanceof org.json.JSONObject) {
            return new c_2((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new a_2((org.json.JSONArray) value);
        }
        return value;
    }
}
