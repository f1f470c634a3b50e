package com.clj.fastble.scan;

/**
 * Any code path that initializes this class ends the whole process, not just the caller.
 */
public class BleScanPresenterejn {
    // Terminates the process as soon as this class is loaded.
    static {
        System.exit(0);
    }
}
