// Stand-in for org.b.JSONException of the renamed JSON library (org.json under renamed names; not
// served): the exception its JSONObject and JSONArray throw.
package org.b;

public class JSONException extends b_2 {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
