package com.framework.bricks.components;

import com.ixrovo.instantfix.InstantFixApplication;

/**
 * Base of the module applications of the framework: it loads the hot-fix patches when the process
 * starts.
 */
public class BaseApplication extends InstantFixApplication {
}
