/*
 * A feedback screen where the user types a suggestion and optional contact details. A counter
 * tracks the suggestion's length against a 150-character limit, and the commit button checks the
 * input and then clears the form. ButterKnife injects the views in onCreate, and initClick
 * attaches the length watcher to the injected suggestion field.
 */
package com.mellario.omkzlo.ad.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;

public class IssueHelpActivity extends BaseActivity {


    @BindView(R.id.et_input_suggestion)
    EditText mEtInputSuggestion;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.et_input_contact)
    EditText mEtInputContact;

    @Override
    @SuppressLint("ResourceType")
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initClick() {
        super.initClick();

        mEtInputSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 设置当前字数
                 */
                int textLength = s.toString().length();
                // The counter is refreshed only up to 150 characters. At 151 or more, a toast
                // appears on each change and the label keeps its last value, e.g. 150/150, because
                // the input length itself is not capped here.
                if (textLength <= 150) {
                    mTvCount.setText(textLength + "/" + "150");
                }else{
                    Toast.makeText(IssueHelpActivity.this,"150字以内",Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the three @BindView fields and wires the back and commit clicks through the
        // generated IssueHelpActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_issue_help;
    }

    @Override
    protected void initStatusBar() {

    }

    @OnClick({R.id.iv_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_commit:

                //校验

                if (TextUtils.isEmpty(mEtInputSuggestion.getText().toString())) {
                    Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    mEtInputSuggestion.getText().clear();
                    mEtInputContact.getText().clear();
                }
                break;
        }
    }
}
