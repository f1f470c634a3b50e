/*
 * String constants for the Bluetooth URLs: one shared prefix plus one action name per operation.
 * BluetoothSchemeUtil joins the prefix to each name and matches incoming URLs against the result
 * in getSchemeType.
 */
package com.ixrovo.bluetoothsdk.js;

public class BluetoothSchemeName {

    /**
     * These fields are public, static and not final, so assigning a new value changes which URLs
     * getSchemeType recognises.
     */
    public static String schemePrefix = "pajk://";

    public static String openAdapter = "ble_open_adapter";

    public static String closeAdapter = "ble_close_adapter";

    public static String getAdapterState = "ble_get_adapter_state";

    public static String onAdapterStateChange = "ble_on_adapter_state_change";

    public static String startDeviceDiscovery = "ble_start_device_discovery";

    public static String stopDeviceDiscovery = "ble_stop_device_discovery";

    public static String getDevices = "ble_get_devices";

    public static String onDeviceFound = "ble_on_device_found";

    public static String getConnectedDevices = "ble_get_connected_devices";

    public static String createConnection = "ble_create_connection";

    public static String closeConnection = "ble_close_connection";

    public static String getDeviceServices = "ble_get_device_services";

    public static String getDeviceCharacteristics = "ble_get_device_characteristics";

    public static String readCharacteristicValue = "ble_read_characteristic_value";

    public static String writeCharacteristicValue = "ble_write_characteristic_value";

    public static String notifyCharacteristicValueChange = "ble_notify_characteristic_value_change";

    public static String onConnectionStateChange = "ble_on_connection_state_change";

    public static String onCharacteristicValueChange = "ble_on_characteristic_value_change";

    /**
     * Matching is by startsWith in a fixed order, so a new name that extends an existing one would
     * be caught by the earlier check; no current name is a prefix of another.
     */
    public static String checkJsHeartbeat = "ble_check_js_heartbeat";

}
