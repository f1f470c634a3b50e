/*
 * Pairs an integer action code with a MessageDate payload, and toString prints both.
 */
package com.ixrovo.consult.im.msg;

public class MessageBody {
    public int action;
    public MessageDate data;

    @Override
    public String toString() {
        return "MessageBody{" +
                "action=" + action +
                ", data=" + data +
                '}';
    }
}
