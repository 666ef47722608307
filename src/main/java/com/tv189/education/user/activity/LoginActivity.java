/*
 * Login screen offering phone-and-password login, phone-and-SMS-code login, and WeChat or QQ
 * authorization. onCreate binds views first. initData then creates the ApiService, creates a
 * shared Volley queue if none exists and prefills the saved account. Clicks are then routed to
 * onClick. The mode tabs switch userType and which input row is visible, and login() validates the
 * fields for that mode before handing the request to ApiService with a LoginInfoCallback.
 * Forget-password and register screens start with request code 1000, and an OK result from them
 * closes this screen.
 */
package com.tv189.education.user.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.tv189.education.user.R;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.config.AppContext;
import com.tv189.education.user.update.RequestQueueManager;
import com.tv189.education.user.util.PhoneUtils;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginActivity extends UserBaseActivity implements View.OnClickListener {

    TextView loginTv;
    private TextView registerTv, forgetPwdTv, passwordLoginTv, verifyLoginTv;
    private Button wechatBtn, qqBtn;
    private EditText phoneInput, pwdInput, verifyInput;
    private String userType = "01";// 01账号密码登录，05验证码登录
    private LinearLayout passwordLayout, verifyLayout;

    /**
     * Starts UMeng authorization for the chosen platform; the outcome reaches authListener once
     * onActivityResult forwards results to UMShareAPI.
     */
    private void startOauth(SHARE_MEDIA platform) {
        UMShareAPI.get(this).doOauthVerify(this, platform, authListener);
    }

    /**
     * Both listeners are built at construction time, before onCreate, and each holds a reference
     * to this activity.
     */
    UMAuthListener authListener = new ThirdLoginAuthListener(this);
    UMAuthListener authCallback = new ThirdLoginUserInfoListener(this);

    ProgressDialog progressDialog;

    /**
     * Sends an extended user-info request with the given userType, password, account, verify code
     * and extra code, plus fixed "01" values in two other slots; a LoginResultCallback bound to
     * this activity handles the result.
     */
    final void sendLogin(String accountNo, String password, String verifyCode, String userType, String code) {
        accountApi.requestUserInfoExtended(userType, "01", password, accountNo, verifyCode, code, "01", new LoginResultCallback(this));
    }

    /**
     * Must run before initData and bindClickListeners, which both dereference the view fields set
     * here.
     */
    private void bindViews() {
        registerTv = (TextView) findViewById(R.id.login_register_tv);
        loginTv = (TextView) findViewById(R.id.login_tv);
        passwordLoginTv = (TextView) findViewById(R.id.passeord_login);
        verifyLoginTv = (TextView) findViewById(R.id.verify_login);
        forgetPwdTv = (TextView) findViewById(R.id.login_forget_password_tv);
        forgetPwdTv = (TextView) findViewById(R.id.login_forget_password_tv);
        phoneInput = (EditText) findViewById(R.id.login_phone_input);
        verifyInput = (EditText) findViewById(R.id.vertify_pwd);
        pwdInput = (EditText) findViewById(R.id.login_pwd_input);
        wechatBtn = (Button) findViewById(R.id.login_wechat_btn);
        qqBtn = (Button) findViewById(R.id.login_tecentQQBtn);
        smsCodeBtn = (Button) findViewById(R.id.get_smscode_btn);
        passwordLayout = (LinearLayout) findViewById(R.id.password_layout);
        verifyLayout = (LinearLayout) findViewById(R.id.vertify_edit);
    }

    ApiService accountApi;

    private void initData() {
        accountApi = new ApiService();
        progressDialog = new ProgressDialog(this);

        // The Volley queue lives in the process-wide RequestQueueManager; one is created only when
        // none is set, so later visits reuse the same queue.
        if (RequestQueueManager.getInstance().getRequestQueue() == null) {
            RequestQueueManager.getInstance().setRequestQueue(Volley.newRequestQueue(this));
        }

        // Prefills the phone field from the value saved under "accountNo"; an empty saved value
        // leaves the field as inflated.
        String saveAccount = UserPrefs.getInstance(this).getString("accountNo", "");
        if (!TextUtils.isEmpty(saveAccount)) {
            phoneInput.setText(saveAccount);
        }
    }

    private void bindClickListeners() {
        registerTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
        wechatBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);
        passwordLoginTv.setOnClickListener(this);
        verifyLoginTv.setOnClickListener(this);
        smsCodeBtn.setOnClickListener(this);
    }

    Button smsCodeBtn;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    /**
     * Counts down 60000 ms in 1000 ms steps, about 60 ticks, and replaces any earlier timer
     * reference held in the field.
     */
    final void startCountdown() {
        countDownTimer = new LoginCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
    }

    /**
     * Needs a non-empty phone that passes PhoneUtils.isMobileNumber, then calls requestRegister
     * with only the phone and "01" filled in; LoginAccountListener gets the result along with the
     * phone. An empty field and a malformed number each get their own toast.
     */
    private void requestSmsCode() {
        String phone = phoneInput.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (PhoneUtils.isMobileNumber(phone)) {
                LoginAccountListener loginAccountListener = new LoginAccountListener(this, phone);// 获取验证码
                accountApi.requestRegister("", "", phone, "", "", "", "01", loginAccountListener);
            } else {
                ToastUtils.showToast(this, "请填写一个正确的手机号！");
            }
        } else {
            ToastUtils.showToast(this, "请填写手机号！");
        }
    }

    private void login() {
        String phone = phoneInput.getText().toString();
        String pwd = pwdInput.getText().toString();
        String verifycode = verifyInput.getText().toString();
        // Passes if the phone is filled and the field of the current mode holds text; the toast
        // wording follows the current mode.
        if (TextUtils.isEmpty(phone) || ("05".equals(userType) ? TextUtils.isEmpty(verifycode) : TextUtils.isEmpty(pwd))) {
            if ("01".equals(userType))
                ToastUtils.showToast(this, getString(R.string.empty_pwd_name_toast));
            else if ("05".equals(userType))
                ToastUtils.showToast(this, getString(R.string.empty_authcode_name_toast));

            return;
        }

        // Runs only after the emptiness check, so an empty phone never reaches isMobileNumber.
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showToast(this, getString(R.string.error_phonenum_toast));
            return;
        }

        // Password format is enforced outside mode "05" only; in SMS mode whatever is in the
        // password field passes.
        if (!isValidPassword(pwd) && !"05".equals(userType)) {
            ToastUtils.showToast(this, getString(R.string.setting_pwd_remind));
            return;
        }

        // The password and the verify code are both sent in every mode, together with the current
        // userType.
        accountApi.login(phone, pwd, userType, "01", verifycode, "01", new LoginInfoCallback(this));
    }

    /**
     * Whole-string match of six or more letters, digits or underscores: "abc_12" passes, "abc12"
     * (five characters) and "abc-123" (hyphen) fail. A null argument would throw.
     */
    public boolean isValidPassword(String password) {
        String regStr = "[a-zA-Z_0-9]{6,}";
        if (password.matches(regStr)) {
            return true;
        }
        return false;
    }

    /**
     * Set by the first back press; onResume clears it so returning to this screen starts the
     * two-press sequence over.
     */
    boolean backPressed = false;
    private Runnable resetBackPressed= new LoginPwdResetRunnable(this);
    private Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        backPressed = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so WeChat or QQ authorization can complete; this
        // happens before the request-code check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is shared by the forget-password and register screens; an OK result
        // from either one closes login.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Second press: cancels the pending reset and opens the home screen in a new task; this
        // activity is not finished.
        if (backPressed) {
            handler.removeCallbacks(resetBackPressed);
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            this.startActivity(home);
            AppContext.onEvent("printLog");
        } else {
            // First press: sets the flag, shows the warning toast and schedules resetBackPressed
            // to run after 1000 ms.
            backPressed = true;
            ToastUtils.showToast(this, "再按一次返回键退出应用");
            handler.postDelayed(resetBackPressed, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_forget_password_tv) {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 1000);
        } else if (id == R.id.login_register_tv) {
            Intent register = new Intent(LoginActivity.this, SelectUserType.class);
            startActivityForResult(register, 1000);
        } else if (id == R.id.login_tv) {
            login();
        } else if (id == R.id.user_back_layout) {
            finish();
        } else if (id == R.id.login_wechat_btn) {
            startOauth(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.login_tecentQQBtn) {
            startOauth(SHARE_MEDIA.QQ);
        } else if (id == R.id.passeord_login) {
            // Password mode shows the password row and the forgot-password link, highlights this
            // tab and sets userType to "01", which login() uses to choose its checks.
            passwordLayout.setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.GONE);
            forgetPwdTv.setVisibility(View.VISIBLE);
            verifyLoginTv.setTextColor(getResources().getColor(R.color.phone_login_no));
            passwordLoginTv.setTextColor(getResources().getColor(R.color.user_white));
            userType = "01";
        } else if (id == R.id.verify_login) {
            // SMS mode hides the password row and the forgot-password link and sets userType to
            // "05", so login() checks the verify code instead of the password.
            passwordLoginTv.setTextColor(getResources().getColor(R.color.phone_login_no));
            verifyLoginTv.setTextColor(getResources().getColor(R.color.user_white));
            passwordLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
            forgetPwdTv.setVisibility(View.GONE);
            userType = "05";
        } else if (id == R.id.get_smscode_btn) {
            requestSmsCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews();
        initData();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after startCountdown has run; cancelling it stops ticks from
        // reaching a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Releases the UMShareAPI resources held for this activity.
        UMShareAPI.get(this).release();
    }
}
