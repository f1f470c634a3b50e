// Stand-in for com.pajk.sns.ShareResultCode of the app's share SDK (not served): how a share
// ended. Its ordinal is what share-result broadcasts carry.
package com.pajk.sns;

public enum ShareResultCode {
    SUCCESS,
    CANCEL,
    FAILED
}
