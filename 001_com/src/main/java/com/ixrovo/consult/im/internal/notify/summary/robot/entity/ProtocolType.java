/*
 * Lists the protocol kinds a robot message can carry, each with a numeric id and a readable
 * description, and resolves an id back to its constant.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

public enum ProtocolType {
    ERROR(-1, "错误界面等错误手段"),
    ROBOT_NODE(0, "聊天协议：机器人一问一答的这个模式下的协议"),
    OPERATION(1, "操作协议描述进一步的操作调用api等"),
    ANIMATION(2, "动画"),
    CHAT(3, "聊天消息"),
    PIC(4, "图片消息"),
    CARD(5, "卡片消息"),
    CONTROL(6, "控制渲染"),
    RESPONSE(7, "客户端回复数据"),
    INFO(8, "通用信息素消息"),
    TOP_BANNER(9, "\u00a0压顶消息"),
    CONTROL_RD(10, "\u00a0CONTROL"),
    OPERATE_RD(11, "OPERATE"),
    AI_RECOMMEND(10005, "AI引导语"),
    VOICETIP(21, "中医四诊合参的通用信息素"),
    EVOKE_FUNCTION_VIEW(20, "动作节点: funtionType=1的为拍照功能");

    private int mId;
    private String mType;

    private ProtocolType(int id, String type) {
        this.mId = id;
        this.mType = type;
    }

    public int getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    /**
     * Scans the constants in order. An unknown id such as 12 returns null, so callers must handle
     * a missing type.
     */
    public static ProtocolType of(int type) {
        for (ProtocolType protocolType : ProtocolType.values()) {
            if (protocolType.getId() == type) {
                return protocolType;
            }
        }
        return null;
    }

    /**
     * Same lookup as of, except that an unknown id falls back to ROBOT_NODE instead of null. Ids
     * are not contiguous: 20, 21 and 10005 are valid while 12 is not.
     */
    public static ProtocolType getEnumCode(int code) {
        for (ProtocolType protocolType : ProtocolType.values()) {
            if (protocolType.mId == code) {
                return protocolType;
            }
        }

        return ROBOT_NODE;
    }
}
