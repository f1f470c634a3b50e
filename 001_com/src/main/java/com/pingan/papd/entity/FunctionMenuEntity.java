/*
 * Converts DMServiceItem records into menu entries carrying icon URL, type string, title,
 * subtitle, target id and link URL. Conversion runs through instance methods that never read the
 * receiving object's own fields.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.DMServiceItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FunctionMenuEntity implements Serializable {

    private static final long serialVersionUID = 5343208572679924334L;

    public int funcType;
    public String strFuncType;
    public String funcName;
    public String funcBgUrl;
    public int funcDefaultBg;
    public long targetId;
    public String funcDesc;
    public String url;

    public FunctionMenuEntity() {
    }

    /**
     * Returns null, not an empty list, when dmItems is null. Otherwise it returns one entry per
     * item in the same order, and a null element fails inside convertFunctionMenu.
     */
    public List<FunctionMenuEntity> convertFunctionMenus(List<DMServiceItem> dmItems) {
        List<FunctionMenuEntity> functionMenuEntityList = null;
        if (dmItems == null) {
            return functionMenuEntityList;
        }
        functionMenuEntityList = new ArrayList<FunctionMenuEntity>();
        for (DMServiceItem dmItem : dmItems) {
            FunctionMenuEntity functionItem = new FunctionMenuEntity();
            FunctionMenuEntity functionMenuEntity = functionItem.convertFunctionMenu(dmItem);
            functionMenuEntityList.add(functionMenuEntity);
        }
        return functionMenuEntityList;
    }

    /**
     * Always builds a new object; funcType and funcDefaultBg are not filled here and stay 0.
     */
    public FunctionMenuEntity convertFunctionMenu(DMServiceItem dmItem) {
        FunctionMenuEntity functionEntity = new FunctionMenuEntity();
        functionEntity.funcBgUrl = dmItem.icon;
        functionEntity.strFuncType = dmItem.serviceItemType;
        functionEntity.funcName = dmItem.title;
        functionEntity.targetId = dmItem.targetId;
        functionEntity.funcDesc = dmItem.subTitle;
        functionEntity.url = dmItem.url;
        return functionEntity;
    }
}
