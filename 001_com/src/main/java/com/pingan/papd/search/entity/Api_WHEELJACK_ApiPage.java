package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Reply or request bean of the search gateway methods (wheeljack), read and written by gson.
 */
public class Api_WHEELJACK_ApiPage implements Serializable {
    public boolean isLastPage;
    public long totalItems;
}
