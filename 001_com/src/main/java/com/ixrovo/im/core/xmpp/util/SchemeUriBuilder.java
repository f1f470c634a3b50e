/*
 * Declares SchemeUriBuilder, marked @Instrumented, with no fields or methods of its own.
 */
package com.ixrovo.im.core.xmpp.util;

import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class SchemeUriBuilder {
}
