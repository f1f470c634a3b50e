/*
 * Enumerates the three navigation directions between the host and plugins, each with an integer
 * index and a description.
 */
package com.ixrovo.consultation.connectionplug.navigator;

/**
 * @description : 导航器枚举(参考路由)
 **/

public enum NavigateType {
    /**
     * 基座跳转基座页面
     */
    HOST_2_HOST(1, "基座跳转基座页面")
    /**
     * 基座跳转插件页面
     */
    ,HOST_2_PLUGIN(2, "基座跳转插件页面")
    /**
     * 插件跳转基座页面
     */
    ,PLUGIN_2_HOST(3, "插件跳转基座页面");

    /**
     * 导航枚举
     *
     * @param index
     * @param desc
     */
    NavigateType(int index, String desc) {
        this.index = index;
        this.desc = desc;
    }

    /**
     * Delegating to Enum.toString returns the constant name, such as "HOST_2_PLUGIN", not the
     * description.
     */
    @Override
    public String toString() {
        return super.toString();
    }
    private int index;
    private String desc;
}
