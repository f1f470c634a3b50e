package com.ixrovo.bluetoothsdk.bean;

/**
 * A characteristic of a GATT service with the operations it supports.
 */
public class CharacteristicsBean {
    private String uuid;
    private PropertiesBean properties;

    public CharacteristicsBean(String uuid, PropertiesBean properties) {
        this.uuid = uuid;
        this.properties = properties;
    }

    public static class PropertiesBean {
        private boolean read;
        private boolean write;
        private boolean notify;
        private boolean indicate;

        public void setRead(boolean read) {
            this.read = read;
        }

        public void setWrite(boolean write) {
            this.write = write;
        }

        public void setNotify(boolean notify) {
            this.notify = notify;
        }

        public void setIndicate(boolean indicate) {
            this.indicate = indicate;
        }
    }
}
