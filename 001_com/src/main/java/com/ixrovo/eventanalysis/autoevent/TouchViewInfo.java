/*
 * Mutable holder of two View references and a consumed flag, which default to null, null and
 * false.
 */
package com.ixrovo.eventanalysis.autoevent;

import android.view.View;

/**
 * touch 触摸事件相关信息
 */
public class TouchViewInfo{
    public View targetView = null;
    public View view;
    public boolean consumed = false;
}
