/*
 * Declares two setters that take an empty-state view, one internal and one public.
 */
package com.pingan.papd.ui.views.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
