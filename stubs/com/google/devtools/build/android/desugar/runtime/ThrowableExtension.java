// Stand-in for the desugar runtime's ThrowableExtension (com.google.devtools.build.android.desugar
// runtime, added by the Android desugar tool, not served): on this host every Throwable has its own
// suppressed-exception support, so each call goes to Throwable's own method.
package com.google.devtools.build.android.desugar.runtime;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void printStackTrace(Throwable throwable, PrintWriter writer) {
        throwable.printStackTrace(writer);
    }

    public static void printStackTrace(Throwable throwable, PrintStream stream) {
        throwable.printStackTrace(stream);
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        target.addSuppressed(suppressed);
    }

    public static Throwable[] getSuppressed(Throwable throwable) {
        return throwable.getSuppressed();
    }
}
