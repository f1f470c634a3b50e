/*
 * Plain holder pairing an spu id with a list of strings.
 */
package com.ixrovo.sharemodule.shareformoney.model;

import java.util.List;

public class ItemShareWords {

    public long spuId;
    public List<String> levelMessages;

}
