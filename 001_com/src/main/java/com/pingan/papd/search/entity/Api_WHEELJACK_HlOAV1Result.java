/*
 * Pairs a page descriptor with the list of result records it holds.
 */
package com.pingan.papd.search.entity;

import java.util.List;

public class Api_WHEELJACK_HlOAV1Result {
    public Api_WHEELJACK_ApiPage page;
    public List<Api_WHEELJACK_HlOAV1Entity> doc;
}
