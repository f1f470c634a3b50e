/*
 * Shows the answers of one question in a list and hands the user's pick back to the activity that
 * started it. The question and any earlier answer come in as serialized intent extras, and the
 * adapter gets both plus the question's choiceType. The OK button and item taps go to listener
 * classes built with this activity, and the result goes back through returnSelectedAnswer.
 */
package com.ixrovo.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.ixrovo.usercenter.adapter.AnswerAdapter;
import com.ixrovo.usercenter.common.Constants;
import com.ixrovo.usercenter.data.api.model.Answer;
import com.ixrovo.usercenter.data.api.model.Question;

import java.io.Serializable;

public class AnswerListActivity extends LoginBaseActivity {
	private Question question;
	private Answer selectedAnswer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_list);
        question = (Question) getIntent().getSerializableExtra(Constants.KEY_QUESTION);
        selectedAnswer = (Answer) getIntent().getSerializableExtra(Constants.KEY_ANSWER);
        initTitleBar();
        if (question != null) {
	        // A choiceType of 0 gets the single-choice title, and any other value gets the
	        // multi-choice one.
	        if (question.choiceType == 0) {
	        	setTitle(R.string.label_single_choice);
	        } else {
	        	setTitle(R.string.label_multi_choice);
	        }

	        setRightButton(R.string.label_btn_ok, new AnswerConfirmClickListener(this));
        }
        answerList = (ListView) findViewById(R.id.answer_list);
        adapter = new AnswerAdapter(this, question.answers, selectedAnswer, question.choiceType);
        answerList.setAdapter(adapter);
        answerList.setOnItemClickListener(new AnswerItemClickListener(this));
    }

    // Hands the first selected answer back to the caller, or cancels when nothing is selected.
    void returnSelectedAnswer() {
        // hasSelectedAnswer guards the get(0) below, so an empty selection never reaches it.
        if (!adapter.hasSelectedAnswer()) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra(Constants.KEY_ANSWER, (Serializable) adapter.getSelectedAnswers().get(0));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private ListView answerList;
    /**
     * Package-visible, unlike answerList, so code in this package that is given the activity can
     * reach the adapter.
     */
    AnswerAdapter adapter;
}
