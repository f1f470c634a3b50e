/*
 * A marker interface with no methods; anything that implements it becomes Serializable.
 */
package com.ixrovo.reactnative.consult.kit.view.sheet;

import java.io.Serializable;

public interface ActionSheetClickListener extends Serializable {
}
