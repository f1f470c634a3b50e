package com.pingan.div;

/**
 * Extends AbsRecycleItemView as a raw type and adds no members.
 */
class ViewProvider$1 extends AbsRecycleItemView {
}
