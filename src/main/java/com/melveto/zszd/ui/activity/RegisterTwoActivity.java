/*
 * Runs one screen that either registers an account or resets a password, by phone number or by
 * email. The "title" string id in the launching intent picks the mode, and the Phone_Tab and
 * Email_Tab clicks set tabMark to pick the channel. Both fields steer every branch of code sending
 * and submitting. Phone codes go through SMSSDK, whose error callback is passed through a Handler
 * that turns status codes into messages and resets the countdown button. Email codes, registration
 * and password reset requests are built into request models and handed to the presenter. Its
 * results come back through the show* methods, which on State 0 store the credentials in
 * SharedPref and close the screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ToastUtils;
import com.melveto.zszd.App;
import com.melveto.zszd.R;
import com.melveto.zszd.model.ChangePasswordNeedSMSCodeModel;
import com.melveto.zszd.model.RegisterEmailRequestModel;
import com.melveto.zszd.model.RegisterRequestModel;
import com.melveto.zszd.model.RegisterReturnModel;
import com.melveto.zszd.model.SendCodeForEmailRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.present.RegisterTwoPresent;
import com.melveto.zszd.view.CountDownButton;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import org.json.JSONObject;

public class RegisterTwoActivity extends XActivity<RegisterTwoPresent> {

    @BindView(R.id.Phone_Tab)
    RelativeLayout Phone_Tab;
    @BindView(R.id.Phone_View)
    View Phone_View;

    @BindView(R.id.Email_Tab)
    RelativeLayout Email_Tab;
    @BindView(R.id.Email_View)
    View Email_View;

    @BindView(R.id.Acount_ImageView)
    ImageView Acount_ImageView;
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

    @BindView(R.id.AreaCode)
    TextView AreaCode;
    @BindView(R.id.view_line1)
    View view_line1;
    @BindView(R.id.register_sbt)
    SuperButton register_sbt;

    /**
     * String resource id taken from the intent's "title" extra. It is compared against
     * RegisterVC_Title and ForgotPasswordVC_Title to choose between registration and password
     * reset, and a value matching neither makes submit do nothing after validation.
     */
    private int titleID;
    /**
     * True while no code countdown is running. The text watcher re-enables the send button only
     * when this is true, so typing during a countdown does not turn it back on. It is cleared when
     * a code is requested and set again when the countdown ends or an SMS error arrives.
     */
    private boolean iScomplete = true;

    private SharedPref globalVariablesp;
    private ProgressView progressView;

    private int tabMark = 1; //区分手机和邮箱查找 1 phone 2 email

    /**
     * Starts false. Each tap on pwd_visible_iv flips it and reapplies the matching icon and input
     * type.
     */
    private boolean isPwdVisible;

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);

        // The intent must carry a valid string resource id under "title", because getString on the
        // default -1 throws Resources.NotFoundException.
        titleID = getIntent().getIntExtra("title", -1);
        register_sbt.setText(getString(titleID));
    }

    @Override
    protected void initListener() {

        phoneNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any non-empty text, whether a phone number or an email, makes the send button
                // usable, but only when no countdown is in progress.
                if (!s.toString().isEmpty()) {
                    if (iScomplete) {
                        SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                        SendBtn.setEnableCountDown(true);
                        SendBtn.setClickable(true);
                    }
                } else {
                    // Clearing the field always greys out and disables the button and restores its
                    // label, even in the middle of a countdown.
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

        // Disabled until the first character is typed, because the watcher only reacts to changes
        // and the field starts empty.
        SendBtn.setEnableCountDown(false);//设置倒计时是否可用
        SendBtn.setClickable(false);//设置是否可以点击
        SendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This check does not trim, so whitespace-only input passes it and is trimmed to
                // an empty string below.
                if (phoneNumberEdt.getText().toString().equals("")) {
                    if (tabMark == 1) {
                        progressView.failed(context.getResources().getString(R.string.RegisterVC_PhoneNumberEmpty));
                    } else if (tabMark == 2) {
                        progressView.failed(context.getResources().getString(R.string.RegisterVC_InputEmail));
                    }

                } else {
                    // Marks a countdown as running before the request is sent, so the text watcher
                    // leaves the button alone until the countdown listener or the SMS error
                    // handler sets this back to true.
                    iScomplete = false;
                    SendBtn.setTextColor(getResources().getColor(R.color.color_edt_gray));
                    String phone = phoneNumberEdt.getText().toString().trim();
                    if (tabMark == 1) {
                        // The zone is the stored AreaCode, or 86 if none is stored, sent as a
                        // decimal string; for example, no stored value gives sendCode("86",
                        // phone).
                        sendCode("" + globalVariablesp.getInt("AreaCode", 86), phone);
                    } else if (tabMark == 2 && titleID == R.string.RegisterVC_Title) {
                        sendEmailCode(phone, 1);
                    } else if (tabMark == 2 && titleID == R.string.ForgotPasswordVC_Title) {
                        sendEmailCode(phone, 3);
                    }
                }

            }
        });

        //倒计时完成后的回调
        SendBtn.setOnCountDownTimerListener(new CountDownButton.OnCountDownTimerListener() {
            @Override
            public void onCountDownTimer() {
                // The countdown has finished, so code requests are allowed again and the watcher
                // may re-enable the button.
                iScomplete = true;
                SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                SendBtn.setText(R.string.RegisterVC_GetVerification);
            }
        });

    }

    /**
     * 获取邮箱验证码 codeType（1注册 3忘记密码）
     */
    public void sendEmailCode(String emailStr, int codeType) {
        SendCodeForEmailRequestModel sendCodeForEmailRequestModel = new SendCodeForEmailRequestModel();
        sendCodeForEmailRequestModel.codeType = codeType;
        sendCodeForEmailRequestModel.LoginName = emailStr;
        // Only builds the request; the outcome is reported later through showCodeData or
        // showError.
        getP().sendCodeForEmail(sendCodeForEmailRequestModel);
    }

    //短信验证码发送失败的提示
    private Handler handler = new Handler() {
        // Receives SMSSDK failures posted from sendCode. msg.what carries the SDK status, or 0
        // when the error could not be parsed, and 0 falls through to the generic message.
        @Override
        public void handleMessage(Message msg) {
            int status = msg.what;
            // Status codes are grouped into three specific messages by the exact values listed,
            // and any other code gets RegisterVC_PhoneMessageError.
            if (status == 462 || status == 467 || status == 472) {
                progressView.failed(getString(R.string.RegisterVC_PhoneMessageFrequently));
            } else if (status == 463 || status == 464 || status == 465 || status == 476
                    || status == 477 || status == 478) {
                progressView.failed(getString(R.string.RegisterVC_PhoneMessageOvertop));
            } else if (status == 457) {
                progressView.failed(getString(R.string.RegisterVC_PhoneError));
            } else {
                progressView.failed(getString(R.string.RegisterVC_PhoneMessageError));
            }


            // On any SMS failure the countdown is cancelled and the button is restored, so the
            // user can request a code again at once.
            iScomplete = true;
            SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
            SendBtn.setText(R.string.RegisterVC_GetVerification);
            SendBtn.removeCountDown();
        }

    };

    /**
     * Asks SMSSDK for a verification code for the given zone and number. Clearing all event
     * handlers first means only one callback is ever registered, however many times the button is
     * pressed.
     */
    public void sendCode(String country, String phone) {
        // 注册一个事件回调辅助处理，此回调处理事件异步返回。
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // A result of -1 is only logged; just result 0 is treated as an error and passed
                // on.
                if (result == -1) {
                    Log.i("RegisterActivity", "result=" + result);
                } else if (result == 0) {
                    Log.i("RegisterActivity", "result=" + result + ",data=" + data.toString() + ",event=" + event);
                    // 处理错误的结果
                    try {
                        // For error results the data is taken to be a Throwable whose message is
                        // JSON with "status" and "detail". A cast or parse failure lands in the
                        // catch and posts status 0.
                        Throwable throwable = (Throwable) data;
                        throwable.printStackTrace();
                        JSONObject object = new JSONObject(throwable.getMessage());
                        String des = object.optString("detail");//错误描述
                        int status = object.optInt("status");//错误代码
                        // An error is reported only when both a positive status and a non-empty
                        // detail are present. Otherwise nothing is posted and the countdown keeps
                        // running.
                        if (status > 0 && !TextUtils.isEmpty(des)) {
                            Message message = Message.obtain();
                            message.obj = des;
                            message.what = status;
                            handler.sendMessage(message);
                        }

                    } catch (Exception e) {
                        // Posting through the handler runs the message mapping and button reset on
                        // the handler's thread, not in the SDK callback.
                        handler.sendEmptyMessage(0);
                    }
                }

            }
        });

        SMSSDK.getVerificationCode(country, phone);

    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_two;
    }

    @Override
    public RegisterTwoPresent newP() {
        return new RegisterTwoPresent();
    }

    @Override
    protected String setToolbarTitle() {
        // Reads the same "title" extra as init; here the default is 0, not -1.
        return getString(getIntent().getIntExtra("title", 0));
    }


    /**
     * Handles taps on the two tabs, the submit button, the password eye icon and the area code
     * label. The wiring is done by the generated view binding.
     */
    @OnClick({R.id.Phone_Tab, R.id.Email_Tab, R.id.register_sbt, R.id.pwd_visible_iv, R.id.AreaCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Phone_Tab:
                // The phone tab shows the area code and its divider and switches the shared input
                // field to phone input.
                tabMark = 1;
                Phone_View.setVisibility(View.VISIBLE);
                Email_View.setVisibility(View.INVISIBLE);
                Acount_ImageView.setImageResource(R.mipmap.register_phone);
                AreaCode.setVisibility(View.VISIBLE);
                view_line1.setVisibility(View.VISIBLE);
                phoneNumberEdt.setInputType(InputType.TYPE_CLASS_PHONE);
                phoneNumberEdt.setHint(R.string.RegisterVC_InputPhoneNumber);
                break;
            case R.id.Email_Tab:
                // The email tab reuses the same EditText for the address, hiding the area code and
                // switching the field to email text input.
                tabMark = 2;
                Phone_View.setVisibility(View.INVISIBLE);
                Email_View.setVisibility(View.VISIBLE);
                Acount_ImageView.setImageResource(R.mipmap.register_email);
                AreaCode.setVisibility(View.GONE);
                view_line1.setVisibility(View.GONE);
                phoneNumberEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                phoneNumberEdt.setHint(R.string.RegisterVC_InputEmail);
                break;
            case R.id.register_sbt:
                // Validation runs in a fixed order: account, code, password present, then password
                // length. The first failure shows its message and stops.
                if (phoneNumberEdt.getText().toString().trim().isEmpty()) {
                    if (tabMark == 1)
                        progressView.failed(context.getResources().getString(R.string.RegisterVC_PhoneNumberEmpty));
                    else if (tabMark == 2)
                        progressView.failed(context.getResources().getString(R.string.RegisterVC_InputEmail));
                } else if (codeEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.RegisterVC_InputVerification));
                } else if (pwdEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.LoginVC_PasswordPlaceHolder));
                }else if (pwdEdt.length() < 6 || pwdEdt.length() > 16){
                    progressView.failed(getString(R.string.RegisterVC_InputPassword));
                }
                else if (titleID == R.string.RegisterVC_Title) {
                    register();
                } else if (titleID == R.string.ForgotPasswordVC_Title) {
                    findPassword();
                }
                break;
            case R.id.pwd_visible_iv:
                // Flipping the flag changes both the icon and the input variation, so the icon and
                // the field's masking always change together.
                isPwdVisible = !isPwdVisible;
                if (isPwdVisible) {
                    pwd_visible_iv.setImageResource(R.mipmap.password_hide);
                    pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    pwd_visible_iv.setImageResource(R.mipmap.password_show);
                    pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor back at the end of the password after the input type has been
                // replaced.
                pwdEdt.setSelection(pwdEdt.length());

                break;
            case R.id.AreaCode:
                Intent intent = new Intent(context, AreaCodeActivity.class);
                startActivity(intent);
                break;
        }

    }

    //注册
    public void register() {
        // The phone branch sends the raw field text as both Username and LoginName, plus the
        // stored AreaCode as Zone. The email branch sends codeType 1 and no zone.
        if (tabMark == 1) {
            RegisterRequestModel registerRequestModel = new RegisterRequestModel();
            registerRequestModel.Username = phoneNumberEdt.getText().toString();
            registerRequestModel.LoginName = phoneNumberEdt.getText().toString();
            registerRequestModel.Password = pwdEdt.getText().toString();
            registerRequestModel.SMSCode = codeEdt.getText().toString().trim();
            registerRequestModel.Zone = "" + globalVariablesp.getInt("AreaCode", 86);

            // The progress view stays up until a show* callback hides it or shows a failure.
            progressView.show();
            getP().registerPhone(registerRequestModel);
        } else {
            RegisterEmailRequestModel registerEmailRequestModel = new RegisterEmailRequestModel();
            registerEmailRequestModel.Username = phoneNumberEdt.getText().toString();
            registerEmailRequestModel.LoginName = phoneNumberEdt.getText().toString();
            registerEmailRequestModel.Password = pwdEdt.getText().toString();
            registerEmailRequestModel.SMSCode = codeEdt.getText().toString().trim();
            registerEmailRequestModel.codeType = 1;

            progressView.show();
            getP().registerEmail(registerEmailRequestModel);
        }
    }

    //忘记密码
    public void findPassword() {
        // The phone reset sends LoginName, NewPass, the SMS code and Zone. Unlike the other
        // requests, this SMS code is not trimmed.
        if (tabMark == 1) {
            ChangePasswordNeedSMSCodeModel changePasswordNeedSMSCodeModel = new ChangePasswordNeedSMSCodeModel();
            changePasswordNeedSMSCodeModel.LoginName = phoneNumberEdt.getText().toString();
            changePasswordNeedSMSCodeModel.NewPass = pwdEdt.getText().toString();
            changePasswordNeedSMSCodeModel.SMSCode = codeEdt.getText().toString();
            changePasswordNeedSMSCodeModel.Zone = "" + globalVariablesp.getInt("AreaCode", 86);

            progressView.show();
            getP().forgotPwdPhone(changePasswordNeedSMSCodeModel);
        } else {
            // The email reset sends the new password as both Password and NewPass, with codeType 3
            // to match the code requested for password recovery.
            RegisterEmailRequestModel registerEmailRequestModel = new RegisterEmailRequestModel();
            registerEmailRequestModel.Username = phoneNumberEdt.getText().toString();
            registerEmailRequestModel.LoginName = phoneNumberEdt.getText().toString();
            registerEmailRequestModel.Password = pwdEdt.getText().toString();
            registerEmailRequestModel.NewPass = pwdEdt.getText().toString();
            registerEmailRequestModel.SMSCode = codeEdt.getText().toString().trim();
            registerEmailRequestModel.codeType = 3;
            progressView.show();
            getP().forgotPwdEmail(registerEmailRequestModel);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册一个事件回调
        SMSSDK.unregisterAllEventHandler();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so an AreaCode value stored while another screen was in
        // front, for example AreaCodeActivity, shows here. The default is "+86".
        AreaCode.setText("+" + globalVariablesp.getInt("AreaCode", 86));
    }

    //网络错误
    public void showError(NetError error) {
        // Every network error shows the same generic message, whatever the NetError holds.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    //注册结果
    public void showData(RegisterReturnModel gankResults) {
        // State 0 means success. The trimmed account and the untrimmed password are stored in
        // SharedPref before the screen is closed.
        if (gankResults.State == 0) {
            progressView.hide();
            ToastUtils.showShort(gankResults.Message);

            globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("pwd", pwdEdt.getText().toString());

            // This path closes the screen without calling setResult, unlike the email and reset
            // handlers, which set result code 100.
            Router.pop(context);
        } else {
            progressView.failed(gankResults.Message);
        }
    }

    //找回密码
    public void showForgotPwdData(StateModel gankResults) {
        if (gankResults.State == 0) {
            progressView.hide();
            ToastUtils.showShort(gankResults.Message);

            globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("pwd", pwdEdt.getText().toString());
            // After a phone password reset, JPush is stopped before the result is returned and the
            // screen is closed.
            App.getInstance().stopJPush();

            Intent intent = new Intent();
            // Result code 100 with an empty intent tells the calling screen that the operation
            // succeeded.
            setResult(100, intent);

            Router.pop(context);


        } else {
            progressView.failed(gankResults.Message);
        }
    }

    //邮箱注册
    public void showRegisterEmailData(StateModel gankResults) {
        if (gankResults.State == 0) {
            progressView.hide();
            ToastUtils.showShort(gankResults.Message);

            globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("pwd", pwdEdt.getText().toString());

            Intent intent = new Intent();
            setResult(100, intent);

            Router.pop(context);


        } else {
            progressView.failed(gankResults.Message);
        }
    }

    //邮箱找回密码
    public void showForgotPwdEmailData(StateModel gankResults) {
        if (gankResults.State == 0) {
            progressView.hide();
            ToastUtils.showShort(gankResults.Message);
            App.getInstance().stopJPush();

            globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("pwd", pwdEdt.getText().toString());

            Intent intent = new Intent();
            setResult(100, intent);

            Router.pop(context);


        } else {
            progressView.failed(gankResults.Message);
        }
    }

    //获取验证码
    public void showCodeData(StateModel gankResults) {
        // Reports the email code request outcome. It does not touch the countdown state, so a
        // failure here leaves the button disabled until the countdown ends.
        if (gankResults.State == 0) {
            progressView.success(gankResults.Message);
        } else {
            progressView.failed(gankResults.Message);
        }
    }


}
