/*
 * Wraps Kotlin's File read and write extensions so failures print a stack trace and return null or
 * false instead of throwing. Reads return null unless the path is an existing regular file, and
 * the path-string writer rejects an empty path before delegating to writeText.
 */
package com.ixrovo.support.util

import android.text.TextUtils
import java.io.File

object FileReadWrite {

    @JvmStatic
    fun readText(file: File): String? {
        return if (file.exists() && file.isFile) {
            try {
                file.readText()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    @JvmStatic
    fun readBytes(file: File): ByteArray? {
        return if (file.exists() && file.isFile) {
            try {
                file.readBytes()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    @JvmStatic
    fun writeText(file: File, content: String): Boolean {
        try {
            // Replaces any existing content and encodes the text as UTF-8, the Kotlin default
            // charset.
            file.writeText(content)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    @JvmStatic
    fun writeTextToPath(file: String, content: String): Boolean {
        return if (TextUtils.isEmpty(file)) false else writeText(File(file), content)
    }

}
