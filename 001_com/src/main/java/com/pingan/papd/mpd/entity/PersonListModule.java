/*
 * Service-card module data: a title, a subtitle with its link, the list of persons and an add
 * link. HomePageDataModel hands the whole module to one mapper to build the card.
 */
package com.pingan.papd.mpd.entity;

import java.util.List;

public class PersonListModule {
    public String title;
    public String subTitle;
    public String subTitleUrl;
    public List<PersonInfoResp> personList;
    public String addUrl;

    @Override
    public String toString() {
        return "PersonListModule{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", subTitleUrl='" + subTitleUrl + '\'' +
                ", personList=" + personList +
                ", addUrl='" + addUrl + '\'' +
                '}';
    }
}
