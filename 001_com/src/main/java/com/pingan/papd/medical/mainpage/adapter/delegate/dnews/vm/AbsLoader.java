/*
 * Package-private marker interface with no methods, implemented by HeadLineLoader.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm;

interface AbsLoader {
}
