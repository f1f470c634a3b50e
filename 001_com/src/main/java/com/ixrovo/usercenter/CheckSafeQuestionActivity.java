/*
 * Fetches a set of safe questions, shows up to three of them and submits the user's answers as
 * JSON. With ACTION_CHECK_SAFE_QUESTION the set is requested by questionnaire id, and otherwise by
 * the phone number and verify code from the intent. Answers come back through onActivityResult
 * under request codes 1 to 3, saveAnswer stores them in answers, and allAnswered decides whether
 * the OK button is on. Callback and listener classes are built with this activity, and server
 * outcomes reach handleMessage, which picks the next screen from the intent's action.
 */
package com.ixrovo.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.usercenter.common.Constants;
import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.data.api.model.Answer;
import com.ixrovo.usercenter.data.api.model.Question;
import com.ixrovo.usercenter.data.api.model.QuestionSet;
import com.ixrovo.usercenter.data.api.util.LogUtil;
import com.ixrovo.usercenter.data.api.util.PreferenceUtil;
import com.ixrovo.usercenter.data.api.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckSafeQuestionActivity extends LoginBaseActivity {
    TextView question1Text;
    TextView question2Text;
    TextView question3Text;
    TextView answer1Text;
    TextView answer2Text;
    TextView answer3Text;

    LinearLayout question1Layout;
    LinearLayout question2Layout;
    LinearLayout question3Layout;
    Context context;
    /**
     * Read by index 0 to 2 in onActivityResult, so it needs an entry for each question that can
     * return a result.
     */
    List<Question> questions;
    Answer selectedAnswer1;
    Answer selectedAnswer2;
    Answer selectedAnswer3;
    QuestionSet questionSet;
    String phoneNumber;
    /**
     * Stays -1 when the intent carries no questionnaire id.
     */
    private long questionnaireId = -1;
    private String action = null;
    String verifyCode;
    /**
     * Holds one JSON object per question position (0 to 2), each with the chosen answer id and the
     * question's templateId, and is sent as the answers array by commitAnswers.
     */
    JSONArray answers;
    SafeQuestionHandler messageHandler;
    private LinearLayout questionsContainer;
    String redirectAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.messageHandler = new SafeQuestionHandler(this);
        this.redirectAction = getIntent().getStringExtra(Constants.KEY_REDIRECT_ACTION);
        setContentView(R.layout.activity_check_safe_question);
        questionnaireId = getIntent().getLongExtra(Constants.KEY_QUESTIONNAIRE_ID, -1);
        action = getIntent().getStringExtra(Constants.KEY_ACTION);
        initTitleBar();
        setTitle(R.string.safe_question_verify);

        // The OK button starts grey and disabled, and onActivityResult turns it on only once
        // allAnswered is true.
        getRightButton().setTextColor(getResources().getColor(R.color.config_color_s3));
        getRightButton().setEnabled(false);

        this.questionsContainer = (LinearLayout) findViewById(R.id.ll_questions_content);
        question1Text = (TextView) findViewById(R.id.question_1);
        question2Text = (TextView) findViewById(R.id.question_2);
        question3Text = (TextView) findViewById(R.id.question_3);
        answer1Text = (TextView) findViewById(R.id.answer_1);
        answer2Text = (TextView) findViewById(R.id.answer_2);
        answer3Text = (TextView) findViewById(R.id.answer_3);
        question1Layout = (LinearLayout) findViewById(R.id.ll_questions_1);
        question2Layout = (LinearLayout) findViewById(R.id.ll_questions_2);
        question3Layout = (LinearLayout) findViewById(R.id.ll_questions_3);
        // The dialog stays up until a message reaches handleMessage, which dismisses it first for
        // every message.
        showProgressDialog(getString(R.string.label_requesting_questions));

        // isEmpty also covers a null action, so equals is never called on null.
        if (!TextUtils.isEmpty(action) && action.equals(Constants.ACTION_CHECK_SAFE_QUESTION)) {
        	UserCenterApi.getInstance(this.context).requestSafeQuestionsById(questionnaireId, new SafeQuestionsByIdCallback(this));
        } else {
	        phoneNumber = getIntent().getStringExtra(Constants.KEY_PHONE_NUMBER);
	        verifyCode = getIntent().getStringExtra(Constants.KEY_VERIFY_CODE);
	        LogUtil.log("phoneNumber:" + phoneNumber);
	        UserCenterApi.getInstance(this.context).requestSafeQuestions(phoneNumber, verifyCode, new SafeQuestionsCallback(this));
        }
    }

    void handleMessage(Message message) {
        dismissProgressDialog();
        switch (message.what) {
            // For what 1 the next step depends on the action extra: a null action only logs, and
            // an action not matched below just leaves the switch.
            case 1: {
                String messageAction = getIntent().getStringExtra(Constants.KEY_ACTION);
                if (messageAction == null) {
                    LogUtil.log("SafeQuestionActivity action null");
                    break;
                }
                // In the reset flow the phone number and verify code go on to SetPasswordActivity,
                // and this activity stays open.
                if (messageAction.equals(Constants.ACTION_RESET_PASSWORD)) {
                    Intent intent = new Intent(context, SetPasswordActivity.class);
                    intent.putExtra(Constants.KEY_PHONE_NUMBER, phoneNumber);
                    intent.putExtra(Constants.KEY_VERIFY_CODE, verifyCode);
                    context.startActivity(intent);
                    break;
                }
                // Dynamic login and register go on to loginByVerifyCode, and check-safe-question
                // returns RESULT_OK to its caller.
                if (!messageAction.equals(Constants.ACTION_DYNAMIC_LOGIN) && !messageAction.equals(Constants.ACTION_REGISTER)) {
                    if (messageAction.equals(Constants.ACTION_CHECK_SAFE_QUESTION)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                }
                UserCenterApi.getInstance(this).loginByVerifyCode(phoneNumber, verifyCode, new SafeQuestionLoginCallback(this));
                break;
            }
            case 2:
                ToastUtil.show(getApplication(), (String) message.obj);
                break;
            // what 3 saves the phone number, calls UserCenterApplication.onLoginSuccess and starts
            // the redirect action, when one is set, before closing.
            case 3: {
                PreferenceUtil.savePhoneNumber(context, phoneNumber);
                getApplicationContext();
                UserCenterApplication.onLoginSuccess();
                if (!TextUtils.isEmpty(redirectAction)) {
                    Intent intent = new Intent(redirectAction);
                    // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                    intent.setFlags(603979776);
                    startActivity(intent);
                }
                finish();
                break;
            }
            // what 4 and what 5 both show the message text and close with RESULT_CANCELED.
            case 4:
                ToastUtil.show(getApplication(), (String) message.obj);
                setResult(RESULT_CANCELED);
                finish();
                break;
            case 5:
                ToastUtil.show(getApplication(), (String) message.obj);
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    void showQuestion1(Question question) {
        question1Layout.setVisibility(View.VISIBLE);
        question1Text.setText(question.content);
        answer1Text.setOnClickListener(new FirstAnswerClickListener(this, question));
    }

    /**
     * Null-safe for the set only, so a non-null set must have a non-null questions list; an empty
     * list gives false.
     */
    static boolean hasQuestions(QuestionSet questionSet) {
        return questionSet != null && questionSet.questions.size() > 0;
    }

    void showQuestion2(Question question) {
        question2Layout.setVisibility(View.VISIBLE);
        question2Text.setText(question.content);
        answer2Text.setOnClickListener(new SecondAnswerClickListener(this, question));
    }

    void showQuestions(QuestionSet questionSet) {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise, so this can be called from request callbacks.
        runOnUiThread(new ShowQuestionsRunnable(this, questionSet));
    }

    void commitAnswers() {
        if (!allAnswered()) {
            ToastUtil.showResource(this, R.string.toast_not_answer_all_questions);
        } else {
            // The body sent is {"questionUID": questionSet.questionUid, "answers": answers}; a
            // JSONException is only printed and the request still goes out.
            JSONObject object = new JSONObject();
            try {
                object.put("questionUID", questionSet.questionUid);
                object.put("answers", answers);
                LogUtil.log("commit answer");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String userId = String.valueOf(PreferenceUtil.getUserId(context));
            // A logged-in user commits by user id; otherwise the phone number and verify code from
            // the intent go with the answers.
            if (PreferenceUtil.isLoggedIn(this)) {
                UserCenterApi.getInstance(context)
                        .commitAnswersByUserId(Long.valueOf(userId).longValue(), object.toString(), new CommitAnswersCallback(this));
            } else {
                UserCenterApi.getInstance(context)
                        .commitAnswers(phoneNumber, verifyCode, object.toString(), new CommitAnswersByPhoneCallback(this));
            }
        }
    }

    void showQuestion3(Question question) {
        question3Layout.setVisibility(View.VISIBLE);
        question3Text.setText(question.content);
        answer3Text.setOnClickListener(new ThirdAnswerClickListener(this, question));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, data must carry the answer extra. Request codes 1 to 3 map to index 0 to 2
        // in both questions and answers, and the label shows the answer in the answered colour.
        if (resultCode == RESULT_OK) {
        	Answer answer = (Answer) data.getSerializableExtra(Constants.KEY_ANSWER);
        	switch (requestCode) {
        	  case 1:
        		  selectedAnswer1 = answer;
        		  saveAnswer(0, answer, questions.get(0));
        		  answer1Text.setTextColor(getResources().getColor(R.color.config_color_m2));
        		  answer1Text.setText(answer.content);
        		  break;
        	  case 2:
        		  selectedAnswer2 = answer;
        		  saveAnswer(1, answer, questions.get(1));
        		  answer2Text.setTextColor(getResources().getColor(R.color.config_color_m2));
        		  answer2Text.setText(answer.content);
        		  break;
        	  case 3:
        		  selectedAnswer3 = answer;
        		  saveAnswer(2, answer, questions.get(2));
        		  answer3Text.setTextColor(getResources().getColor(R.color.config_color_m2));
        		  answer3Text.setText(answer.content);
        		  break;
        	  default:
        		  break;
        	}

        	if (allAnswered()) {
        		getRightButton().setTextColor(getResources().getColor(R.color.config_color_m2));
                getRightButton().setEnabled(true);
        	}
        	else {
        		getRightButton().setTextColor(getResources().getColor(R.color.config_color_s3));
        		getRightButton().setEnabled(false);
        	}
        } else {
            // Any other result resets the label to the hint text, which allAnswered treats as
            // unanswered. Only code 3 calls saveAnswer, and with a null answer it returns at once,
            // so stored JSON entries are left as they were.
            switch (requestCode) {
          	  case 1:
          		  selectedAnswer1 = null;
          		  answer1Text.setTextColor(getResources().getColor(R.color.config_color_s4));
        		  answer1Text.setText(getString(R.string.hint_answer));
          		  break;
          	  case 2:
          		  selectedAnswer2 = null;
          		  answer2Text.setTextColor(getResources().getColor(R.color.config_color_s4));
        		  answer2Text.setText(getString(R.string.hint_answer));
          		  break;
          	  case 3:
          		  selectedAnswer3 = null;
          		  saveAnswer(2, null, questions.get(2));
          		  answer3Text.setTextColor(getResources().getColor(R.color.config_color_s4));
        		  answer3Text.setText(getString(R.string.hint_answer));
          		  break;
          	  default:
          		  break;
          	}

        	if (allAnswered()) {
        		getRightButton().setTextColor(getResources().getColor(R.color.config_color_m2));
                getRightButton().setEnabled(true);
        	}
        	else {
        		getRightButton().setTextColor(getResources().getColor(R.color.config_color_s3));
        		getRightButton().setEnabled(false);
        	}
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes or replaces the entry at index as {"result": [answer.id], "templeteId":
     * question.templateId}; a null answer or question leaves answers unchanged.
     */
    private void saveAnswer(int index, Answer answer, Question question) {
    	if (answer == null || question == null) {
    		return;
    	}
        if (answers == null) {
        	answers = new JSONArray();
        }
        JSONObject json = null;
        // optJSONObject gives null for an index past the end or for a null slot, and a fresh
        // object is made in that case.
        if(answers.length() >= index) {
        	json = answers.optJSONObject(index);
        }
        if (json == null) {
        	json = new JSONObject();
        }
        JSONArray array;
		try {
			array = new JSONArray();
			array.put(answer.id);
			json.put("result", array);
			json.put("templeteId", question.templateId);
			// put(index, …) pads the array with nulls up to index. For example, answering question
			// 3 first on an empty array stores nulls at 0 and 1 and the object at 2; a later
			// answer to question 1 then finds null at 0 and makes a new object there.
			answers.put(index, json);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    }

    /**
     * An answer counts as missing only when its label still equals the hint text and its row is
     * visible. With two visible rows, the hidden third row's hint is ignored, and with no visible
     * rows the result is true.
     */
    final boolean allAnswered() {
    	if (getString(R.string.hint_answer).equals(answer1Text.getText()) && question1Layout.getVisibility() == View.VISIBLE) {
    		return false;
    	}

    	if (getString(R.string.hint_answer).equals(answer2Text.getText()) && question2Layout.getVisibility() == View.VISIBLE) {
    		return false;
    	}

    	if (getString(R.string.hint_answer).equals(answer3Text.getText()) && question3Layout.getVisibility() == View.VISIBLE) {
    		return false;
    	}

    	return  true;
    }
}
