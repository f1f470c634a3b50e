/*
 * Shows a short toast in the middle of the screen, built from a custom layout that holds an image
 * and a text. The constructor inflates the view and sets up the Toast. showText and showImage each
 * fill in one part and make it visible, and show displays the toast. Builder wraps one instance so
 * these calls can be chained.
 */
package com.ixrovo.support.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.support.ui.R;

public class CenterImageToast {

    private Toast toast;
    private TextView contentText;
    private ImageView contentImage;

    public CenterImageToast(Context context) {

        // No parent is given because the view goes to the Toast and is not attached to a
        // hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_center_img_text, null);

        contentText = (TextView) view.findViewById(R.id.txtContent);
        contentImage = (ImageView) view.findViewById(R.id.imgContent);
        // Both parts start hidden, so only the parts that are set appear. Calling only setText,
        // for example, gives a toast with text and no image.
        contentImage.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);

        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    /**
     * Only sets the text and makes it visible. Nothing appears until show() is called.
     */
    public void showText(int stringRes) {
        contentText.setText(stringRes);
        contentText.setVisibility(View.VISIBLE);
    }

    public void showImage(int imgRes) {
        contentImage.setImageResource(imgRes);
        contentImage.setVisibility(View.VISIBLE);
    }

    public void show() {
        toast.show();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private CenterImageToast toast;

        public Builder(Context context) {
            toast = new CenterImageToast(context);
        }

        public Builder setText(int stringRes) {
            toast.showText(stringRes);
            return this;
        }

        public Builder setImage(int imageRes) {
            toast.showImage(imageRes);
            return this;
        }

        public void show() {
            toast.show();
        }
    }
}
