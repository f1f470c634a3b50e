package com.pingan.div;

/**
 * Extends AbsRecycleItemView as a raw type and adds no members.
 */
class MultiViewProvider$1 extends AbsRecycleItemView {
}
