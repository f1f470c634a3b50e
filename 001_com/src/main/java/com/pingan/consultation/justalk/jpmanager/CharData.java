/*
 * A DataType checker for any CharSequence: the value is valid when TextUtils.isEmpty is false, so
 * "" is invalid and " " is valid.
 */
package com.pingan.consultation.justalk.jpmanager;

import android.text.TextUtils;

class CharData extends DataType<CharSequence> {

    @Override
    protected boolean isValid(CharSequence t) {
        return !TextUtils.isEmpty(t);
    }

    @Override
    protected Class<CharSequence> getDataClass() {
        return CharSequence.class;
    }

}
