/*
 * Empty data class with no members, used as the data type of MockDataItemInfo.
 */
package com.pingan.papd.medical.mainpage.adapter.ItemInfo;

public class MockData {
}
