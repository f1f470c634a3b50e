/*
 * Empty final class marked with the Instrumented annotation, with no members.
 */
package com.ixrovo.mensesrecord.utils;

import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public final class BitmapHelper {
}
