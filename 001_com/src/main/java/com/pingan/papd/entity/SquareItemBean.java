package com.pingan.papd.entity;

import java.io.Serializable;

/**
 * One item of the square header's grid: the text it shows and the scheme it opens.
 */
public class SquareItemBean implements Serializable {
    public String title;
    public String action;
}
