package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class TMQueueInfo implements Serializable {

    private static final long serialVersionUID = 873019791526295119L;

    public int index;//排队位置

    public int queueLength;//队列总长度

    public static TMQueueInfo deserialize(String jsonStr) throws b_2 {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            return deserialize(new c_2(jsonStr));
        } else {
            return null;
        }
    }

    public static TMQueueInfo deserialize(c_2 jsonObj) throws b_2 {
        if (jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0) {
            TMQueueInfo entity = new TMQueueInfo();
            entity.index = jsonObj.optInt("index");
            entity.queueLength = jsonObj.optInt("queueLength");
            return entity;
        } else {
            return null;
        }
    }


    public c_2 serialize() throws b_2 {
        c_2 jsonObj = new c_2();
        jsonObj.b("index", index);
        jsonObj.b("queueLength", queueLength);
        return jsonObj;
    }
}
