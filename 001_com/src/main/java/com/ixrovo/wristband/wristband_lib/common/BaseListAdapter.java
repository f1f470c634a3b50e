/*
 * Base for list adapters, parameterized by item type and a view holder subclass.
 */
package com.ixrovo.wristband.wristband_lib.common;

import android.widget.BaseAdapter;

public abstract class BaseListAdapter<T, VH extends BaseListAdapter.ViewHolder> extends BaseAdapter {

    public abstract static class ViewHolder {

    }
}
