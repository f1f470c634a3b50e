/*
 * Saves a Serializable object to a file and restores it, masking every byte with a single-byte
 * XOR. saveObjectToFile serializes into memory, passes the bytes through codingBytes and writes
 * them out. restoreFromFile reads the whole file, runs codingBytes again to undo the mask, and
 * deserializes the result. XOR with the same KEY is its own inverse, so one routine serves both
 * directions, and a file can be read back only with the KEY it was written with. Streams are
 * closed in finally blocks through closeSilently, and errors are logged rather than thrown.
 */
package com.pingan.anydoor.sdk.common.utils;

import com.pingan.anydoor.library.hflog.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class SaveObjUtil {
    /**
     * The XOR mask applied to every byte; changing it makes files saved earlier unreadable.
     */
    private static final int KEY = 7;

    /**
     * 将对象输出到本地
     *
     * @param serializable 需要保存的对象
     * @param pathName     保存的路径
     */
    public static void saveObjectToFile(Serializable serializable, String pathName) {
        OutputStream fileOutputStream = null;
        ByteArrayOutputStream fileBytes = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // The file is opened before serialization starts, so it is created or emptied even
            // when writeObject later fails.
            fileOutputStream = new FileOutputStream(pathName);
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(serializable);
            // Masks the serialized bytes; fileBytes then copies them to the file in one write.
            byte[] datas = codingBytes(byteArrayOutputStream);
            fileBytes = new ByteArrayOutputStream();
            fileBytes.write(datas);
            fileBytes.writeTo(fileOutputStream);
        } catch (Exception e) {
            Logger.e(e.toString());
        } finally {
            closeSilently(fileOutputStream);
            closeSilently(byteArrayOutputStream);
            closeSilently(objectOutputStream);
            closeSilently(fileBytes);
        }
    }

    /**
     * 恢复本地对象
     *
     * @param path 保存的本地路径
     * @return 恢复的对象，失败时为null
     */
    public static Object restoreFromFile(String path) {
        Object object = null;
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream fileOut = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            fileOut = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int i;
            // Reads in chunks of up to 1024 bytes until end of stream, writing only the i bytes
            // that each read returned.
            while ((i = fileInputStream.read(temp)) != -1) {
                fileOut.write(temp, 0, i);
            }
            byte[] bytes = codingBytes(fileOut);
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            object = objectInputStream.readObject();
        } catch (FileNotFoundException fe) {
            Logger.i(fe.toString());
        } catch (Exception e) {
            Logger.e(e.toString());
        } finally {
            closeSilently(fileInputStream);
            closeSilently(fileOut);
            closeSilently(byteArrayInputStream);
            closeSilently(objectInputStream);
        }
        return object;
    }

    /**
     * 异或 加密
     *
     * @param outputStream 存放解码信息的byte 流
     * @return 返回byte数组
     */
    private static byte[] codingBytes(ByteArrayOutputStream outputStream) {
        byte[] byteArray = outputStream.toByteArray();
        byte[] dataArray = new byte[byteArray.length];
        // Example: byte 10 becomes 10 ^ 7 = 13, and masking 13 again gives back 10.
        for (int i = 0; i < byteArray.length; i++) {
            byte temp = byteArray[i];
            dataArray[i] = (byte) (temp ^ KEY);
        }
        return dataArray;
    }

    /**
     * 根据参数对io流做异常处理
     *
     * @param io 需要处理异常的io流
     */
    private static void closeSilently(Closeable io) {
        // Null is accepted so that finally blocks can pass streams that were never opened.
        if (io == null) {
            return;
        }
        try {
            io.close();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
