/*
 * Drives a small status strip inside a given layout that holds a progress bar and a tip text.
 * setStatus maps each RequestStatus to visibility and text, and keeps the current status for the
 * click handler. Tapping the strip asks the listener to retry only in the EMPTY or FAIL state.
 * With autoRetry on, the strip first switches itself to LOADING; with it off, the caller sets the
 * next state.
 */
package com.pingan.papd.search.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.papd.search.R;

public class SearchNetStatus {
    private LinearLayout rootView;

    private ProgressBar progressBar;
    private TextView tipsView;
    /**
     * When true, a retry tap shows LOADING before calling onRetry. Because LOADING ignores taps,
     * repeated taps then start only one retry.
     */
    private boolean autoRetry = true;

    ListenerAction listener = null;

    /**
     * Starts as IDLE. setStatus never stores IDLE, since IDLE is recorded as SUCCESS.
     */
    private RequestStatus status;

    public SearchNetStatus(LinearLayout rootView) {
        this.rootView = rootView;
        this.status = RequestStatus.REQUEST_IDLE;
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_content);
        tipsView = (TextView) rootView.findViewById(R.id.tv_tips);

        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click is passed to CrashTrail before any state check, so it is recorded even
                // when the tap starts no retry.
                CrashTrail.getInstance().onClickEventEnter(v, SearchNetStatus.class);
                if (listener != null) {
                    // With no listener every tap is ignored. In the LOADING or SUCCESS state taps
                    // do nothing.
                    if (status == RequestStatus.REQUEST_EMPTY) {
                        if (autoRetry) {
                            setStatus(RequestStatus.REQUEST_LOADING);
                        }
                        listener.onRetry();
                    } else if (status == RequestStatus.REQUEST_FAIL) {
                        if (autoRetry) {
                            setStatus(RequestStatus.REQUEST_LOADING);
                        }
                        listener.onRetry();
                    }
                }
            }
        });
        // The strip starts hidden to match the initial IDLE status.
        this.rootView.setVisibility(View.GONE);
    }

    public void setStatus(RequestStatus status) {
        // EMPTY and FAIL look the same, with tip text and no spinner, and differ only in the
        // message string. LOADING shows both spinner and text. SUCCESS and IDLE hide the whole
        // strip.
        if (status == RequestStatus.REQUEST_EMPTY) {
            this.status = RequestStatus.REQUEST_EMPTY;

            rootView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);

            tipsView.setText(tipsView.getContext().getString(R.string.search_net_load_fail_retry));

        } else if (status == RequestStatus.REQUEST_SUCCESS) {
            this.status = RequestStatus.REQUEST_SUCCESS;
            rootView.setVisibility(View.GONE);

        } else if (status == RequestStatus.REQUEST_IDLE) {
            this.status = RequestStatus.REQUEST_SUCCESS;
            rootView.setVisibility(View.GONE);
        } else if (status == RequestStatus.REQUEST_LOADING) {
            this.status = RequestStatus.REQUEST_LOADING;
            rootView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tipsView.getContext().getString(R.string.search_loading_text));


        } else if (status == RequestStatus.REQUEST_FAIL) {
            this.status = RequestStatus.REQUEST_FAIL;

            rootView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tipsView.getContext().getString(R.string.search_net_fail_retry));
        }
    }

    public void setListener(ListenerAction listener) {
        this.listener = listener;
    }

    /**
     * request 重试提供回调接口，及autoRetry参数，调用着自己控制重试后的显示状态
     *
     * @param listener  ListenerAction
     * @param autoRetry 默认true
     */
    public void setListenerWithAutoRetry(ListenerAction listener, boolean autoRetry) {
        // Replaces any listener set earlier through setListener. Passing false means the caller
        // must move the strip out of EMPTY or FAIL, otherwise every tap calls onRetry again.
        this.listener = listener;
        this.autoRetry = autoRetry;
    }

    public interface ListenerAction {
        void onRetry();
    }

    /**
     * Only the constants are compared. The stored code is not read by the class shown here.
     */
    public enum RequestStatus {
        //空闲状态， 初始化状态
        REQUEST_IDLE(-1),
        REQUEST_SUCCESS(0),
        REQUEST_EMPTY(1),
        REQUEST_LOADING(2),
        REQUEST_FAIL(3);

        private int code;

        RequestStatus(int value) {
            this.code = value;
        }
    }
}
