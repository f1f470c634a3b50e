/*
 * Declares an empty class holding only an empty inner class.
 */
package com.pingan.papd.search.androidutils;

public class PermissionData  {

    class PakageInfo {
    }

}
