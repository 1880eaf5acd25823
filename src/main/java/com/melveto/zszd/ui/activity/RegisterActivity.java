/*
 * Registration screen that asks an SMS service for a verification code and then submits phone,
 * code, password and area code through the presenter. The phone field's watcher and the send
 * button share the iScomplete flag, which holds off re-enabling the button until a countdown ends
 * or a send fails. SMS results come back through an event handler that forwards failures to the
 * activity's Handler, which picks a message and resets the button. A valid form goes to
 * RegisterPresent.register, whose outcome is shown through showData or showError.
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

import com.melveto.zszd.R;
import com.melveto.zszd.model.RegisterRequestModel;
import com.melveto.zszd.model.RegisterReturnModel;
import com.melveto.zszd.present.RegisterPresent;
import com.melveto.zszd.view.CountDownButton;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import org.json.JSONObject;

public class RegisterActivity extends XActivity<RegisterPresent> {

    @BindView(R.id.AreaCode)
    TextView AreaCode;
    @BindView(R.id.phone_number_edt)
    EditText phoneNumberEdt;
    @BindView(R.id.code_edt)
    EditText codeEdt;
    @BindView(R.id.send_btn)
    CountDownButton SendBtn;
    @BindView(R.id.pwd_edt)
    EditText pwdEdt;
    @BindView(R.id.pwd_visible_iv)
    ImageView pwd_visible_iv;
    /**
     * Flipped on each tap of the eye icon; starts false.
     */
    private boolean isPwdVisible;
    private ProgressView progressView;
    /**
     * True when no code request or countdown is pending; it gates re-enabling the send button as
     * the phone text changes.
     */
    private boolean iScomplete = true;

    /**
     * Stores the chosen area code under "AreaCode" (default 86) and, after a successful
     * registration, the saved login name and password.
     */
    private SharedPref globalVariablesp;
    /**
     * One instance is reused; each submit overwrites all of its fields before the call.
     */
    private RegisterRequestModel registerRequestModel;

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);
        registerRequestModel = new RegisterRequestModel();
    }

    @Override
    protected void initListener() {
        phoneNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty number enables the button only when iScomplete is true, so typing
                // during a countdown does not re-enable it; clearing the field always disables it
                // and restores its label.
                if (!s.toString().isEmpty()) {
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
            public void afterTextChanged(Editable s) {

            }
        });
        // Disabled at start because the phone field begins empty and the watcher only fires on
        // later edits.
        SendBtn.setEnableCountDown(false);
        SendBtn.setClickable(false);
        SendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneNumberEdt.getText().toString().equals("")) {
                    progressView.failed(context.getResources().getString(R.string.RegisterVC_PhoneNumberEmpty));
                } else {
                    // Cleared before sending; it is set back by the countdown listener or by the
                    // Handler on failure.
                    iScomplete = false;
                    SendBtn.setTextColor(getResources().getColor(R.color.color_edt_gray));
                    String phone = phoneNumberEdt.getText().toString().trim();
                    // The area code is sent as a decimal string, for example 86 becomes "86".
                    sendCode(globalVariablesp.getInt("AreaCode", 86) + "", phone);
                }
            }
        });
        // Runs when the countdown finishes, making the button usable again and letting the phone
        // watcher enable it once more.
        SendBtn.setOnCountDownTimerListener(new CountDownButton.OnCountDownTimerListener() {
            @Override
            public void onCountDownTimer() {
                iScomplete = true;
                SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                SendBtn.setText(R.string.RegisterVC_GetVerification);
            }
        });

    }

    /**
     * 调用sdk接口发送短信验证码
     */
    public void sendCode(String country, String phone) {
        // 注册一个事件回调，用于处理发送验证码操作的结果
        SMSSDK.unregisterAllEventHandler();
        // Removing all handlers first leaves exactly one callback registered, so repeated sends do
        // not stack duplicate result handling.
        SMSSDK.registerEventHandler(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                if (result == -1) {
                    // 处理成功的结果
                    Log.i("RegisterActivity", "result=" + result);
                } else if (result == 0) {
                    // 处理失败的结果：解析错误状态码并交给 handler 提示
                    Log.i("RegisterActivity", "result=" + result + ",data=" + data.toString() + ",event=" + event);
                    // The failure's message is parsed as JSON; a positive status with a non-empty
                    // detail becomes the Handler message's what code, for example status 457 leads
                    // to the phone-error text. A parse failure, a non-Throwable data or a missing
                    // field falls through to an empty message with what 0, which reaches the
                    // default text.
                    try {
                        ((Throwable) data).printStackTrace();
                        JSONObject object = new JSONObject(((Throwable) data).getMessage());
                        String des = object.optString("detail");
                        int status = object.optInt("status");
                        if (status > 0 && !TextUtils.isEmpty(des)) {
                            Message message = Message.obtain();
                            message.obj = des;
                            message.what = status;
                            handler.sendMessage(message);
                            return;
                        }
                    } catch (Exception e) {
                    }
                    handler.sendEmptyMessage(0);
                }
            }
        });

        // 触发操作
        SMSSDK.getVerificationCode(country, phone);
    }

    /**
     * Turns SMS failure codes into user messages; the listed status codes are grouped onto three
     * texts and any other code, including 0, gets the generic one. Each case then stops the
     * countdown and restores the button so a new request can be made.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 462:
                case 467:
                case 472:
                    progressView.failed(getString(R.string.RegisterVC_PhoneMessageFrequently));
                    break;
                case 463:
                case 464:
                case 465:
                case 476:
                case 477:
                case 478:
                    progressView.failed(getString(R.string.RegisterVC_PhoneMessageOvertop));
                    break;
                case 457:
                    progressView.failed(getString(R.string.RegisterVC_PhoneError));
                    break;
                default:
                    progressView.failed(getString(R.string.RegisterVC_PhoneMessageError));
                    break;
            }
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
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.RegisterVC_Title);
    }

    /**
     * Shared click target for the area-code label, the password-visibility icon and the register
     * button, keyed by view id.
     */
    @OnClick({R.id.pwd_visible_iv, R.id.register_sbt, R.id.AreaCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.AreaCode:
                Intent intent = new Intent(context, AreaCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.pwd_visible_iv:
                //切换显示或者不显示密码
                isPwdVisible = !isPwdVisible;
                // The two branches swap the field between masked and visible password input,
                // together with the matching icon.
                if (isPwdVisible) {
                    pwd_visible_iv.setImageResource(R.mipmap.password_hide);
                    pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    pwd_visible_iv.setImageResource(R.mipmap.password_show);
                    pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Moves the cursor back to the end of the text after the input type changes.
                pwdEdt.setSelection(pwdEdt.length());
                break;
            case R.id.register_sbt:
                // Checks run in order and stop at the first failure, so only one message is shown.
                if (phoneNumberEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.RegisterVC_PhoneNumberEmpty));
                    return;
                }
                if (codeEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.RegisterVC_InputVerification));
                    return;
                }
                if (pwdEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.LoginVC_PasswordPlaceHolder));
                    return;
                }
                // Length is taken from the untrimmed text and must be 6 to 16 characters
                // inclusive: 5 fails, 16 passes.
                if (pwdEdt.length() < 6 || pwdEdt.length() > 16) {
                    progressView.failed(getString(R.string.RegisterVC_InputPassword));
                    return;
                }

                // Username and LoginName both take the phone text as typed, while the SMS code is
                // trimmed.
                registerRequestModel.Username = phoneNumberEdt.getText().toString();
                registerRequestModel.LoginName = phoneNumberEdt.getText().toString();
                registerRequestModel.Password = pwdEdt.getText().toString();
                registerRequestModel.SMSCode = codeEdt.getText().toString().trim();
                registerRequestModel.Zone = globalVariablesp.getInt("AreaCode", 86) + "";
                progressView.show();
                getP().register(registerRequestModel);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the SMS handlers here keeps their callbacks from reaching the Handler after the
        // screen is gone.
        super.onDestroy();
        //销毁回调监听接口
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume so an area code stored while another screen was in front shows on
        // return, for example "+86" by default.
        AreaCode.setText("+" + globalVariablesp.getInt("AreaCode", 86));
    }

    /**
     * 请求失败
     */

    public void showError(NetError error) {
        // Any network error shows the same generic failure text.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    /**
     * 请求成功的处理
     */

    public void showData(RegisterReturnModel gankResults) {
        // State 0 means success; any other state shows the server's Message as a failure.
        if (gankResults.State == 0) {
            progressView.success(gankResults.Message).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // Saving happens only after the success animation ends, then result code 100
                    // is set and the screen is popped.
                    globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
                    globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
                    globalVariablesp.putString("pwd", pwdEdt.getText().toString());
                    Intent intent = new Intent();
                    setResult(100, intent);
                    Router.pop(context);
                }
            });
        } else {
            progressView.failed(gankResults.Message);
        }
    }
}
