package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.entity.DocConsultingEvalua;

import java.util.List;

/**
 * The rows of a doctor's consultation evaluations: who evaluated and what they wrote.
 */
public class ConsultingEvaluaAdapter extends BaseAdapter {

    private final Context context;
    private final List<DocConsultingEvalua> evaluas;

    public ConsultingEvaluaAdapter(Context context, List<DocConsultingEvalua> evaluas) {
        this.context = context;
        this.evaluas = evaluas;
    }

    @Override
    public int getCount() {
        return evaluas == null ? 0 : evaluas.size();
    }

    @Override
    public DocConsultingEvalua getItem(int position) {
        return evaluas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_doctor_evaluate, parent, false);
        DocConsultingEvalua evalua = getItem(position);
        ((TextView) row.findViewById(R.id.tv_user_name)).setText(evalua.getUserName());
        ((TextView) row.findViewById(R.id.tv_consult_detail)).setText(evalua.getRate());
        return row;
    }
}
