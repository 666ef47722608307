/*
 * Shows the signed-in user's profile and lets them change nickname, gender, school and avatar.
 * onCreate looks up views, then builds dialogs, then binds clicks, and asks for the camera
 * permission. onResume reloads the cached user and, when a token is stored, asks ApiService for
 * fresh info. Taps open AlertView dialogs, and onItemClick turns a choice into an updateUserInfo
 * call; its UpdateCheckCallback reloads the profile on success. Avatar changes come from the
 * camera (request 200) or the gallery (request 2), and onActivityResult shrinks, rotates and saves
 * the image before uploadHeadImg sends it with the shared token.
 */
package com.tv189.education.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv189.education.user.R;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.config.ParamKeys;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.BitmapUtils;
import com.tv189.education.user.util.StoragePathHelper;
import com.tv189.education.user.util.StringUtils;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UriUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.education.user.views.CircleImageView;
import com.tv189.education.user.views.alertview.AlertDismissListener;
import com.tv189.education.user.views.alertview.AlertItemClickListener;
import com.tv189.education.user.views.alertview.AlertView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is the click listener for its views and the dismiss and item-click listener for
 * every dialog, so onItemClick tells the dialogs apart by reference.
 */
public class UpdateUserInfoActivity extends UserBaseActivity implements View.OnClickListener, AlertDismissListener, AlertItemClickListener {
    // 定义标题栏关键部件
    private TextView titleText;
    private RelativeLayout backLayout;
    // 头像显示框
    private CircleImageView headImg;
    private TextView headImgTipText;
    // 用户基本信息项
    private TextView nameText, genderText, schoolText;
    private TextView gradeText, classText;
    private RelativeLayout nameLayout, genderLayout, schoolLayout, gradeLayout, classLayout;
    // 弹出对话框项
    private AlertView headImgDialog, genderDialog, gradeDialog;
    /**
     * Both text-entry dialogs host an inflated alertext_form view; onDismiss and onItemClick reset
     * both of their bottom margins to 0.
     */
    AlertView nameDialog, schoolDialog;
    EditText nameEdit;
    private EditText schoolEdit;

    private ApiService userService;
    /**
     * The focus listeners use this to open the keyboard after a delay, and the dialog callbacks
     * use it to close the keyboard.
     */
    InputMethodManager inputMethodManager;

    // 定义服务器返回的用户信息
    UserInfoBeans.UserBean userBean = null;
    /**
     * Empty until checkLoginAndLoad reads it from UserPrefs; every update and upload request sends
     * this value.
     */
    private String token = "";
    /**
     * Set by takePhoto to the file the camera writes to, and read back when request 200 returns.
     */
    private String photoPath;
    private StoragePathHelper pathHelper;
    private static String[] cameraPermissions = new String[] {Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);

        // Views are looked up first because initDialogs writes the title into titleText.
        initViews();

        initDialogs();

        bindClickListeners();

        // Asks for the camera at creation when it is not yet granted, with request code 0x02.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, cameraPermissions, 0x02);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, including after returning from the camera or gallery;
        // checkLoginAndLoad then queries the server again.
        userBean = UserPrefs.getInstance(this).loadUser();
        checkLoginAndLoad();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
        titleText = (TextView) findViewById(R.id.user_tv_title);

        headImg = (CircleImageView) findViewById(R.id.userinfo_user_headimg);
        headImgTipText = (TextView) findViewById(R.id.userinfo_user_headimg_tv);

        nameText = (TextView) findViewById(R.id.userinfo_name_second_tv);
        genderText = (TextView) findViewById(R.id.userinfo_gender_second_tv);
        schoolText = (TextView) findViewById(R.id.userinfo_school_second_tv);

        gradeText = (TextView) findViewById(R.id.userinfo_grade_second_tv);
        classText = (TextView) findViewById(R.id.userinfo_class_second_tv);

        nameLayout = (RelativeLayout) findViewById(R.id.userinfo_newlayout_nameLayout);
        genderLayout = (RelativeLayout) findViewById(R.id.userinfo_newlayout_mygender);
        schoolLayout = (RelativeLayout) findViewById(R.id.userinfo_newlayout_shool);

        gradeLayout = (RelativeLayout) findViewById(R.id.userinfo_newlayout_grade);
        classLayout = (RelativeLayout) findViewById(R.id.userinfo_newlayout_class);
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);

        headImg.setOnClickListener(this);
        nameLayout.setOnClickListener(this);

        genderLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);

        gradeLayout.setOnClickListener(this);
        classLayout.setOnClickListener(this);
    }

    /**
     * Builds five AlertViews. Each uses this activity as item-click and dismiss listener and
     * closes on an outside touch.
     */
    private void initDialogs() {
        // userBean is first read here, before onResume, so it exists as soon as the activity is
        // created.
        userBean = UserPrefs.getInstance(UpdateUserInfoActivity.this).loadUser();
        titleText.setText(getString(R.string.modify_userinfo));
        userService = new ApiService();
        pathHelper = new StoragePathHelper();
        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // 修改头像
        headImgDialog = new AlertView(getString(R.string.modify_user_headimg), null, null,
                new String[]{getString(R.string.take_picture), getString(R.string.photo_album),
                getString(R.string.cancel)}, null, this, AlertView.AlertStyle.Alert, this).setCancelableOnTouch(true).setDismissListener(this);
        // 姓名文本编辑框
        nameDialog = new AlertView(getString(R.string.modify_user_name), null, null, null,
                new String[] {getString(R.string.cancel), getString(R.string.confirm)},
                this, AlertView.AlertStyle.Alert, this).setCancelableOnTouch(true).setDismissListener(this);
        ViewGroup nameGroup = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        nameEdit = (EditText)nameGroup.findViewById(R.id.etName);
        // The watcher filters the name while typing; the focus listener opens the keyboard 500 ms
        // after the field gains focus.
        nameEdit.addTextChangedListener(new UpdateNameWatcher(this));
        nameEdit.setOnFocusChangeListener(new UpdateNameFocusListener(this));
        nameDialog.addCustomView(nameGroup);
        // 性别对话框
        genderDialog = new AlertView(getString(R.string.modify_user_gender), null, null,
                new String[]{getString(R.string.sex_man), getString(R.string.sex_woman), getString(R.string.cancel)},
                null, this, AlertView.AlertStyle.Alert, this).setCancelableOnTouch(true).setDismissListener(this);
        // 学校名称框
        schoolDialog = new AlertView(getString(R.string.modify_schoolname), null, null, null,
                new String[] {getString(R.string.cancel), getString(R.string.confirm)},
                this, AlertView.AlertStyle.Alert, this).setCancelableOnTouch(true).setDismissListener(this);
        ViewGroup schoolGroup = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        schoolEdit = (EditText)schoolGroup.findViewById(R.id.etName);
        // The school field reuses the same layout and id as the name field but gets no text
        // watcher, so its input is not filtered while typing.
        schoolEdit.setHint(R.string.alertview_schollname_hint);
        schoolEdit.setOnFocusChangeListener(new UpdateAvatarFocusListener(this));
        schoolDialog.addCustomView(schoolGroup);
        // 年级对话框
        gradeDialog = new AlertView(getString(R.string.modify_gradename), null, null, null,
                new String[] {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"}, this,
                AlertView.AlertStyle.Alert, this).setCancelableOnTouch(true).setDismissListener(this);
    }

    // 本地没有token时让用户重新登录，否则请求用户信息
    final void checkLoginAndLoad() {
        // The token is read again on each call. If it has been cleared, the next resume or
        // successful update sends the user to LoginActivity.
        token = UserPrefs.getInstance(this).getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            userService.requestUserInfoByKey(token, new UpdateUserInfoCallback(this));
        } else {
            ToastUtils.showToast(UpdateUserInfoActivity.this, "请重新登陆");
            // This activity stays on the back stack beneath the login screen.
            startActivity(new Intent(UpdateUserInfoActivity.this, LoginActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 顶部返回按钮直接响应并关闭该界面
        if (id == R.id.user_back_layout) {
            // An empty nickname label counts as an unfinished profile: the stored token is wiped
            // and the result is -1, the value of Activity.RESULT_OK.
            if (TextUtils.isEmpty(nameText.getText().toString())) {
                UserPrefs.getInstance(this).saveString("token", "");
                setResult(-1);
            } else {
                // 从注册流程进入时返回结果1
                if (getIntent().getBooleanExtra("register_switch", false)) {
                    setResult(1);
                }
            }
            // When a name is set and the register_switch extra is absent, no result is set, so the
            // caller gets the default RESULT_CANCELED.
            finish();
        } else {
            // 弹出对应的对话框
            if (id == R.id.userinfo_user_headimg) {
                headImgDialog.show();
            } else if (id == R.id.userinfo_newlayout_mygender) {
                genderDialog.show();
            } else if (id == R.id.userinfo_newlayout_nameLayout) {
                nameDialog.show();
            } else if (id == R.id.userinfo_newlayout_shool) {
                schoolDialog.show();
            } else if (id == R.id.userinfo_newlayout_grade) {
                gradeDialog.show();
            } else if (id == R.id.userinfo_newlayout_class) {

            }
        }
    }

    @Override
    public void onDismiss(Object object) {
        // 隐藏输入法键盘
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        // Both fields are cleared whichever dialog closed, since one listener serves all dialogs.
        inputMethodManager.hideSoftInputFromWindow(schoolEdit.getWindowToken(), 0);
        nameDialog.setBottomMargin(0);
        schoolDialog.setBottomMargin(0);
    }

    @Override
    public void onItemClick(Object object, int position) {
        // 隐藏输入法键盘
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(schoolEdit.getWindowToken(), 0);
        nameDialog.setBottomMargin(0);
        schoolDialog.setBottomMargin(0);
        // Positions follow the order of each dialog's button array; for the head dialog, 0 is
        // camera, 1 is album and 2 is cancel.
        if (object == headImgDialog) {
            switch(position) {
                case 0:
                    takePhoto();
                    break;

                case 1:
                    pickPhoto();
                    break;

                case 2:
                    headImgDialog.dismiss();
                    break;

                default:
                    break;
            }
        } else if (object == nameDialog) {
            String curName = null;
            switch(position) {
                case 0:
                    nameDialog.dismiss();
                    break;

                case 1:
                    // The name is filtered again on confirm and must be non-empty and pass
                    // isLegalName. Only nickName is filled; every other field is sent as an empty
                    // string.
                    curName = StringUtils.filterName(nameEdit.getText().toString());
                    if (!TextUtils.isEmpty(curName)) {
                        if (StringUtils.isLegalName(curName)) {
                            updateUserInfo(token, "", curName, "", "", "", "", "",
                                    "", "", "", "", "", "");
                        } else {
                            ToastUtils.showToast(this, "请勿输入非法字符！");
                        }
                    } else {
                        ToastUtils.showToast(this, "姓名不能为空");
                    }
                    break;

                default:break;
            }
        } else if (object == genderDialog) {
            switch(position) {
                case 0:
                    // Position 0 sends gender code "01" and position 1 sends "02", the same codes
                    // showUserInfo maps back to 男 and 女.
                    updateUserInfo(token, "", "", "01", "",
                            "", "", "", "", "",
                            "", "", "", "");
                    break;

                case 1:
                    updateUserInfo(token, "", "", "02", "",
                            "", "", "", "", "",
                            "", "", "", "");
                    break;

                case 2:
                    genderDialog.dismiss();
                    break;

                default:break;
            }
        } else if (object == schoolDialog) {
            switch(position) {
                case 0:
                    schoolDialog.dismiss();
                    break;

                case 1:
                    // The school text goes to the server exactly as typed.
                    String curSchool = schoolEdit.getText().toString();
                    updateUserInfo(token, "", "", "", "",
                            curSchool, "", "", "", "",
                            "", "", "", "");
                    break;

                default:break;
            }
        } else {
            // 年级对话框
        }
    }

    /**
     * Forwards every field to ApiService.updateUserInfo, with UpdateCheckCallback taking the
     * reply. The service takes birthday before gender, so those two are passed in the reverse of
     * this method's order.
     */
    public void updateUserInfo(final String token, String userId, String nickName,
                               String gender, String birthday, String schoolName,
                               String provinceNo, String provinceName, String areaNo,
                               String areaName, String districtNo, String districtName, String subject,
                               String gradeName) {
        userService.updateUserInfo(token, userId, nickName, birthday, gender, schoolName, provinceNo, provinceName,
                areaNo, areaName, districtNo, districtName, subject, gradeName, new UpdateCheckCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user is reloaded first because its id names the folder the processed avatar is saved
        // into.
        userBean = UserPrefs.getInstance(this).loadUser();
        switch (requestCode) {
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    // Example: for user id 42 the image is saved under ParamKeys.lewDir + "42/"
                    // and uploaded with filename "/42/".
                    String filePath = ParamKeys.lewDir + userBean.getUserId() + "/";
                    // The camera wrote to photoPath, so that file is the source rather than the
                    // result intent; it is decoded through decodeSampledBitmap with 200 by 200 as
                    // its size arguments.
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(this, photoPath, 200, 200);
                    String filename = "/" + userBean.getUserId() + "/";
                    File imgFile = BitmapUtils.rotateAndSaveBitmap(bitmap, photoPath, filePath);
                    uploadHeadImg(imgFile, filename);
                }
                break;

            case 1:
            // Gallery results carry the picked image as a Uri in data. UriUtils turns it into a
            // file path before the same decode, rotate, save and upload steps.
            case 2: // 从相册图片跳转
                if (resultCode == Activity.RESULT_OK) {
                    Uri imgUri = data.getData();
                    String srcPath = UriUtils.getPathFromUri(this, imgUri);
                    String filePath = ParamKeys.lewDir + userBean.getUserId() + "/";
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(this, srcPath, 200, 200);
                    String filename = "/" + userBean.getUserId() + "/";
                    File imgFile = BitmapUtils.rotateAndSaveBitmap(bitmap, srcPath, filePath);
                    uploadHeadImg(imgFile, filename);
                }
                break;

            default:break;
        }
    }

    private void takePhoto() {
        try {
            String status = Environment.getExternalStorageState();
            // Without mounted external storage the method returns silently and no camera opens.
            if (!status.equals(Environment.MEDIA_MOUNTED)) {
                return ;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            String path = pathHelper.getPath();
            File fileDir = new File(path);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // The file is named by the current millisecond count plus ".jpg", so each shot gets a
            // new name.
            File imgFile = new File(fileDir, System.currentTimeMillis() + ".jpg");
            if (imgFile.exists()) {
                imgFile.delete();
            }
            photoPath = imgFile.getAbsolutePath();
            // 指定拍照后照片的存储路径
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(UpdateUserInfoActivity.this, "com.tv189.pearson.lew.fileProvider", imgFile);
            } else {
                uri = Uri.fromFile(imgFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 200);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while preparing storage or starting the camera ends in this toast rather
            // than a crash.
            ToastUtils.showToast(this, "初始化相机失败!");
        }
    }

    private void pickPhoto() {
        try {
            Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
            albumIntent.setType("image/*");
            startActivityForResult(albumIntent, 2);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the saved file with the shared token and the user's charge phone. userBean must
     * already be loaded, which onActivityResult does just before calling this.
     */
    private void uploadHeadImg(File upFile, String filename) {
        // 上传用户头像图片
        userService.uploadPic(token, userBean.getChargePhone(), filename, upFile, new UploadAvatarCallback(this));
    }

    // 根据用户ID查询用户信息
    void fetchUserInfo(String userId) {
        userService.requestPairInfo(token, userId, new UpdateBaseCallback(this));
    }

    /**
     * Fills each label from the bean and writes an empty string for missing text. A gender other
     * than "01" or "02" leaves the gender label unchanged.
     */
    void showUserInfo(UserInfoBeans.UserBean userBean) {
        // 昵称
        String showName = TextUtils.isEmpty(userBean.getNickName()) ? "" : userBean.getNickName();
        nameText.setText(showName);

        String userGender = userBean.getGender();
        if ("01".equals(userGender)) {
            genderText.setText("男");
        } else if ("02".equals(userGender)) {
            genderText.setText("女");
        }
        // 学校名称
        String showSchool = TextUtils.isEmpty(userBean.getSchoolName()) ? "" : userBean.getSchoolName();
        schoolText.setText(showSchool);
        // 年级
        String gradeStr = TextUtils.isEmpty(userBean.getGradeName()) ? "" : userBean.getGradeName();
        gradeText.setText(gradeStr);
        String classStr = TextUtils.isEmpty(userBean.getClassName()) ? "" : userBean.getClassName();
        classText.setText(classStr);

        // Relative head paths are joined to ApiUrls.headPicHost, and values starting with "http"
        // (so also "https") are used as they are. For example, "a/b.jpg" becomes headPicHost +
        // "a/b.jpg".
        String headUrl = "";
        if (!TextUtils.isEmpty(userBean.getHeadUrl())) {
            if (userBean.getHeadUrl().startsWith("http")) {
                headUrl = userBean.getHeadUrl();
            } else {
                headUrl = ApiUrls.headPicHost + userBean.getHeadUrl();
            }
        }
        try {
            // With no head URL an empty string is loaded. The headphoto drawable serves as both
            // placeholder and error image, and dontAnimate turns off the load animation.
            Glide.with(this)
                    .load(headUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.headphoto)
                    .placeholder(R.drawable.headphoto)
                    .dontAnimate().into(headImg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Same result rules as the title-bar back button in onClick, so system back and that
        // button end the same way.
        if (TextUtils.isEmpty(nameText.getText().toString())) {
            UserPrefs.getInstance(this).saveString("token", "");
            setResult(-1);
        } else {
            // 从注册流程进入时返回结果1
            if (getIntent().getBooleanExtra("register_switch", false)) {
                setResult(1);
            }
        }
        super.onBackPressed();
    }

    /**
     * Shared reply handler for every profile update. A null reply or any code other than "0"
     * counts as failure and shows a retry toast.
     */
    private static class UpdateCheckCallback implements ApiClient.ResponseCallback<BaseBeans> {
        private UpdateUserInfoActivity activity;

        UpdateCheckCallback(UpdateUserInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(VolleyError error) {
            ApiClient.showError(error);
        }

        @Override
        public void onSuccess(BaseBeans response) {
            // 更新成功后重新加载用户信息
            if (response == null || !"0".equals(response.getCode())) {
                ToastUtils.showToast(activity, "更新失败，请重新尝试");
            } else {
                activity.checkLoginAndLoad();
            }
        }
    }

    /**
     * Opens the keyboard for schoolEdit 500 ms after that field gains focus.
     */
    private static class UpdateAvatarFocusListener implements View.OnFocusChangeListener {
        final UpdateUserInfoActivity activity;
        UpdateAvatarFocusListener(UpdateUserInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Each focus gain creates a new Timer, and run cancels it so its thread ends after
                // the single task.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run(){
                        timer.cancel();
                        activity.inputMethodManager.showSoftInput(activity.schoolEdit, 0);
                    }
                }, 500);
            }
        }
    }

    /**
     * Opens the keyboard for nameEdit 500 ms after that field gains focus, using a Timer that
     * cancels itself once it fires.
     */
    private static class UpdateNameFocusListener implements View.OnFocusChangeListener {
        final UpdateUserInfoActivity activity;
        UpdateNameFocusListener(UpdateUserInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        activity.inputMethodManager.showSoftInput(activity.nameEdit, 0);
                    }
                }, 500);
            }
        }
    }

    private static class UpdateNameWatcher implements TextWatcher {
        final UpdateUserInfoActivity activity;
        UpdateNameWatcher(UpdateUserInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // DO NOTHING
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // DO NOTHING
        }

        @Override
        public void afterTextChanged(Editable s) {
            String inputStr = s.toString();
            String filterStr = StringUtils.filterName(inputStr);
            // 仅在过滤后内容变化时回写，避免重复触发
            if (filterStr != null && !filterStr.equals(inputStr)) {
                // setText runs this watcher again with the filtered text. The cursor is then moved
                // to the end, because setText resets the selection.
                activity.nameEdit.setText(filterStr);
                activity.nameEdit.setSelection(filterStr.length());
            }
        }
    }

}
