/*
 * Answer screen for the stored security question: it shows the question text from the app config
 * and compares the typed answer with the stored answer. An empty entry and a wrong answer each get
 * a toast and leave the screen open; only a match sets RESULT_OK before finishing.
 */
package pro.clean.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import pro.clean.main.activity.base.BaseActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.StringUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class ActivityQuestion extends BaseActivity {
    private EditText answerInput;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.question_back:
                finish();
                break;
            //确定
            case R.id.question_button:
                String input = answerInput.getText().toString();
                String sureAnswer = MyApplication.appConfig.getQuestionAnswer();
                if (StringUtil.isEmpty(input)) {
                    ToastUtil.showToast(this,R.string.secrecy_input_null);
                } else if (!input.equals(sureAnswer)) {
                    ToastUtil.showToast(this,R.string.secrecy_failed);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        findViewById(R.id.question_back).setOnClickListener(this);
        findViewById(R.id.question_button).setOnClickListener(this);
        answerInput = (EditText) findViewById(R.id.question_edit2);
        EditText questionInput = (EditText) findViewById(R.id.question_edit1);
        questionInput.setText(MyApplication.appConfig.getQuestionValue());
    }
}
