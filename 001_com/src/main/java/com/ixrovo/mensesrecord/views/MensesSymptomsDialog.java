/*
 * Shows an AlertDialog that lists every name in the symptom_array resource as a chip in a
 * MensesRecordView, pre-checking the names found in the list passed in. Taps reach onItemClick,
 * which flips the entity's checked flag; because the view holds the same entity objects, its
 * styling and this list stay in step. Done hands the full list, checked and unchecked entries
 * alike, to the listener, and Cancel only closes the dialog.
 */
package com.ixrovo.mensesrecord.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.utils.ScreenSize;
import com.ixrovo.mensesrecord.utils.TranslateUtil;
import com.ixrovo.support.logger.PajkLogger;

import java.util.ArrayList;
import java.util.List;

public class MensesSymptomsDialog extends AlertDialog implements DialogInterface.OnClickListener, MensesRecordView.OnItemMensesViewCheckListener {


    private MensesRecordView recordView;
    /**
     * Holds one entity per resource name, in resource order, so each entity's index equals its
     * position in this list.
     */
    private List<SymptomsEntity> entities = new ArrayList<>();
    private Context context;
    private MensesSymptomsCheckedListener checkedListener;
    private String title;
    private List<String> selectedSymptoms;
    private String[] symptomNames;

    public interface MensesSymptomsCheckedListener {
        void onSymptomsChecked(List<SymptomsEntity> entities);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                if (checkedListener != null) {
                    checkedListener.onSymptomsChecked(entities);
                }
                dismiss();
                break;
            case BUTTON_NEGATIVE:
                dismiss();
                break;
        }
    }


    public MensesSymptomsDialog(Context context, String title, List<String> symptoms, MensesSymptomsCheckedListener listener) {
        // Uses the Match_Width_Dialog style by default.
        this(context, R.style.Match_Width_Dialog, title, symptoms, listener);
    }

    public MensesSymptomsDialog(Context context, int theme, String title, List<String> symptoms, MensesSymptomsCheckedListener listener) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.selectedSymptoms = symptoms;
        this.checkedListener = listener;
        initDialog();
    }


    public void initDialog(){
        this.setIcon(0);
        this.setTitle(this.title);

        Context mContext = getContext();

        this.setButton(BUTTON_POSITIVE, mContext.getText(R.string.date_time_done), this);
        this.setButton(BUTTON_NEGATIVE, mContext.getText(R.string.date_time_cancel), this);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.symptoms_picker_layout, null);
        setView(view);

        bindViews(view);
    }


    private void bindViews(View view) {
        recordView = (MensesRecordView) view.findViewById(R.id.recordView);
        recordView.setOnItemViewClickListener(this);
        loadSymptoms();
    }


    private void loadSymptoms() {
        symptomNames = context.getResources().getStringArray(R.array.symptom_array);
        // A null or empty selection leaves every entry unchecked; otherwise a name is checked only
        // if it appears in the selection exactly as it is written in the resource array.
        if(TranslateUtil.isNullOrEmpty(selectedSymptoms)){
            for (int i = 0; i < symptomNames.length; i++) {
                entities.add(new SymptomsEntity(symptomNames[i], false, i));
            }
        }else {
            for (int i = 0; i < symptomNames.length; i++) {
                if (selectedSymptoms.contains(symptomNames[i])) {
                    entities.add(new SymptomsEntity(symptomNames[i], true, i));
                } else {
                    entities.add(new SymptomsEntity(symptomNames[i], false, i));
                }
            }
        }
        // The view appends these same objects, not copies, so flips made in onItemClick are what
        // the view holds.
        recordView.setData(entities);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Bundle onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PajkLogger.log("zorv dialog onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // The sizing is applied after super.show: the window is stretched to the screen width with
        // no decor padding. Any exception is swallowed, and the dialog then keeps its default
        // size.
        super.show();
        try{
            WindowManager.LayoutParams params=getWindow().getAttributes();
            params.width=WindowManager.LayoutParams.MATCH_PARENT;
            params.height=WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            params.width =  ScreenSize.getScreenWidth(getContext());
            getWindow().setAttributes(params);
        }catch (Exception e){
        }
    }

    @Override
    public void onItemClick(SymptomsEntity item) {
        // Ignored while the list is empty or the item is null.
        if (entities.size() > 0 && item != null) {
            if (item.checked) {
                item.checked = false;
            }else {
                item.checked = true;
            }
            // Because index equals the entity's position, this stores the same object back; the
            // flip above has already changed it in place.
            entities.set(item.index , item);
        }
    }

    /**
     * Public fields shared by the dialog and the view: name is the chip text, checked is the
     * selection state, and index is the entity's position in the dialog's list.
     */
    public static class SymptomsEntity {
        public String name;
        public boolean checked;
        public int index;

        SymptomsEntity(String name, boolean checked, int index) {
            this.name = name;
            this.checked = checked;
            this.index = index;
        }
    }
}
