/*
 * Declares an empty class with no fields or methods.
 */
package com.pingan.papd.tfs.upload;

public class UploadResponseContent {
}
