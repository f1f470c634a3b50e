package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_GeneralThinkWordEntity implements Serializable {
    public String thinkWord;
    public List<Api_SKYDIVE_ExtendThinkingWord> extendThinkingWords;
    public int index;
}
