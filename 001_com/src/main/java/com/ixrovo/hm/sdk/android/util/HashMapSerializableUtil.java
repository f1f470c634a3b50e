/*
 * Turns a HashMap into bytes with Java object serialization, and turns the bytes back into a map.
 * Both methods report failure by returning null instead of throwing.
 */
package com.ixrovo.hm.sdk.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class HashMapSerializableUtil {

    public static byte[] serialize(HashMap<String, Object> map) {
        byte[] result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(map);
            // Closing flushes the object stream's buffer into baos before toByteArray reads it. A
            // value that is not Serializable throws NotSerializableException, an IOException, and
            // the method returns null.
            oos.close();
            baos.close();
            result = baos.toByteArray();
        } catch (IOException ioe) {
        }

        return result;
    }

    public static HashMap<String, Object> deserialize(byte[] content) {
        HashMap<String, Object> result = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(content);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // If the stream holds anything but a HashMap, this cast throws ClassCastException,
            // which is not caught here.
            result = (HashMap<String, Object>) ois.readObject();
            ois.close();
            bais.close();
        } catch (ClassNotFoundException cnfe) {
            result = null;
        } catch (IOException ioe) {
            result = null;
        }

        return result;
    }
}
