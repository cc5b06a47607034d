/*
 * Single-line input screen opened for a result. The intent supplies the request code, title, label
 * and hint, and the entered text goes back as the "message" extra with RESULT_OK. The keyboard's
 * Done action and the title bar's "确认" action run the same check, so empty input shows a toast and
 * keeps the page open.
 */
package com.evronia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.StepActivity;
import com.evronia.app.view.BackActionTitleViwe;

import org.xutils.view.annotation.ViewInject;

public class EditTextActivity extends StepActivity {
    @ViewInject(R.id.ac_titleview)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.ac_title)
    TextView titleText;

    String title;
    String content;
    String hint;
    String inputText;
    int requestCode;

    @ViewInject(R.id.ac_edit)
    EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.edittext_activity;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // -1 means the REQUESTCODE extra was missing, and closeActivity is called in that case.
        requestCode = getIntent().getIntExtra("REQUESTCODE", -1);
        if (requestCode == -1) {
            closeActivity();
        }
        title = getIntent().getStringExtra("ACTITLE");
        content = getIntent().getStringExtra("TV_CONTENT");
        hint = getIntent().getStringExtra("ED_HINT");

        titleView.setActionText("确认");
        titleView.setTitle(title);
        titleText.setText(content);


        editText.setHint(hint);
        // For request code 103 the field is capped at 20 ems, which limits its width rather than
        // the number of characters.
        if (requestCode == 103) {
            editText.setMaxEms(20);
        }
    }

    @Override
    protected void initListener() {

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes Done; other actions return false and keep the default
                // editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    inputText = editText.getText().toString();

                    // Only an empty string is rejected; text made of spaces is sent back as typed.
                    if (inputText == null || inputText.equals("")) {
                        showToastSafe("没有填写任何信息");
                    } else {

                        Intent intent = new Intent();
                        intent.putExtra("message", inputText);//设置需要给上个页面传回去的值，适用于startActivityForResult方式启动的Activity
                        setResult(Activity.RESULT_OK, intent);
                        closeActivity();

                        hideKeyboard();
                    }

                    return true;
                }
                return false;
            }

        });

        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                closeActivity();
            }

            @Override
            public void onActionClick() {
                // Same validation and result as the keyboard's Done action above, triggered here
                // by the title bar's action text.
                inputText = editText.getText().toString();

                if (inputText == null || inputText.equals("")) {
                    showToastSafe("没有填写任何信息");
                } else {

                    Intent intent = new Intent();
                    intent.putExtra("message", inputText);//设置需要给上个页面传回去的值，适用于startActivityForResult方式启动的Activity
                    setResult(Activity.RESULT_OK, intent);
                    closeActivity();

                    hideKeyboard();
                }
            }
        });

    }

    @Override
    public void onReload() {

    }

    public void loadMore() {

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when the input method is active and the focused view has a
        // window token.
        if (imm.isActive()) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
