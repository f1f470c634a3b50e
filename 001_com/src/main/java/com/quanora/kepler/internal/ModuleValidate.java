/*
 * Checks a plugin package on disk by comparing its MD5 with a digest decrypted by an RSA public
 * key. validateCommonPlugin looks up the module record through ModulesManager and passes its
 * stored digest to validateModuleMd5. That method resolves the install path, hashes the whole file
 * in memory, then Base64-decodes the digest and decrypts it with Constants.PUBLIC_KEY. Failures in
 * resolving the path or decrypting the digest are caught and printed, so they yield false rather
 * than an exception.
 */
package com.quanora.kepler.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.quanora.kepler.download.Modules;
import com.quanora.kepler.download.ModulesManager;
import com.quanora.kepler.plugin.APPluginUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ModuleValidate {
    /**
     * 校验公共插件安装包安全性
     *
     * @param moduleName
     * @return
     */
    public static boolean validateCommonPlugin(Context context, String moduleName) {
        //校验分两步：1、计算包路径下安装包的MD5值 2、使用公钥解密MD5密文得到原始MD5值
        Modules commonModule = ModulesManager.getInstance().load(moduleName);
        // A module name with no stored record yields false without touching the file.
        if (commonModule != null) {
            String digest = commonModule.getMd5();
            return validateModuleMd5(context,moduleName,digest);
        } else {
            return false;
        }
    }

    /**
     * 校验公共插件安装包安全性
     *
     * @param moduleName
     * @param digest
     * @return
     */
    public static boolean validateModuleMd5(Context context, String moduleName, String digest) {
        File pluginApkPath = APPluginUtils.getInstallPath(context, moduleName);
        //非压缩文件全路径
        String decompressPath = "";

        try {
            // If the canonical path cannot be resolved, decompressPath stays empty and the method
            // returns false.
            decompressPath = pluginApkPath.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(decompressPath)) {
            //非压缩文件MD5
            String MD5Value = calculationMD5( decompressPath);

            String MD5PublicKeyValue = null;
            try {
                byte[] base64 = Base64.decode(digest.getBytes(), Base64.DEFAULT);
                // Any exception here, including a null digest, leaves MD5PublicKeyValue null.
                MD5PublicKeyValue = new String(RSAUtils.decryptByPublicKey(base64, Constants.PUBLIC_KEY));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // equalsIgnoreCase returns false for a null argument, so a failed decryption fails
            // validation. Ignoring case lets upper- and lower-case hex digests match.
            return MD5Value.equalsIgnoreCase(MD5PublicKeyValue);
        } else {
            return false;
        }
    }


    private static String calculationMD5(String filePath) {
        InputStream in = null;
        String tempMD5 = "";
        if (filePath.startsWith("file://")) {
            filePath = filePath.replaceFirst("file://", "");
        }
        try {
            byte[] bytes = null;
            in = readFile(filePath);
            bytes = readStream(in);
            tempMD5 = MD5.GetMD5Code(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is caught because readStream holds the whole file in memory before
            // hashing.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return tempMD5;
    }

    private static InputStream readFile(String path) throws IOException {
        File file = new File(path);
        InputStream in = new FileInputStream(file);
        return in;
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Reads in 1024-byte chunks until end of stream. The caller closes the stream.
        while ((len = in.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }
}
