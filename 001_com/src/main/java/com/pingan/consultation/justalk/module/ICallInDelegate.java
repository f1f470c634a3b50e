/*
 * Call-state constants plus the update and destory contract that call screen delegates implement.
 */
package com.pingan.consultation.justalk.module;

interface ICallInDelegate {

    int PENDING = 1; //待接听
    int CONNECTING = 2;//正在连接
    int TALKING = 3;//通话中
    int DESTORY = 4;


    public void destory();

    public void update();
}
