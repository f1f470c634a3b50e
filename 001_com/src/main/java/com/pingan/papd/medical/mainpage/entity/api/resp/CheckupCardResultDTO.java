/*
 * Wraps a list of checkup cards with a "more" URL and a total card count.
 */
package com.pingan.papd.medical.mainpage.entity.api.resp;

import java.util.List;

public class CheckupCardResultDTO {
    public List<CheckupCardDTO> checkupCardDTOList;
    public String moreUrl;
    public int totalCardNum;
}
