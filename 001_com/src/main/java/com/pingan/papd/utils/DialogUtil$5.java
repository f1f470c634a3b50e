package com.pingan.papd.utils;

import android.app.Dialog;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
final class DialogUtil$5
    implements View.OnClickListener
{

    /**
     * The click is tracked, then the wrapped listener runs if it is set, then the dialog is always
     * dismissed. dialog must be assigned before any click.
     */
    @Override
    public void onClick(View v)
    {
        CrashTrail.getInstance().onClickEventEnter(v, DialogUtil.class);
        if(listener != null)
            listener.onClick(v);
        dialog.dismiss();
    }

    View.OnClickListener listener;
    Dialog dialog;
}
