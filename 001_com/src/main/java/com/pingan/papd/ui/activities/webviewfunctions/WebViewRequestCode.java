/*
 * Declares an empty class with no fields, methods or constants.
 */
package com.pingan.papd.ui.activities.webviewfunctions;

public class WebViewRequestCode {
}
