/*
 * A sort choice plus two boolean switches for drug filtering.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;

public class DrugFilterEntity implements Serializable {
	public Api_SKYDIVE_Sort sort;
	public boolean hasHealthGold;
	public boolean hasO2O;
}
