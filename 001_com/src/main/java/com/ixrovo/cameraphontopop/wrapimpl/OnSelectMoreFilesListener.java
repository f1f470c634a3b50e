package com.ixrovo.cameraphontopop.wrapimpl;

import java.util.List;

/**
 * The pictures of a pick (one or more ImageItem).
 */
public interface OnSelectMoreFilesListener<T> {
    void onSelect(List<T> list);
}
