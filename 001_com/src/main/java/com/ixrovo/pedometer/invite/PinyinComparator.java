package com.ixrovo.pedometer.invite;

import java.util.Comparator;

/**
 * Orders rows by their sort letter, A to Z, with "#" after the letters.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if ("#".equals(o1.getSortLetter()) && !"#".equals(o2.getSortLetter())) {
            return 1;
        }
        if (!"#".equals(o1.getSortLetter()) && "#".equals(o2.getSortLetter())) {
            return -1;
        }
        return o1.getSortLetter().compareTo(o2.getSortLetter());
    }
}
