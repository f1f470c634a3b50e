package com.pingan.papd.medical.mainpage.adapter.delegate.da.nview;

import io.reactivex.functions.Predicate;

/**
 * Accepts every string, so a filter using it passes all items.
 */
class DynamicAppraiseLoader$3 implements Predicate<String> {
  public boolean isValid(String s) throws Exception {
    return true;
  }

  @Override
  public boolean test(String t) throws Exception {
    return isValid(t);
  }
}
