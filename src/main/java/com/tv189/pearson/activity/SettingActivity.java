/*
 * Builds the settings screen: onCreate binds views, loads the cache size, fills the three version
 * labels and starts a silent update check. After that, onClick routes taps to language editing,
 * cache clearing, logout, closing and a user-requested update check. The version labels draw on
 * shared preferences, the installed version name, and a JSON config file on external storage read
 * through getAppVersion. userRequest is created in loadCacheSize and used later by logout, so the
 * call order in onCreate matters. A granted storage-permission result repeats the update check as
 * if the user had asked for it.
 */
package com.tv189.pearson.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.beans.Html5InfoEntity;
import com.tv189.education.user.config.ParamKeys;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.update.UpdateChecker;
import com.tv189.education.user.task.CacheClearTask;
import com.tv189.education.user.util.FileUtils;
import com.tv189.education.user.util.NetworkUtils;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.education.user.util.VersionUtils;
import com.tv189.pearson.lew.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView returnImge;
    private RelativeLayout languageLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout userBackLayout;
    private Button logoutButton;
    private TextView languageText;
    private TextView cacheCountText;
    private String cacheSize;
    private ApiService userRequest;
    /**
     * Opened in onCreate from the private "session_table" file; nothing else in this class reads
     * or writes it.
     */
    SharedPreferences sessionPreferences;

    private RelativeLayout versionCheckLayout;
    private TextView serviceVersionText;
    private TextView localVersionText;
    private TextView html5VersionText;

    /**
     * Created on the first check that has a network connection and reused for later checks.
     */
    private UpdateChecker versionChecker;

    /**
     * Builds the path by plain concatenation of the external storage root, dirName and the config
     * file name, so dirName must supply its own leading and trailing slashes. Returns the version
     * field of the parsed InfoBean, or null when the file is missing, empty or parses to null.
     */
    public static String getAppVersion(String dirName) {
        String projectConfigPath = Environment.getExternalStorageDirectory()
                .getPath() + dirName + ParamKeys.configFileName;
        String projectConfigJson = null;
        if (FileUtils.isFileExist(projectConfigPath)) {
            projectConfigJson = FileUtils.readFile(projectConfigPath, "UTF-8")
                    .toString();
        }
        Html5InfoEntity.InfoBean infoBean = null;
        if (!TextUtils.isEmpty(projectConfigJson) && projectConfigJson != null) {
            infoBean = new Gson().fromJson(projectConfigJson, Html5InfoEntity.InfoBean.class);
        }
        if (infoBean != null) {
            return infoBean.getVersion();
        }
        return null;
    }

    /**
     * isUserRequested is passed through to the checker. Without a connection no check runs and a
     * long toast is shown instead. Any exception raised here is printed and swallowed.
     */
    private void checkVersion(boolean isUserRequested) {
        try {
            if (NetworkUtils.isNetworkConnected(this)) {
                if (versionChecker == null) {
                    versionChecker = UpdateChecker.getInstance(this);
                }
                versionChecker.checkVersion(this, isUserRequested);
            } else {
                Toast.makeText(this, R.string.not_available_network_hint,
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is also where userRequest is created, so logout depends on this method having run
     * first. cacheSize starts as "0B" and keeps that value if getCacheSize throws, and in that
     * case the label is left unset.
     */
    private void loadCacheSize() {
        userRequest = new ApiService();
        new CacheClearTask(this);
        cacheSize = "0B";
        try {
            cacheSize = CacheClearTask.getCacheSize();
            cacheCountText.setText(String.format(getString(R.string.current_cache), cacheSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVersionInfo() {
        returnImge.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        userBackLayout.setOnClickListener(this);
        versionCheckLayout.setOnClickListener(this);
        localVersionText.setText("当前版本:" + VersionUtils.getVersionName(this));
        if (!TextUtils.isEmpty(UserPrefs.getInstance(this).getString(
                "server_version", "0.0.0"))) {
            serviceVersionText
                    .setText("最新版本"
                            + UserPrefs.getInstance(this).getString(
                            "server_version", "0.0.0"));
        } else {
            serviceVersionText.setText("当前为最新版本");
        }
        String hiddenVersion = getAppVersion(ParamKeys.hiddenLewDir);
        if (!TextUtils.isEmpty(hiddenVersion)) {
            html5VersionText.setText("当前版本" + hiddenVersion);
        } else {
            html5VersionText.setText("当前版本1.0.0.0");
        }

    }

    private void bindViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        returnImge = (ImageView) findViewById(R.id.iv_return);
        returnImge.setImageResource(R.drawable.date_select_arrow_left);
        languageLayout = (RelativeLayout) findViewById(R.id.rl_language);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
        userBackLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
        languageText = (TextView) findViewById(R.id.tv_language);
        cacheCountText = (TextView) findViewById(R.id.tv_count_cache);
        logoutButton = (Button) findViewById(R.id.setting_logout_btn);
        versionCheckLayout = (RelativeLayout) findViewById(R.id.version_check_layout);
        serviceVersionText = (TextView) findViewById(R.id.tv_version_check_service_numb);
        localVersionText = (TextView) findViewById(R.id.tv_version_check_local_numb);
        html5VersionText = (TextView) findViewById(R.id.tv_html5_version_numb);
    }

    /**
     * Sends the stored token to the logout API with a LogoutCallback. When no token is stored,
     * nothing is sent.
     */
    private void logout() {
        String currentToken = UserPrefs.getInstance(this).getString(
                "token", "");
        if (!TextUtils.isEmpty(currentToken)) {
            userRequest.logout(currentToken, new LogoutCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_language:
                // Passes the shown language text as self_info, together with the flag value "语言"
                // (language), to the editing screen.
                String language = languageText.getText().toString().trim();
                Intent languageIntent = new Intent(this, ModifyInfoAndSettingActivity.class);
                languageIntent.putExtra("flag", "语言");
                languageIntent.putExtra("self_info", language);
                startActivity(languageIntent);
                break;
            case R.id.iv_return:
                this.finish();
                break;
            case R.id.user_back_layout:
                finish();
                break;
            case R.id.clear_cache_layout:
                // The task runs on the thread pool, while the label is set to 0B at once without
                // waiting for the task to finish.
                new CacheClearTask(SettingActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                cacheSize = "0B";
                cacheCountText.setText(String.format(getString(R.string.current_cache), cacheSize));
                break;
            case R.id.setting_logout_btn:
                this.logout();
                break;
            case R.id.version_check_layout:
                // Starts a user-requested check, then picks the label and toast from the
                // preferences as they stand when the click is handled. A non-empty server_version
                // is shown, with an up-to-date toast only if is_latest_version is true. An empty
                // one shows the up-to-date text and toast.
                checkVersion(true);
                if (!TextUtils
                        .isEmpty(UserPrefs.getInstance(this)
                                .getString("server_version", "0.0.0"))) {
                    if (UserPrefs.getInstance(this).getBoolean(
                            "is_latest_version", false)) {
                        ToastUtils.showToast(this, "当前为最新版本");
                    }
                    serviceVersionText
                            .setText("最新版本"
                                    + UserPrefs
                                    .getInstance(this)
                                    .getString(
                                            "server_version",
                                            "0.0.0")
                            );

                } else {
                    serviceVersionText.setText("当前为最新版本");
                    ToastUtils.showToast(this, "当前为最新版本");
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        sessionPreferences = getSharedPreferences("session_table", Context.MODE_PRIVATE);
        // bindViews has to come before loadCacheSize and initVersionInfo, because both write into
        // the views it looks up. checkVersion(false) runs last as the background check.
        bindViews();
        loadCacheSize();
        initVersionInfo();
        checkVersion(false);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays
        if (permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Only the first permission and the first result are examined; a grant reruns the
            // check as user-requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkVersion(true);
            }
        }
    }
}
