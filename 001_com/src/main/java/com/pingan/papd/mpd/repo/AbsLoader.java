/*
 * Base for loaders that need the shared MainPageRepository, which is kept in a protected field for
 * subclasses.
 */
package com.pingan.papd.mpd.repo;

/**
 * @ Description 基类 Loader
 */

public class AbsLoader {
    protected MainPageRepository repository;

    public AbsLoader(MainPageRepository repository) {
        this.repository = repository;
    }
}
