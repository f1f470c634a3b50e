/*
 * Holds an unread-message count and a status, and mirrors them onto views the caller sets: a count
 * badge or dot, and a container shown for status 2 or 4. Values are stored even when the views are
 * missing, but views change only inside the setters. Set the views before the values.
 */
package com.pingan.papd.ui.activities.main.medical;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ObserverListenerMsgCount {
    private int count = 0;
    /**
     * 登录同步状态，为2或4时显示container
     */
    private int status = -1;
    private View container;
    private TextView countView;
    private View dotView;
    private Context context;

    public ObserverListenerMsgCount(Context context){
        this.context = context;
    }

    public void setContainer(View v){
        this.container = v;
    }
    public void setCountView(TextView tv){
        this.countView = tv;
    }
    public void setDotView(View dot){
        this.dotView = dot;
    }

    public int getCount() {
        return count;
    }

    /**
     * -1 shows the dot. A positive count shows the number, capped so that 150 shows "99". Zero or
     * any other negative value hides both views.
     */
    public void setCount(int count) {
        this.count = count;

        // Both the dot view and the count view are needed. If either is missing, only the value is
        // stored.
        if(dotView == null || countView == null)
            return;

        if (count == -1) {
            dotView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.GONE);
        } else if (count > 0) {
            countView.setVisibility(View.VISIBLE);
            dotView.setVisibility(View.GONE);
            if (count >= 99) {
                countView.setText("99");
            } else {
                countView.setText(String.valueOf(count));
            }
        } else {
            dotView.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        }
    }

    public int getStatus(){
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // Without a container, only the value is stored.
        if(container == null)
            return;
        if (status == 2 || status == 4) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }
}
