/*
 * Fills the confirm frame with a single message view, turns off cancelling and hides the icon, and
 * ties the message's size and color to whether the title is visible. The Builder applies every
 * setting to one dialog made in its constructor. Its create method shows that dialog rather than
 * only returning it.
 */
package com.ixrovo.support.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.support.ui.R;

public class ConfirmDialog extends BaseConfirmDialog {
    private TextView messageView;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        View view = inflateLayout(R.layout.dialog_confirm);
        // Goes through the overridden setContentView, so the message layout lands inside the
        // frame's content area.
        setContentView(view);
        messageView = view.findViewById(R.id.txtMsg);
        setCancelable(false);
        setIconVisible(false);
    }

    public void setMessage(CharSequence text) {
        messageView.setText(text);
    }

    public void setMessageResId(int id) {
        messageView.setText(id);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    public void setMessageTextSize(float textSize) {
        messageView.setTextSize(textSize);
    }

    @Override
    public void setTitle(int resId) {
        // Setting any title, even empty text, marks it visible and restyles the message; show
        // hides it again if the text is empty.
        super.setTitle(resId);
        setTitleVisible(true);
    }

    @Override
    public void setTitle(@Nullable CharSequence text) {
        super.setTitle(text);
        setTitleVisible(true);
    }

    /**
     * A hidden title gives the message 17sp text in the secondary color; a shown title gives 15sp
     * in the third color. Because setTitle and show both call this, a color set earlier with
     * setMessageColor is replaced. For example, Builder.setMessageColor followed by create with no
     * title ends in the secondary color.
     */
    @Override
    public void setTitleVisible(boolean show) {
        super.setTitleVisible(show);
        if (!show) {
            setMessageTextSize(17.0F);
            setMessageColor(context.getResources().getColor(R.color.text_color_secondary));
        } else {
            setMessageTextSize(15.0F);
            setMessageColor(context.getResources().getColor(R.color.text_color_third));
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private ConfirmDialog dialog;

        public Builder(Context context) {
            this.dialog = new ConfirmDialog(context);
        }

        /**
         * Shows the dialog and returns it; calling create again shows the same instance.
         */
        public ConfirmDialog create() {
            dialog.show();
            return dialog;
        }

        public Builder setTitle2(CharSequence text) {
            dialog.setTitle(text);
            return this;
        }

        public Builder setTitleResId(int resId) {
            dialog.setTitle(resId);
            return this;
        }

        public Builder setIconResource(int resId) {
            dialog.setIconResource(resId);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            dialog.setMessage(text);
            return this;
        }

        public Builder setMessageResId(int resId) {
            dialog.setMessageResId(resId);
            return this;
        }

        public Builder setMessageColor(int color) {
            dialog.setMessageColor(color);
            return this;
        }

        public Builder setCancelText(int resId) {
            dialog.setCancelText(resId);
            return this;
        }

        public Builder setCancelButtonVisible(boolean show) {
            dialog.setCancelButtonVisible(show);
            return this;
        }

        public Builder setConfirmText(int resId) {
            dialog.setConfirmText(resId);
            return this;
        }

        public Builder setButtonColor(int color) {
            // Recolors only the confirm button text; the cancel button keeps its layout color.
            dialog.confirmButton.setTextColor(color);
            return this;
        }

        public Builder setClickListener(DialogButtonClickListener listener) {
            dialog.setClickListener(listener);
            return this;
        }
    }
}
