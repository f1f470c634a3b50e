package com.ixrovo.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixrovo.usercenter.data.api.model.Answer;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers of a safe question, each with a check mark; with choiceType 0 one answer can be
 * chosen, otherwise several. The answer chosen before starts checked.
 */
public class AnswerAdapter extends BaseAdapter {
    private final Context context;
    private final List<Answer> answers;
    private final int choiceType;
    private final boolean[] selected;

    public AnswerAdapter(Context context, List<Answer> answers, Answer selectedAnswer, int choiceType) {
        this.context = context;
        this.answers = answers != null ? answers : new ArrayList<Answer>();
        this.choiceType = choiceType;
        this.selected = new boolean[this.answers.size()];
        for (int i = 0; selectedAnswer != null && i < this.answers.size(); i++) {
            selected[i] = this.answers.get(i).id == selectedAnswer.id;
        }
    }

    /** Checks the answer at the position (single choice: only it), or unchecks it. */
    public void select(int position) {
        boolean checked = !selected[position];
        if (choiceType == 0) {
            for (int i = 0; i < selected.length; i++) {
                selected[i] = false;
            }
        }
        selected[position] = checked;
        notifyDataSetChanged();
    }

    public boolean hasSelectedAnswer() {
        return !getSelectedAnswers().isEmpty();
    }

    public List<Answer> getSelectedAnswers() {
        List<Answer> result = new ArrayList<Answer>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                result.add(answers.get(i));
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Answer getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return answers.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        view.setText(answers.get(position).content);
        view.setChecked(selected[position]);
        return view;
    }
}
