// Stand-in for the failure report of the wcs upload SDK: the message and whether the token was
// refused as not matching or as expired.
package rn.pajk.com.wcs.entity;

public class OperationMessage {
    private final int status;
    private final String message;

    public OperationMessage(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public boolean isTokenOverdue() {
        return status == 401 && message != null && message.contains("expired");
    }

    public boolean isTokenNotMatch() {
        return status == 401 && !isTokenOverdue();
    }
}
