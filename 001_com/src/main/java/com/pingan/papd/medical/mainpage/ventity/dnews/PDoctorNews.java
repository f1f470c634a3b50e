/*
 * One page of doctor news items, with a title, an add-more flag and a next-page flag.
 */
package com.pingan.papd.medical.mainpage.ventity.dnews;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;

import java.util.ArrayList;
import java.util.List;

public class PDoctorNews {
    public List<AbsItemInfo<?>> headlineInfos;
    /**
     * Starts true, so a fresh instance reports another page until a caller sets it otherwise.
     */
    public boolean hasNext = true;
    public String title;
    public boolean addMore;

    /**
     * The list starts empty rather than null, so callers can add items straight away.
     */
    public PDoctorNews() {
        headlineInfos = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "PDoctorNews{" +
                "title='" + title + '\'' +
                ", addMore=" + addMore +
                ", headlineInfos=" + headlineInfos +
                '}';
    }
}
