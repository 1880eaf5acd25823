/*
 * Resets a forgotten password by phone: the user enters a number, requests an SMS code through
 * SMSSDK, then submits the code with a new password. The send button is enabled only while the
 * phone field is non-empty and no code request is running, as tracked by iScomplete. sendCode
 * registers an SMSSDK handler whose errors reach the UI through handler, which maps the status to
 * a message and resets the button. Submitting validates the fields, fills
 * changePasswordNeedSMSCodeModel and sends it via getP(), and showData saves the login on success
 * and closes the screen.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.melveto.zszd.App;
import com.melveto.zszd.R;
import com.melveto.zszd.model.ChangePasswordNeedSMSCodeModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.present.FindPwdPresent;
import com.melveto.zszd.view.CountDownButton;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import org.json.JSONObject;

public class FindPwdActivity extends XActivity<FindPwdPresent> {

    @BindView(R.id.phone_number_edt)
    EditText phoneNumberEdt;
    @BindView(R.id.code_edt)
    EditText codeEdt;
    @BindView(R.id.pwd_edt)
    EditText pwdEdt;

    @BindView(R.id.send_btn)
    CountDownButton SendBtn;
    @BindView(R.id.pwd_visible_iv)
    ImageView pwd_visible_iv;

    @BindView(R.id.AreaCode)
    TextView AreaCode;

    private ProgressView progressView;
    private SharedPref globalVariablesp;
    private ChangePasswordNeedSMSCodeModel changePasswordNeedSMSCodeModel;

    private boolean isPwdVisible;
    /**
     * True when no code request is in progress; cleared on send, set again when the countdown ends
     * or handler reports an error, and checked before the phone watcher re-enables the button.
     */
    private boolean iScomplete = true;
    /**
     * The SMSSDK handler this screen registered last, kept so the next sendCode can unregister it
     * first.
     */
    private EventHandler eventHandler;

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);
        changePasswordNeedSMSCodeModel = new ChangePasswordNeedSMSCodeModel();
    }

    @Override
    protected void initListener() {
        phoneNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing re-enables the button only if no request is running, so editing the
                // number mid-request leaves it alone; clearing the field always disables it and
                // restores its label.
                if (!charSequence.toString().isEmpty()) {
                    if (iScomplete) {
                        SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                        SendBtn.setEnableCountDown(true);
                        SendBtn.setClickable(true);
                    }
                } else {
                    SendBtn.setTextColor(getResources().getColor(R.color.color_edt_gray));
                    SendBtn.setText(R.string.RegisterVC_GetVerification);
                    SendBtn.setEnableCountDown(false);
                    SendBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Start disabled because the phone field begins empty; the text watcher turns the button
        // on.
        SendBtn.setEnableCountDown(false);
        SendBtn.setClickable(false);
        SendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phoneNumberEdt.getText().toString().equals("")) {
                    progressView.failed(context.getResources().getString(R.string.RegisterVC_PhoneNumberEmpty));
                } else {
                    // Mark a request in progress before sending so the watcher leaves the button
                    // alone; the number is trimmed, and the country is the stored area code, e.g.
                    // 86 when none is stored.
                    iScomplete = false;
                    SendBtn.setTextColor(getResources().getColor(R.color.color_edt_gray));
                    String phone = phoneNumberEdt.getText().toString().trim();
                    sendCode(globalVariablesp.getInt("AreaCode", 86) + "", phone);
                }
            }
        });

        SendBtn.setOnCountDownTimerListener(new CountDownButton.OnCountDownTimerListener() {
            @Override
            public void onCountDownTimer() {

                // When the countdown finishes, a new code may be requested.
                iScomplete = true;
                SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                SendBtn.setText(R.string.RegisterVC_GetVerification);
            }
        });
    }

    public void sendCode(String country, String phone) {

        // Unregister the previous handler first so repeated sends leave only one of this screen's
        // handlers registered.
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
        }
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Success is only logged; the button is left as it is.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    Log.i("RegisterActivity", "result=" + result);
                } else if (result == SMSSDK.RESULT_ERROR) {
                    Log.i("RegisterActivity", "result=" + result + ",data=" + data.toString() + ",event=" + event);
                    try {
                        // The error message is parsed as JSON with a detail text and a numeric
                        // status, and only a positive status with non-empty detail is forwarded,
                        // with the status as message.what. If data is not a Throwable or its
                        // message is not JSON, the catch sends what 0; a status of 0 or less or an
                        // empty detail sends nothing.
                        Throwable throwable = (Throwable) data;
                        throwable.printStackTrace();
                        JSONObject object = new JSONObject(throwable.getMessage());
                        String des = object.optString("detail");//错误描述
                        int status = object.optInt("status");//错误代码
                        if (status > 0 && !TextUtils.isEmpty(des)) {
                            Message message = Message.obtain();
                            message.obj = des;
                            message.what = status;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
        SMSSDK.getVerificationCode(country, phone);
    }

    /**
     * Created along with the activity, so handleMessage runs on the looper of the thread that
     * built it, where afterEvent's results can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int status = msg.what;
            // Statuses 462, 467 and 472 give the too-frequent text; 463 to 465 and 476 to 478 give
            // the over-limit text; 457 gives the phone-error text; anything else, including 0 from
            // a parse failure, gives the generic message.
            if (status == 462 || status == 467 || status == 472) {
                progressView.failed(getString(R.string.RegisterVC_PhoneMessageFrequently));
            } else {
                if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    progressView.failed(getString(R.string.RegisterVC_PhoneMessageOvertop));
                } else {
                    if (status == 457) {
                        progressView.failed(getString(R.string.RegisterVC_PhoneError));
                    } else {
                        progressView.failed(getString(R.string.RegisterVC_PhoneMessageError));
                    }
                }
            }

            // Whatever the status, the button is reset and its countdown removed so the user can
            // request again at once.
            iScomplete = true;
            SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
            SendBtn.setText(R.string.RegisterVC_GetVerification);
            SendBtn.removeCountDown();
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public FindPwdPresent newP() {
        return new FindPwdPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.ForgotPasswordVC_Title);
    }

    @OnClick({R.id.forgot_pwd_sbt, R.id.pwd_visible_iv, R.id.AreaCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forgot_pwd_sbt:
                // Checks run in order and stop at the first failure: phone, code, password
                // presence, then length 6 to 16. The presence checks trim, but the length check
                // counts the raw text, so "12345 " with a trailing space has length 6 and passes.
                if (phoneNumberEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.RegisterVC_PhoneNumberEmpty));
                } else if (codeEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.RegisterVC_InputVerification));
                } else if (pwdEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.LoginVC_PasswordPlaceHolder));
                } else if (pwdEdt.length() < 6 || pwdEdt.length() > 16) {
                    progressView.failed(getString(R.string.RegisterVC_InputPassword));
                } else {
                    // LoginName, NewPass and SMSCode are sent untrimmed; Zone is the stored area
                    // code as a string, e.g. "86".
                    changePasswordNeedSMSCodeModel.LoginName = phoneNumberEdt.getText().toString();
                    changePasswordNeedSMSCodeModel.NewPass = pwdEdt.getText().toString();
                    changePasswordNeedSMSCodeModel.SMSCode = codeEdt.getText().toString();
                    changePasswordNeedSMSCodeModel.Zone = globalVariablesp.getInt("AreaCode", 86) + "";
                    progressView.show();
                    getP().forgotPwd(changePasswordNeedSMSCodeModel);
                }
                break;
            case R.id.pwd_visible_iv:
                // Each tap flips the flag; true switches the field to masked password input, false
                // to visible text.
                isPwdVisible = !isPwdVisible;
                if (isPwdVisible) {
                    pwd_visible_iv.setImageResource(R.mipmap.password_hide);
                    pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    pwd_visible_iv.setImageResource(R.mipmap.password_show);
                    pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor back at the end after the input type change.
                pwdEdt.setSelection(pwdEdt.length());
                break;
            case R.id.AreaCode:
                Intent intent = new Intent(context, AreaCodeActivity.class);
                // Started without asking for a result; onResume re-reads the stored AreaCode when
                // this screen comes back.
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every SMSSDK event handler at teardown.
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown as "+" plus the stored area code, e.g. "+86" when none is stored.
        AreaCode.setText("+" + globalVariablesp.getInt("AreaCode", 86));
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showData(StateModel gankResults) {
        if (gankResults.State == 0) {

            // On success the shown text is the screen title followed by the server Message, and
            // the follow-up waits for the animation to end.
            progressView.success(getString(R.string.ForgotPasswordVC_Title) + gankResults.Message).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // Stores the trimmed phone as both LoginName and UserName and the new password
                    // as typed, calls stopJPush, then returns result code 101 to the caller and
                    // pops this screen.
                    globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
                    globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
                    globalVariablesp.putString("pwd", pwdEdt.getText().toString());

                    App.getInstance().stopJPush();
                    Intent intent = new Intent();
                    setResult(101, intent);
                    Router.pop(context);
                }
            });
        } else {
            // Any non-zero State shows the server Message and keeps the form open for another try.
            progressView.failed(gankResults.Message);
        }
    }
}
