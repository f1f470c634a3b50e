/*
 * A settings-style row that inflates R.layout.find_item into itself and fills its label and icon
 * from the findItemLayout XML attributes. Callers can then change the label, value text and icon,
 * and show or hide the find_array image.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;

public class FindItemLayout extends LinearLayout {
    private TextView labelView;
    private ImageView pref_icon;
    private TextView ps_value;
    private ImageView find_array;
	private Context mContext;

    public FindItemLayout(Context context) {
    	this(context, null);
	}

    public FindItemLayout(Context context, AttributeSet atts) {
        super(context, atts);
        // In the layout editor preview nothing is inflated, so all the child view fields stay
        // null.
        if(isInEditMode()){ return; }
        init(context, atts);
    }
    
	private void init(Context context, AttributeSet atts) {
		mContext = context;
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.find_item, this, true);
    	TypedArray t = context.obtainStyledAttributes(atts,  R.styleable.findItemLayout, 0, 0);
    	
    	labelView = (TextView) findViewById(R.id.find_item_label);
		pref_icon = (ImageView) findViewById(R.id.find_item_icon);

		// styleable index 1 holds the label text, index 0 the icon drawable
		labelView.setText(t.getText(1));
		pref_icon.setBackgroundDrawable(t.getDrawable(0));
		// Recycled once both attributes are read; t must not be used after this.
		t.recycle();

    	find_array = (ImageView)findViewById(R.id.find_array);
    	ps_value = (TextView)findViewById(R.id.find_item_value);
	}
      
    public void setPrefLabel(String prefLabel) {
        this.labelView.setText(prefLabel);
    }

    /**
     * Each call also makes the value view visible, and no method here hides it again.
     */
    public void setPrefValue(String prefValue){
        this.ps_value.setVisibility(View.VISIBLE);
        this.ps_value.setText(prefValue);
    }
    
    public String getPrefLabel() {
    	return labelView.getText().toString();
    }
    
    /**
     * GONE removes the find_array image and frees its space, unlike INVISIBLE.
     */
    public void setIndicatorState(boolean show){
    	find_array.setVisibility(show ? View.VISIBLE : View.GONE);
    }

	public void setPrefIcon(int resource) {
		pref_icon.setImageResource(resource);
	}
}
