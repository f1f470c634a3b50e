/*
 * Process-wide singleton holding the current tab code, starting at 0; the view model reads it at
 * each load.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm;

public class TabCodeStore {
    private static TabCodeStore instance = new TabCodeStore();

    public static TabCodeStore getInstance() {
        return instance;
    }


    private int tabCode = 0;

    public int getTabCode() {
        return tabCode;
    }

    public void setTabCode(int i) {
        tabCode = i;
    }
}
