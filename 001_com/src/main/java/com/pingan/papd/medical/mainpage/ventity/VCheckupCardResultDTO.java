/*
 * Checkup card list result, with a shared NULL instance for the empty case.
 */
package com.pingan.papd.medical.mainpage.ventity;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;

import java.util.List;

/**
 * 体检报告卡
 * CheckupCardResultDTO: api-medical-nfs
 */
public class VCheckupCardResultDTO implements IEmptyEntity{
    /**
     * Shared empty instance. Its list is null, so isEmpty is true. Its fields are public and
     * mutable, so a change to it is seen everywhere it is used.
     */
    public static final VCheckupCardResultDTO NULL = new VCheckupCardResultDTO();
    public String moreUrl;
    public int totalCardNum;
    public List<VCheckupCardDTO> checkupCardDTOList;

    /**
     * 是否有效数据
     */
    @Override
    public boolean isEmpty() {
        // Empty means no cards in the list, whatever totalCardNum says.
        return cardListNum() == 0;
    }

    public int cardListNum() {
        return checkupCardDTOList != null ? checkupCardDTOList.size() : 0;
    }

    public void addItem(VCheckupCardDTO itemData) {
        // With a null list the item is dropped. This method never creates the list.
        if (checkupCardDTOList != null) {
            checkupCardDTOList.add(itemData);
        }
    }
}
