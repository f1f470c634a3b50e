package com.ixrovo.hm.sdk.doctor.model.liveshow;

import com.ixrovo.hm.sdk.doctor.model.JKModel;

/**
 * Answer of webcast.queryAcctBalance (JKModelFactory): the user's gold and diamond balances, as
 * amounts and as the strings the live room shows.
 */
public class QueryAcctBalanceModel {

    public static class Api_WEBCAST_AcctBalanceVO extends JKModel {
        public long goldBalance;
        public long diamondBalance;
        public String showGoldBalance;
        public String showDiamondBalance;
    }
}
