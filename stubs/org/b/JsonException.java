// Stand-in for org.b.JsonException of the renamed JSON library (org.json under renamed names; not
// served): the exception its JsonObject and JsonArray throw.
package org.b;

public class JsonException extends b_2 {

    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
