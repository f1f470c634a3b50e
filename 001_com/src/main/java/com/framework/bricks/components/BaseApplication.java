package com.framework.bricks.components;

import android.app.Application;

/**
 * Base of the module applications of the framework.
 */
public class BaseApplication extends Application {
}
