/*
 * Shows a full-width alert dialog that lists every symptom from the symptom_array resource as a
 * chip in a MensesRecordView, with the passed names marked as checked. The constructor stores its
 * inputs and calls setData, which adds the title and buttons and inflates the layout. Through
 * initView and initData it then builds one SymptomsEntity per array entry and hands the list to
 * the record view. Chip clicks come back through onItemClick, which flips the entity's flag. The
 * done button passes the whole list, checked or not, to the listener.
 */
package com.pingan.papd.ui.views.period;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.utils.TranslateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: 月经经期症状对话框
 */
public class MensesSymptomsDialog extends AlertDialog implements DialogInterface.OnClickListener, MensesRecordView.OnItemMensesViewCheckListener {
    /**
     * Names to pre-check; List.contains matches them against the array, so only exact strings
     * count.
     */
    private List<String> data;
    /**
     * The record view copies these entity references into its own list, so a flag flipped here
     * also shows in the chips' tags.
     */
    private List<SymptomsEntity> list = new ArrayList<>();
    private Context mContext;
    private MensesSymptomsCheckedListener mMensesSymptomsCheckedListener;
    private MensesRecordView recordView;
    private String[] sourceData;
    private String title;

    public static class SymptomsEntity {
        public boolean isCheck;
        public String name;
        /**
         * Index of the entry in symptom_array and in list; onItemClick writes back at this index.
         */
        public int pos;

        SymptomsEntity(String name2, boolean isCheck2, int pos2) {
            this.name = name2;
            this.isCheck = isCheck2;
            this.pos = pos2;
        }
    }

    public interface MensesSymptomsCheckedListener {
        void onSymptomsChecked(List<SymptomsEntity> list);
    }

    public MensesSymptomsDialog(Context context, String title2, List<String> data2, MensesSymptomsCheckedListener mensesSymptomsCheckedListener) {
        // The default theme is Match_Width_Dialog.
        this(context, R.style.Match_Width_Dialog, title2, data2, mensesSymptomsCheckedListener);
    }

    public MensesSymptomsDialog(Context context, int theme, String title2, List<String> data2, MensesSymptomsCheckedListener mensesSymptomsCheckedListener) {
        super(context, theme);
        this.mContext = context;
        this.title = title2;
        this.data = data2;
        this.mMensesSymptomsCheckedListener = mensesSymptomsCheckedListener;
        setData();
    }

    @Override
    public void onItemClick(SymptomsEntity data2) {
        // Clicks are ignored before the list is built and for a null entity. The flag is flipped
        // on the shared object, so list.set puts the same entity back at its own position.
        if (this.list.size() > 0 && data2 != null) {
            if (data2.isCheck) {
                data2.isCheck = false;
            } else {
                data2.isCheck = true;
            }
            this.list.set(data2.pos, data2);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Cancel skips the listener, but flags flipped by earlier clicks stay on the entity
            // objects.
            case DialogInterface.BUTTON_NEGATIVE /*-2*/:
                dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE /*-1*/:
                // Sends every entry, checked and unchecked, so the receiver must read isCheck to
                // know which were chosen.
                if (this.mMensesSymptomsCheckedListener != null) {
                    this.mMensesSymptomsCheckedListener.onSymptomsChecked(this.list);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setData() {
        setIcon(0);
        setTitle(this.title);
        Context context = getContext();
        // -1 and -2 are the positive and negative ids; both buttons go to this dialog's onClick.
        setButton(-1, context.getText(R.string.date_time_done), this);
        setButton(-2, context.getText(R.string.date_time_cancel), this);
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.symptoms_picker_layout, null);
        setView(view);
        initView(view);
    }

    private void initView(View view) {
        this.recordView = (MensesRecordView) view.findViewById(R.id.recordView);
        this.recordView.setOnItemViewClickListener(this);
        initData();
    }

    private void initData() {
        this.sourceData = this.mContext.getResources().getStringArray(R.array.symptom_array);
        // When names are given, each array entry is checked if data contains it; otherwise every
        // entry starts unchecked. Positions follow array order, so the third entry gets pos 2.
        if (!TranslateUtil.isEmpty(this.data)) {
            for (int i = 0; i < this.sourceData.length; i++) {
                if (this.data.contains(this.sourceData[i])) {
                    this.list.add(new SymptomsEntity(this.sourceData[i], true, i));
                } else {
                    this.list.add(new SymptomsEntity(this.sourceData[i], false, i));
                }
            }
        } else {
            for (int i2 = 0; i2 < this.sourceData.length; i2++) {
                this.list.add(new SymptomsEntity(this.sourceData[i2], false, i2));
            }
        }
        // This must run after the list is built, because the record view appends these entries and
        // lays out its chips at once.
        this.recordView.setData(this.list);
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
        PajkLogger.error("tovik dialog onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        try {
            // Once the dialog is shown, its window is widened to the screen's pixel width, which
            // overwrites the -1, with wrap-content height and no decor padding. Any exception here
            // is swallowed, leaving the default size.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = -1;
            layoutParams.height = -2;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            layoutParams.width = DisplayUtil.getScreenWidth(getContext());
            getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }
}
