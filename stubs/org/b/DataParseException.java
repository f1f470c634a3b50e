// Stand-in for org.b.DataParseException of the renamed JSON library (not served): a JSON text that
// does not parse into the expected data.
package org.b;

public class DataParseException extends b_2 {

    public DataParseException(String message) {
        super(message);
    }

    public DataParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
