/*
 * Keeps local patch state in the SharedPreferences file instant_patch_profile: the encrypted
 * latest patch info and an enable flag. It also deletes and copies patch files, computes the
 * salted MD5 used to verify downloads, and reads the app version code. Patch info is stored as
 * Base64 text of SecureHelper.encrypt applied to the info's JSON, and loading reverses both steps.
 * Failures are logged and returned as false or null rather than thrown.
 */
package com.ixrovo.instantfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PatchUtils {

    /**
     * commit writes synchronously and returns whether the write succeeded. A null from
     * SecureHelper.encrypt makes Base64.encode throw, and the catch turns that into false.
     */
    static boolean saveLatestPatchInfo(@NonNull Context context, @NonNull InstantPatchInfo patchInfo) {
        try {
            String value = encryptInfo(patchInfo.toJsonString());
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("instant_patch_profile", 0).edit();
            editor.putString("latest_patch_info", value);
            return editor.commit();
        } catch (Exception e) {
            InstantLogger.error("Instant_Patch", "Exception in saveLatestPatchInfo");
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    /**
     * Returns null when nothing is stored. decryptInfo can return null if decryption fails; any
     * exception while deserializing is caught and also yields null.
     */
    @Nullable
    static InstantPatchInfo loadLatestPatchInfo(@NonNull Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences("instant_patch_profile", 0);
            String value = sp.getString("latest_patch_info", "");
            if (TextUtils.isEmpty(value)) {
                InstantLogger.debug("Instant_Patch", "Can't find the local patch info.");
                return null;
            }
            return InstantPatchInfo.deserialize(decryptInfo(value));
        } catch (Exception e) {
            InstantLogger.error("Instant_Patch", "Exception in loadLatestPatchInfo");
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * apply writes asynchronously and reports no result, unlike the commit used when saving.
     */
    private static void clearLatestPatchInfo(@NonNull Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("instant_patch_profile", 0).edit();
            editor.remove("latest_patch_info");
            editor.apply();
        } catch (Exception e) {
            InstantLogger.error("Instant_Patch", "Exception in clearLatestPatchInfo");
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Deletes the patch file and, for type 1, also the dex named by the patch hash in patchFolder;
     * missing files are skipped.
     */
    static void deletePatchFiles(@NonNull InstantPatchInfo patchInfo) {
        try {
            File patchFile = patchInfo.getPatchFile();
            if (patchFile != null && patchFile.exists()) {

                patchFile.delete();

                InstantLogger.debug("Instant_Patch", "Delete the patch files: " + patchFile.getAbsolutePath());
            }

            // Type 1 patches also leave an optimized dex next to the patch
            if (patchInfo.getPatchType() == 1) {
                File patchDexFile = new File(InstantPatchEnv.patchFolder, patchInfo.getPatchHash() + ".dex");
                if (patchDexFile.exists()) {
                    patchDexFile.delete();
                    InstantLogger.debug("Instant_Patch", "Delete the patch dex files: " + patchDexFile.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            InstantLogger.error("Instant_Patch", "Exception in deletePatchFiles");
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Defaults to false when the flag was never written or the read fails.
     */
    static boolean getPatchEnableFlag(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences("instant_patch_profile", 0);
            return sp.getBoolean("hotfix_enable_flag", false);
        } catch (Exception e) {
            InstantLogger.error("Instant_Patch", "Exception in getPatchEnableFlag");
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }


    /**
     * Returns the commit result, or false on an exception.
     */
    static boolean setPatchEnableFlag(Context context, boolean enable) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("instant_patch_profile", 0).edit();
            editor.putBoolean("hotfix_enable_flag", enable);
            return editor.commit();
        } catch (Exception e) {
            InstantLogger.error("Instant_Patch", "Exception in setPatchEnableFlag");
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * Removes the stored info first, then the files under patchFolder.
     */
    static void clearLocalPatch(@NonNull Context context) {
        InstantLogger.debug("Instant_Patch", "Clear local patch");
        clearLatestPatchInfo(context);
        clearDir(InstantPatchEnv.patchFolder);
    }


    /**
     * Reads the file in 8 KB chunks into an MD5 digest and returns 32 lowercase hex characters, or
     * null on any failure.
     */
    @Nullable
    private static String calculateFileMd5(@NonNull File patchFile) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            byte[] buffer = new byte[8192];
            int count;
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(patchFile));
            while ((count = bis.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }

            return bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            InstantLogger.error("Instant_Patch", "Couldn't look up message digest");
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            InstantLogger.error("Instant_Patch", "Failed to read file: " + patchFile.getAbsolutePath());
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            InstantLogger.error("Instant_Patch", "Unexpected checksum exception");
            ThrowableExtension.printStackTrace(e);

        }
        return null;
    }

    @Nullable
    private static String calculateStringMd5(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(value.getBytes());
            return bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    // MD5 of (file MD5 hex + salt from native code)
    @Nullable
    static String getFileMd5WithSalt(@NonNull File patchFile) {

        // The file's hex MD5 has the salt appended, and that string is hashed again. A failed file
        // hash or an empty salt gives null.
        try {
            String fileMd5 = calculateFileMd5(patchFile);
            if (TextUtils.isEmpty(fileMd5)) {
                return null;
            }

            String salt = SecureHelper.getSalt();
            if (TextUtils.isEmpty(salt)) {
                InstantLogger.warn("Instant_Patch", "The salt is empty!");
                return null;
            }

            InstantLogger.debug("Instant_Patch", String.format("Original File MD5 %s", fileMd5));
            return calculateStringMd5(fileMd5 + salt);
        } catch (Exception e) {
            InstantLogger.error("Instant_Patch", "Exception in getFileMD5WithSalt");
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Masking with 0xff removes sign extension, and single digits are zero-padded; for example
     * byte 0x0A gives "a", padded to "0a", and byte -1 gives 255, which is "ff".
     */
    @NonNull
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sig = new StringBuilder();
        for (byte b : bytes) {
            String hexNumber = Integer.toHexString(0xff & b);
            if (hexNumber.length() == 1) {
                hexNumber = "0" + hexNumber;
            }
            sig.append(hexNumber);
        }
        return sig.toString();
    }

    /**
     * Empty JSON gives an empty string, which saveLatestPatchInfo treats as failure.
     */
    private static String encryptInfo(@NonNull String patchInfoJson) {
        if (TextUtils.isEmpty(patchInfoJson)) {
            return "";
        }
        byte[] encrypted = SecureHelper.encrypt(patchInfoJson);

        return new String(Base64.encode(encrypted, 0));
    }

    /**
     * Reverses encryptInfo: it Base64-decodes, then decrypts, and returns null if
     * SecureHelper.decrypt fails.
     */
    private static String decryptInfo(@NonNull String encryptInfo) {
        if (TextUtils.isEmpty(encryptInfo)) {
            return "";
        }
        String decrypted = SecureHelper.decrypt(Base64.decode(encryptInfo.getBytes(), 0));
        return decrypted;
    }

    /**
     * Returns the installed versionCode widened to long, or -1 if the package lookup fails.
     */
    static long getAppVersionCode(Context context) {

        long oldest = -1;
        try {
            oldest = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            InstantLogger.error("Instant_Patch", "Failed to get the app version");
        }
        return oldest;

    }

    /**
     * Recurses into subdirectories and deletes only files, so dir and its subdirectories remain,
     * empty.
     */
    private static void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        try {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    clearDir(file);
                }
            } else {
                dir.delete();
            }
        } catch (Exception e) {
            InstantLogger.error("Instant_Patch", "Exception in clearDir");
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Overwrites targetFile in 8 KB chunks. It returns false if the source is missing or any step
     * throws, and closes both streams in finally.
     */
    static boolean copyFile(File sourceFile, File targetFile) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (!sourceFile.exists()) {
                return false;
            }
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(targetFile);
            byte[] bf = new byte[8192];
            int len = -1;
            while ((len = in.read(bf)) != -1) {
                out.write(bf, 0, len);
            }
            return true;
        } catch (Exception ex) {
            InstantLogger.error("Instant_Patch", "Exception when copy file");
            ThrowableExtension.printStackTrace(ex);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return false;
    }

    /**
     * Only the exact string "jar" passes: "jar" becomes ".jar" and matches, while ".jar" becomes
     * "..jar" and "JAR" differ.
     */
    static boolean isJarExtension(String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        if (("." + file).equals(".jar")) {
            return true;
        }
        return false;
    }
}
