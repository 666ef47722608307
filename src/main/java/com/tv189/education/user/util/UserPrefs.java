/*
 * Stores the logged-in user's profile and other string settings in the "userShared"
 * SharedPreferences file, reached through one shared instance. saveUser writes every profile field
 * under a flat string key and loadUser reads the same keys back, so the key names in the two
 * methods must stay in step. saveData and toJsonString do the same for arbitrary keys named by the
 * beans passed in.
 */
package com.tv189.education.user.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.tv189.education.user.beans.GetSaveBean;
import com.tv189.education.user.beans.SaveBean;
import com.tv189.education.user.beans.UserInfoBeans.UserBean;

import java.util.Map;

public class UserPrefs {

    private static UserPrefs instance;

    private SharedPreferences preferences;

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private UserPrefs(Context context) {
        preferences = context.getSharedPreferences("userShared", 0);
    }

    /**
     * 单一实例
     * 
     * @param context
     * @return UserPrefs
     */
    public static UserPrefs getInstance(Context context) {
        // Keeps the first caller's application context, and ignores the context argument on later
        // calls. Using the application context keeps the singleton from holding an Activity.
        if (instance == null) {
            instance = new UserPrefs(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 读取用户信息
     * 
     * @return 账号为空时返回null
     */
    public UserBean loadUser() {
        // A missing key reads as "", so no field is null. state is not among the keys saveUser
        // writes, so it holds whatever saveString or saveData last stored under "state", or "".
        UserBean userBean = new UserBean();
        userBean.setUserId(getString("userId", ""));
        userBean.setState(getString("state", ""));
        userBean.setToken(getString("token", ""));
        userBean.setUserGroupId(getString("userGroupId", ""));
        userBean.setAccountNo(getString("accountNo", ""));
        userBean.setNickName(getString("nickName", ""));
        userBean.setUserName(getString("userName", ""));
        userBean.setHeadUrl(getString("headUrl", ""));
        userBean.setSchoolNo(getString("schoolNo", ""));
        // schoolName and gradeName are kept under "school" and "grade", matching saveUser.
        userBean.setSchoolName(getString("school", ""));
        userBean.setGradeNo(getString("gradeNo", ""));
        userBean.setGradeName(getString("grade", ""));
        userBean.setClassNo(getString("classNo", ""));
        userBean.setStudentNo(getString("studentNo", ""));
        userBean.setChargePhone(getString("chargePhone", ""));
        userBean.setGender(getString("gender", ""));
        userBean.setUserType(getString("userType", ""));
        userBean.setAreaNo(getString("areaNo", ""));
        userBean.setAreaName(getString("areaName", ""));
        userBean.setCityNo(getString("cityNo", ""));
        userBean.setCityName(getString("cityName", ""));
        userBean.setDistrictNo(getString("districtNo", ""));
        userBean.setDistrictName(getString("districtName", ""));

        // accountNo decides whether a user counts as stored. If it is empty, for instance after
        // saving a bean with no account number, the result is null even when other keys hold
        // values.
        return TextUtils.isEmpty(userBean.getAccountNo())?null:userBean;
    }

    public UserBean getUserBean() {
        // Builds a fresh bean from storage on every call; nothing is cached.
        return loadUser();
    }

    /**
     * 获取SP中存储的参数，并使用json格式封装
     * 
     * @param getSaveBean
     * @return String
     */
    public String toJsonString(GetSaveBean getSaveBean) {
        // Turns each requested key into a JSON string property holding its stored value or "".
        // Example: for keys userId and token, where only userId was saved as "42", the result is
        // {"userId":"42","token":""}.
        JsonObject jsonObject = new JsonObject();
        String[] keys = getSaveBean.getKeys();
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            jsonObject.addProperty(key, getString(key, ""));
        }
        return jsonObject.toString();
    }

    /**
     * 保存数据
     * 
     * @param saveBean
     */
    public void saveData(SaveBean saveBean) {
        Map<String, String> datas = saveBean.getDatas();
        // Each entry is committed separately through saveString, giving one commit per key rather
        // than one for the whole map.
        for (String key : datas.keySet()) {
            saveString(key, datas.get(key));
        }
    }

    /**
     * 存储用户信息
     * 
     * @param userBean
     */
    public void saveUser(UserBean userBean) {

        // Writes all fields through one editor and one commit. Null or empty values are stored as
        // "", so a later loadUser never sees null.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userId", TextUtils.isEmpty(userBean.getUserId()) ? "" : userBean.getUserId());
        editor.putString("token", TextUtils.isEmpty(userBean.getToken()) ? "" : userBean.getToken());
        editor.putString("userGroupId",
                TextUtils.isEmpty(userBean.getUserGroupId()) ? "" : userBean.getUserGroupId());
        editor.putString("accountNo", TextUtils.isEmpty(userBean.getAccountNo()) ? "" : userBean.getAccountNo());
        editor.putString("nickName", TextUtils.isEmpty(userBean.getNickName()) ? "" : userBean.getNickName());
        editor.putString("userName", TextUtils.isEmpty(userBean.getUserName()) ? "" : userBean.getUserName());
        editor.putString("headUrl", TextUtils.isEmpty(userBean.getHeadUrl()) ? "" : userBean.getHeadUrl());
        editor.putString("schoolNo", TextUtils.isEmpty(userBean.getSchoolNo()) ? "" : userBean.getSchoolNo());
        editor.putString("school", TextUtils.isEmpty(userBean.getSchoolName()) ? "" : userBean.getSchoolName());
        editor.putString("gradeNo", TextUtils.isEmpty(userBean.getGradeNo()) ? "" : userBean.getGradeNo());
        editor.putString("grade", TextUtils.isEmpty(userBean.getGradeName()) ? "" : userBean.getGradeName());
        editor.putString("classNo", TextUtils.isEmpty(userBean.getClassNo()) ? "" : userBean.getClassNo());
        editor.putString("studentNo", TextUtils.isEmpty(userBean.getStudentNo()) ? "" : userBean.getStudentNo());
        editor.putString("chargePhone", TextUtils.isEmpty(userBean.getChargePhone()) ? "" : userBean.getChargePhone());
        editor.putString("gender", TextUtils.isEmpty(userBean.getGender()) ? "" : userBean.getGender());
        editor.putString("userType", TextUtils.isEmpty(userBean.getUserType()) ? "" : userBean.getUserType());
        editor.putString("areaNo", TextUtils.isEmpty(userBean.getAreaNo()) ? "" : userBean.getAreaNo());
        editor.putString("areaName", TextUtils.isEmpty(userBean.getAreaName()) ? "" : userBean.getAreaName());
        editor.putString("cityNo", TextUtils.isEmpty(userBean.getCityNo()) ? "" : userBean.getCityNo());
        editor.putString("cityName", TextUtils.isEmpty(userBean.getCityName()) ? "" : userBean.getCityName());
        editor.putString("districtNo", TextUtils.isEmpty(userBean.getDistrictNo()) ? "" : userBean.getDistrictNo());
        editor.putString("districtName",
                TextUtils.isEmpty(userBean.getDistrictName()) ? "" : userBean.getDistrictName());
        // commit writes to disk before returning.
        editor.commit();

    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String getString(String key, String defValue) {
        // Reading a key stored as a boolean throws ClassCastException, and so does getBoolean on a
        // string key, because all the accessors share one file.
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
