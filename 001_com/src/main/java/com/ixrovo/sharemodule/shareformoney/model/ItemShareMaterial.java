/*
 * Plain public-field holder with no behaviour, grouping an spu id, a name, min and max real and
 * market prices, image lists and message strings.
 */
package com.ixrovo.sharemodule.shareformoney.model;

import java.util.List;

public class ItemShareMaterial {

    public long spuId;
    public String itemName;
    public long minRealPrice;
    public long maxRealPrice;
    public long minMarketPrice;
    public long maxMarketPrice;
    public String firstItemImage;
    public String qRCodeImage;
    public List<String> itemImages;
    public List<String> customerImages;
    public List<String> leaveMessages;

}
