package com.pingan.consultation.widget.bottom;

/**
 * A value entered in a consult popup (the phone number for a call-back), handed over to post.
 */
public interface IParamPostListener {
    void doPost(String param);
}
