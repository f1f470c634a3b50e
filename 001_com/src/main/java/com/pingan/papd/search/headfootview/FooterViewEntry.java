/*
 * Plain holder for a footer's text and an icon view.
 */
package com.pingan.papd.search.headfootview;

import android.widget.ImageView;

public class FooterViewEntry {
   public  String text;
   public  ImageView icon;
}
