// Stand-in for org.b.b_2 of the renamed JSON library (org.json under renamed names; not served):
// its JSONException.
package org.b;

public class b_2 extends org.json.JSONException {

    public b_2() {
        super((String) null);
    }

    public b_2(String message) {
        super(message);
    }

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
