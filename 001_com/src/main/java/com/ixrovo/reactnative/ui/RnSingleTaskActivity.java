/*
 * Adds no members; a separate concrete RnBaseActivity class to launch.
 */
package com.ixrovo.reactnative.ui;

public class RnSingleTaskActivity extends RnBaseActivity {
}
