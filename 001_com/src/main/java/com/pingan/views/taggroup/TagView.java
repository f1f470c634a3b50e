package com.pingan.views.taggroup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One tag of a TagContainerLayout: its text, and the position it stands at in the container.
 */
public class TagView extends TextView {

    private final int position;

    public TagView(Context context, int position, String text) {
        super(context);
        this.position = position;
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public int getPosition() {
        return position;
    }

    void setOnTagClickListener(final OnTagClickListener listener) {
        if (listener == null) {
            setOnClickListener(null);
            setOnLongClickListener(null);
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagClick(position, getText().toString());
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onTagLongClick(position, getText().toString());
                return true;
            }
        });
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
