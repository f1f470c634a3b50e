/*
 * A text entry paired with its checked state, unchecked by default.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;

public class MultiTextStatus implements Serializable {
    public String content;
    public boolean isChecked = false;
}
