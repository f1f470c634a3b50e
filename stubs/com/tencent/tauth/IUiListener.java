/* Stand-in for the QQ sign-in SDK (com.tencent.tauth), which is not served: no QQ app is present, so sign-in answers with an error. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
