/*
 * Doubly linked chain of handlers: getNode walks forward from a node and returns the first handler
 * that accepts the input.
 */
package com.ixrovo.consult.im.notify;

public class NotificationNode<R, T> {
    public NotificationNode<R, T> prev;
    public NotificationNode<R, T> next;

    public INotification<R, T> current;

    public NotificationNode() {
    }

    public NotificationNode(INotification<R, T> current) {
        this.current = current;
    }

    public NotificationNode<R, T> getFirst() {
        if (prev == null) {
            return this;
        }
        return prev.getFirst();
    }

    /**
     * Overwrites any existing next link and returns the new node, so a.addNext(x).addNext(y)
     * builds a chain.
     */
    public NotificationNode<R, T> addNext(INotification<R, T> next) {
        this.next = new NotificationNode<R, T>(next);
        this.next.prev = this;
        return this.next;
    }

    /**
     * current must be set; nodes before this one are not consulted, and null means no node up to
     * the tail accepted the context.
     */
    public INotification<R, T> getNode(T context) {
        /*当前节点能够处理*/
        if (current.handle(context)) {
            return current;
        }
        if (next != null) {
            return next.getNode(context);
        }
        return null;
    }

}
