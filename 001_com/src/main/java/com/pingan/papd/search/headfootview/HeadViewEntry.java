/*
 * Empty type used as the data bound to HeadViewHolder.
 */
package com.pingan.papd.search.headfootview;

public class HeadViewEntry {
}
