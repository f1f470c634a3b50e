/*
 * Reports itself empty when the account id array is null or has length zero.
 */
package com.pingan.papd.medical.mainpage.entity.api.resp;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;

public class HeadLineAccountsResult implements IEmptyEntity {
    public long[] headLineAccounts;


    @Override
    public boolean isEmpty() {
        return headLineAccounts == null || headLineAccounts.length == 0;
    }
}
