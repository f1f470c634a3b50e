/*
 * Empty public class with no fields, methods or behavior.
 */
package com.ixrovo.reactnative.consult.kit.view.video;

public class JKNVideoConsultView {
}
