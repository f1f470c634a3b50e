/*
 * A pair of display strings, primary and secondary, for one item view.
 */
package com.ixrovo.modulevip.model;

import java.io.Serializable;

public class ItemViewM implements Serializable {
    public String primaryText;
    public String secondaryText;
}
