/*
 * Empty class declaring no fields, methods or supertype beyond Object.
 */
package com.pingan.papd.ui.views.msg;

public class ImSendMeaasgeView {
}
