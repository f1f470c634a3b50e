package com.ixrovo.bluetoothsdk.js;

/**
 * An interface with no members, so implementing it requires nothing.
 */
public interface IJSBluetoothClient {
}
