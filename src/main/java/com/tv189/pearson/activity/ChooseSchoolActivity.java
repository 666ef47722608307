/*
 * Lets the signed-in user pick a province, city, district and school, then saves the choice to
 * their profile. onCreate finds the views, binds the clicks, and fills the names and codes from
 * the profile saved in UserPrefs. Each row opens a picker with startActivityForResult, using
 * request codes 1 to 4. onActivityResult copies the returned names into the labels and the codes
 * into the id fields. Those id fields decide which rows can open and whether the commit button
 * sends updateUserInfo through ApiService. Leaving while the saved profile has no school name
 * clears the stored token.
 */
package com.tv189.pearson.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.activity.LoginActivity;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;

public class ChooseSchoolActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backImage;
    private TextView titleText;

    private RelativeLayout provinceLayout;
    private RelativeLayout cityLayout;
    private RelativeLayout areaLayout;
    private RelativeLayout schoolLayout;
    private RelativeLayout userBackLayout;
    private Button commitButton;

    /**
     * Created in loadUserInfo, so loadSchoolInfo and submitSchoolInfo must not run before onCreate
     * has finished.
     */
    private ApiService schoolRequest;

    /**
     * Read once from UserPrefs in loadUserInfo; an empty value makes loadSchoolInfo open the login
     * screen instead of calling the network.
     */
    private String token;
    /**
     * These hold the selected code for each level, or "" when nothing is chosen; onClick checks
     * them to decide which picker may open and whether commit may go ahead.
     */
    private String schoolId;
    private String cityId;
    private String provinceId;
    private String districtId;
    /**
     * The trimmed text of these labels is sent as the level names, both to the deeper pickers and
     * in the commit request.
     */
    private TextView provinceNameText;
    private TextView cityNameText;
    private TextView districtNameText;
    private TextView schoolNameText;
    /**
     * Loaded at start and never refreshed here. It supplies fallback values in onActivityResult,
     * and it decides in onBackPressed and on the back row whether the token is cleared.
     */
    UserInfoBeans.UserBean userBean;

    static final String logTag = "ChooseSchoolActivity";

    /**
     * Must run after findViews because it writes to the label views. Each name and code from the
     * profile is copied as it is, and an empty or null one becomes "", so later isEmpty checks and
     * labels see a plain empty string.
     */
    private void loadUserInfo(){
        titleText.setText("学校信息");
        schoolRequest=new ApiService();
        token= UserPrefs.getInstance(this).getString("token","");
        userBean=UserPrefs.getInstance(this).loadUser();
        provinceNameText.setText(TextUtils.isEmpty(userBean.getAreaName()) ?"" :userBean.getAreaName());
        cityNameText.setText(TextUtils.isEmpty(userBean.getCityName()) ?"" :userBean.getCityName());
        districtNameText.setText(TextUtils.isEmpty(userBean.getDistrictName()) ?"" :userBean.getDistrictName());
        schoolNameText.setText(TextUtils.isEmpty(userBean.getSchoolName()) ?"" :userBean.getSchoolName());
        provinceId=TextUtils.isEmpty(userBean.getAreaNo()) ?"" :userBean.getAreaNo();
        cityId=TextUtils.isEmpty(userBean.getCityNo()) ?"" :userBean.getCityNo();
        districtId=TextUtils.isEmpty(userBean.getDistrictNo()) ?"" :userBean.getDistrictNo();
        schoolId=TextUtils.isEmpty(userBean.getSchoolNo()) ?"" :userBean.getSchoolNo();

    }


    private void bindListeners() {
        backImage.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        userBackLayout.setOnClickListener(this);
    }

    private void findViews() {
        titleText=(TextView)findViewById(R.id.tv_title);
        backImage=(ImageView) findViewById(R.id.iv_return);
        backImage.setImageResource(R.drawable.date_select_arrow_left);
        provinceLayout=(RelativeLayout)findViewById(R.id.province);
        schoolLayout=(RelativeLayout)findViewById(R.id.school);
        areaLayout=(RelativeLayout)findViewById(R.id.area);
        cityLayout=(RelativeLayout)findViewById(R.id.city);
        userBackLayout=(RelativeLayout)findViewById(R.id.user_back_layout);
        provinceNameText=(TextView)findViewById(R.id.province_name);
        cityNameText=(TextView)findViewById(R.id.city_name);
        districtNameText=(TextView)findViewById(R.id.area_name);
        schoolNameText=(TextView)findViewById(R.id.school_name);
        commitButton=(Button)findViewById(R.id.commit_school_info);

    }


    /**
     * With a token, it asks ApiService for the user's info and hands the reply to
     * ChooseSchoolUserCallback. With an empty token, it shows a toast and opens LoginActivity
     * without finishing this screen.
     */
    final void loadSchoolInfo() {

        if (!TextUtils.isEmpty(token)) {
            schoolRequest.getUserInfo(token, new ChooseSchoolUserCallback(this));
        } else {
            ToastUtils.showToast(this, "请重新登陆");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Passes every field straight to updateUserInfo, and ChooseSchoolUpdateCallback receives the
     * outcome; the commit path in onClick fills address, head image, nickname, signature and sex
     * with empty strings.
     */
    public void submitSchoolInfo(String token,String address,String headImgUrl,String nickName,String signature,
                                 final String schoolName,final String sex,final String schoolNo,final String areaNo,final String areaName,
                                 final String cityNo,final String cityName,final String districtNo,final String districtName){
        // the request takes signature before nickName
        schoolRequest.updateUserInfo(token,address,headImgUrl,signature,nickName,schoolName,sex,
                schoolNo,areaNo,areaName,cityNo,cityName,districtNo,districtName,new ChooseSchoolUpdateCallback(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Missing or empty extras become "", so picking a new province with no city in
                    // the reply clears the city label and the city code.
                    provinceNameText.setText(TextUtils.isEmpty(data.getStringExtra("provinceName"))?"":data.getStringExtra("provinceName"));
                    cityNameText.setText(TextUtils.isEmpty(data.getStringExtra("cityName"))?"":data.getStringExtra("cityName"));
                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));
                    districtNameText.setText(TextUtils.isEmpty(data.getStringExtra("districtName"))?"":data.getStringExtra("districtName"));

                    provinceId=TextUtils.isEmpty(data.getStringExtra("provinceId"))?"":data.getStringExtra("provinceId");
                    cityId=TextUtils.isEmpty(data.getStringExtra("cityId"))?"":data.getStringExtra("cityId");
                    districtId=TextUtils.isEmpty(data.getStringExtra("districtId"))?"":data.getStringExtra("districtId");

                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));
                    schoolId=TextUtils.isEmpty(data.getStringExtra("schoolId"))?"":data.getStringExtra("schoolId");

                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));
                    schoolId=TextUtils.isEmpty(data.getStringExtra("schoolId"))?"":data.getStringExtra("schoolId");
                    break;
                case 2:
                    cityNameText.setText(TextUtils.isEmpty(data.getStringExtra("cityName"))?"":data.getStringExtra("cityName"));
                    districtNameText.setText(TextUtils.isEmpty(data.getStringExtra("districtName"))?"":data.getStringExtra("districtName"));
                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));

                    cityId=TextUtils.isEmpty(data.getStringExtra("cityId"))?"":data.getStringExtra("cityId");
                    districtId=TextUtils.isEmpty(data.getStringExtra("districtId"))?"":data.getStringExtra("districtId");

                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));
                    schoolId=TextUtils.isEmpty(data.getStringExtra("schoolId"))?"":data.getStringExtra("schoolId");

                    break;
                case 3:
                    districtNameText.setText(TextUtils.isEmpty(data.getStringExtra("districtName"))?"":data.getStringExtra("districtName"));
                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));

                    districtId=TextUtils.isEmpty(data.getStringExtra("districtId"))?"":data.getStringExtra("districtId");

                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));
                    schoolId=TextUtils.isEmpty(data.getStringExtra("schoolId"))?"":data.getStringExtra("schoolId");
                    break;
                case 4:
                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));
                    schoolId=TextUtils.isEmpty(data.getStringExtra("schoolId"))?"":data.getStringExtra("schoolId");
                    break;
            }

        }
        // 1 equals Activity.RESULT_FIRST_USER. CityInfoActivity, for one, finishes with this code
        // and the intent it got back from a screen it started with request code 3.
        if (resultCode == 1) {
            switch (requestCode) {
                case 1:
                    provinceNameText.setText(TextUtils.isEmpty(data.getStringExtra("provinceName"))?"":data.getStringExtra("provinceName"));
                    cityNameText.setText(TextUtils.isEmpty(data.getStringExtra("cityName"))?"":data.getStringExtra("cityName"));
                    districtNameText.setText(TextUtils.isEmpty(data.getStringExtra("districtName"))?"":data.getStringExtra("districtName"));
                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));

                    provinceId=TextUtils.isEmpty(data.getStringExtra("provinceId"))?"":data.getStringExtra("provinceId");
                    cityId=TextUtils.isEmpty(data.getStringExtra("cityId"))?"":data.getStringExtra("cityId");
                    districtId=TextUtils.isEmpty(data.getStringExtra("districtId"))?"":data.getStringExtra("districtId");

                    schoolId=TextUtils.isEmpty(data.getStringExtra("schoolId"))?"":data.getStringExtra("schoolId");

                    break;
                case 2:
                    // Here an empty province extra falls back to the saved profile's province, not
                    // to the value shown on screen, while lower levels still fall back to "".
                    // Example: with request code 3 and no provinceId or cityId extras, both are
                    // restored from userBean, while district and school come from the reply.
                    provinceNameText.setText(TextUtils.isEmpty(data.getStringExtra("provinceName"))?userBean.getAreaName():data.getStringExtra("provinceName"));
                    cityNameText.setText(TextUtils.isEmpty(data.getStringExtra("cityName"))?"":data.getStringExtra("cityName"));
                    districtNameText.setText(TextUtils.isEmpty(data.getStringExtra("districtName"))?"":data.getStringExtra("districtName"));
                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));

                    provinceId=TextUtils.isEmpty(data.getStringExtra("provinceId"))?userBean.getAreaNo():data.getStringExtra("provinceId");
                    cityId=TextUtils.isEmpty(data.getStringExtra("cityId"))?"":data.getStringExtra("cityId");
                    districtId=TextUtils.isEmpty(data.getStringExtra("districtId"))?"":data.getStringExtra("districtId");

                    schoolId=TextUtils.isEmpty(data.getStringExtra("schoolId"))?"":data.getStringExtra("schoolId");
                    break;
                case 3:
                    provinceNameText.setText(TextUtils.isEmpty(data.getStringExtra("provinceName"))?userBean.getAreaName():data.getStringExtra("provinceName"));
                    cityNameText.setText(TextUtils.isEmpty(data.getStringExtra("cityName"))?userBean.getCityName():data.getStringExtra("cityName"));
                    districtNameText.setText(TextUtils.isEmpty(data.getStringExtra("districtName"))?"":data.getStringExtra("districtName"));
                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));

                    provinceId=TextUtils.isEmpty(data.getStringExtra("provinceId"))?userBean.getAreaNo():data.getStringExtra("provinceId");
                    cityId=TextUtils.isEmpty(data.getStringExtra("cityId"))?userBean.getCityNo():data.getStringExtra("cityId");
                    districtId=TextUtils.isEmpty(data.getStringExtra("districtId"))?"":data.getStringExtra("districtId");

                    schoolId=TextUtils.isEmpty(data.getStringExtra("schoolId"))?"":data.getStringExtra("schoolId");
                    break;
                case 4:
                    provinceNameText.setText(TextUtils.isEmpty(data.getStringExtra("provinceName"))?userBean.getAreaName():data.getStringExtra("provinceName"));
                    cityNameText.setText(TextUtils.isEmpty(data.getStringExtra("cityName"))?userBean.getCityName():data.getStringExtra("cityName"));
                    districtNameText.setText(TextUtils.isEmpty(data.getStringExtra("districtName"))?userBean.getDistrictName():data.getStringExtra("districtName"));
                    schoolNameText.setText(TextUtils.isEmpty(data.getStringExtra("schoolName"))?"":data.getStringExtra("schoolName"));

                    provinceId=TextUtils.isEmpty(data.getStringExtra("provinceId"))?userBean.getAreaNo():data.getStringExtra("provinceId");
                    cityId=TextUtils.isEmpty(data.getStringExtra("cityId"))?userBean.getCityNo():data.getStringExtra("cityId");
                    districtId=TextUtils.isEmpty(data.getStringExtra("districtId"))?userBean.getDistrictNo():data.getStringExtra("districtId");

                    schoolId=TextUtils.isEmpty(data.getStringExtra("schoolId"))?"":data.getStringExtra("schoolId");
                    break;
            }

            // Logs the raw extras, which may be null, not the fallback values that were stored
            // above.
            Log.d("wrz","onActivityResult  ：" + " provinceId===" + data.getStringExtra("provinceId")
                    + "  cityId===" + data.getStringExtra("cityId")
                    + "  districtId===" + data.getStringExtra("districtId")
                    + "   schoolName===" + data.getStringExtra("schoolName")
                    +"schoolId==="+data.getStringExtra("schoolId")
            );

        }

    }

    /**
     * Follows the same rule as the back row in onClick: if the saved profile has no school name,
     * the stored token is emptied and the result is RESULT_OK (-1) before the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(userBean.getSchoolName())){
            UserPrefs.getInstance(this).saveString("token","");
            setResult(-1);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Request codes 1 to 4 must match the cases in onActivityResult. Each deeper picker opens
        // only when every level above it has a code, and it receives those codes and the trimmed
        // label text.
        Intent intent;
        switch (v.getId()) {
            case R.id.province://选择省市区
                intent = new Intent(this, ProvinceInfoActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.city://选择市区
                // Example: with provinceId "", a click on the city row only shows a toast and no
                // screen opens.
                if (!TextUtils.isEmpty(provinceId)) {
                    intent = new Intent(this, CityInfoActivity.class);
                    intent.putExtra("provinceId", provinceId);
                    intent.putExtra("provinceName",provinceNameText.getText().toString().trim());
                    startActivityForResult(intent, 2);
                } else {
                    ToastUtils.showToast(ChooseSchoolActivity.this,"请先选择省");
                }
                break;
            case R.id.area://选择区县
                if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(cityId)) {
                    intent = new Intent(this, DistrictInfoActivity.class);
                    intent.putExtra("provinceId", provinceId);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("provinceName",provinceNameText.getText().toString().trim());
                    intent.putExtra("cityName",cityNameText.getText().toString().trim());
                    startActivityForResult(intent, 3);
                } else {
                    ToastUtils.showToast(ChooseSchoolActivity.this,"请先选择省和市");
                }
                break;
            case R.id.school:
                if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(districtId)) {
                    intent = new Intent(this, SchoolInfoActivity.class);
                    intent.putExtra("provinceId", provinceId);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("districtId", districtId);
                    intent.putExtra("provinceName",provinceNameText.getText().toString().trim());
                    intent.putExtra("cityName",cityNameText.getText().toString().trim());
                    intent.putExtra("districtName",districtNameText.getText().toString().trim());
                    startActivityForResult(intent, 4);
                } else {
                    ToastUtils.showToast(ChooseSchoolActivity.this,"请先选择区");
                }
                break;
            // Codes come from the id fields and names from the labels, so a name shown without a
            // code still blocks the commit.
            case R.id.commit_school_info://提交学校信息

                String address="";
                String headImgUrl="";//头像
                String nickName="";//昵称
                String signature="";//签名
                String schoolName=schoolNameText.getText().toString().trim();
                String sex="";
                String schoolNo=schoolId;
                String areaNo=provinceId;
                String areaName=provinceNameText.getText().toString().trim();
                String cityNo=cityId;
                String cityName=cityNameText.getText().toString().trim();
                String districtNo=districtId;
                String districtName=districtNameText.getText().toString().trim();
                // Only the toast for the highest missing level is shown. For example, with
                // province and city set but district and school empty, only the district toast
                // appears, and the check below then returns without sending.
                if (TextUtils.isEmpty(areaNo)){
                    ToastUtils.showToast(ChooseSchoolActivity.this,"请先选择省");
                }else if (TextUtils.isEmpty(cityNo)){
                    ToastUtils.showToast(ChooseSchoolActivity.this,"请先选择市");
                }else if (TextUtils.isEmpty(districtNo)){
                    ToastUtils.showToast(ChooseSchoolActivity.this,"请先选择区");
                }else if (TextUtils.isEmpty(schoolNo)){
                    ToastUtils.showToast(ChooseSchoolActivity.this,"请先选择学校");
                }
                if (TextUtils.isEmpty(areaNo)||TextUtils.isEmpty(cityNo)||TextUtils.isEmpty(districtNo)||TextUtils.isEmpty(schoolNo)){
                    return;
                }
                Log.d("wrz","schoolName==="+schoolName+"  areaName =="+areaName+"   cityName"+cityName);
                submitSchoolInfo(token,address,headImgUrl,nickName,signature,schoolName,
                        sex,schoolNo,areaNo,areaName,cityNo,cityName,districtNo,districtName);
                break;
            // Both views share one path; the token is cleared only when the saved profile has no
            // school name, and finish runs in either case.
            case R.id.user_back_layout:
            case R.id.iv_return: //点击用户界面返回键
                if (TextUtils.isEmpty(userBean.getSchoolName())){
                    UserPrefs.getInstance(this).saveString("token","");
                    setResult(-1);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: bindListeners and loadUserInfo use the view fields that findViews sets.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_school_name);

        findViews();

        bindListeners();

        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
