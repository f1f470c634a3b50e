/*
 * Base for loaders, holding the MPRepository they call back into.
 */
package com.pingan.papd.medical.mainpage.repo;

public abstract class AbsLoader {
  protected MPRepository repository;

  public AbsLoader(MPRepository repository) {
    this.repository = repository;
  }
}
