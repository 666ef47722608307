package com.tv189.education.user.request;

import com.tv189.education.user.config.ParamKeys;

import java.util.HashMap;
import java.util.Map;

public class ApiUrls {

    public static String buildUrl(String token) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.TOKEN, token).toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.logOutUrl + args;
    }

    public static String buildUrlWithValue(String token, String path) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.TOKEN, token)
                .add(ParamKeys.USER_HEAD_URL, path).toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.modifyUserHeadUrl + args;
    }

    public static String buildUrlWithTwoValues(String token, String type, String phone) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.TOKEN, token)
                .add(ParamKeys.TYPE, type)
                .add(ParamKeys.PHONE, phone).toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.sendMsgUrl + args;
    }

    public static String buildUrlWithThreeValues(String accountNo, String oldPassword, String type, String passwordAgain) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.PHONE, accountNo)
                .add(ParamKeys.CHECK_CODE, oldPassword)
                .add(ParamKeys.NEW_PASSWORD, passwordAgain)
                .add(ParamKeys.TYPE, type)
                .toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.resetPasswordUrl + args;
    }

    public static String buildUrlWithSixValues(String accountNo, String password, String loginType, String platformType, String code, String appId) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.PASSWORD, password)
                .add(ParamKeys.ACCOUNT_NO, accountNo)
                .add(ParamKeys.LOGIN_TYPE, loginType)
                .add(ParamKeys.PLATFORM_TYPE, platformType)
                .add(ParamKeys.CODE, code).toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.phoneLoginUrl + args;
    }

    public static String buildTypedUrl(String freecard, String userType, String accountNo, String bankPassword, String password, String platformType, String appId) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.FREECARD, freecard)
                .add(ParamKeys.ACCOUNT_NO, accountNo)
                .add(ParamKeys.CODE, bankPassword)
                .add(ParamKeys.PASSWORD, password)
                .add(ParamKeys.PLATFORM_TYPE, platformType)
                .add(ParamKeys.REG_TYPE, appId).toUnsignedQuery();

        String url;
        if ("04".equals(userType)) {
            url = com.tv189.education.user.config.ApiUrls.teacherRegisterUrl + args;
        } else {
            url = com.tv189.education.user.config.ApiUrls.phoneRegisterUrl + args;
        }
        return url;
    }

    public static String buildDetailedUrl(String token, String realName, String nickname, String sign, String gender, String schoolName, String gradeName, String schoolNo, String areaNo, String areaName,
                                          String cityNo, String cityName, String districtNo, String districtName) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.TOKEN, token)
                .add(ParamKeys.NICKNAME_KEY, nickname)
                .add(ParamKeys.REAL_NAME_KEY, realName)
                .add(ParamKeys.SIGN_KEY, sign)
                .add(ParamKeys.GENDER_KEY, gender)
                .add(ParamKeys.SCHOOL_NAME_KEY, schoolName)
                .add(ParamKeys.G_NAME, gradeName)
                .add(ParamKeys.SCHOOL_NO_KEY, schoolNo)
                .add(ParamKeys.AREA_NAME_KEY, areaName)
                .add(ParamKeys.AREA_NO_KEY, areaNo)
                .add(ParamKeys.CITY_NAME_KEY, cityName)
                .add(ParamKeys.CITY_NO_KEY, cityNo)
                .add(ParamKeys.DISTRICT_NAME_KEY, districtName)
                .add(ParamKeys.DISTRICT_NO_KEY, districtNo).toSignedQuery();

        return com.tv189.education.user.config.ApiUrls.modifyUserInfoUrl + args;
    }

    public static String buildAltUrl(String token) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.TOKEN, token).toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.userInfoUrl + args;
    }


    public static String buildAltUrlWithTwoValues(String type, String token, String id) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.TOKEN, type)
                .add(ParamKeys.NEW_PASSWORD, token)
                .add(ParamKeys.PASSWORD, id).toUnsignedQuery();
        return com.tv189.education.user.config.ApiUrls.modifyPasswordUrl + args;
    }

    public static Map<String, Object> buildSignedParams(String uidKey, String appId, String error, String filePath) {
        Map<String, Object> map = new HashMap<>();
        map.put(ParamKeys.UID_KEY, uidKey);
        map.put(ParamKeys.app_id_key, "104020210331");
        map.put(ParamKeys.errorTypeKey, appId);
        map.put(ParamKeys.errorMessageKey, error);
        map.put(ParamKeys.errorFilePathKey, filePath);

        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        map = signedRequestBuilder.signParams(map);
        return map;
    }

    public static String buildAltUrlWithSevenValues(String loginType, String platformType, String userType, String openId, String nickName, String headUrl, String sex) {

        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.LOGIN_TYPE, loginType)
                .add(ParamKeys.SEX_KEY, sex)
                .add(ParamKeys.PLATFORM_TYPE, platformType)
                .add(ParamKeys.USER_TYPE, userType)
                .add(ParamKeys.OPEN_ID, openId)
                .add(ParamKeys.NICKNAME_KEY, nickName)
                .add(ParamKeys.USER_HEAD_URL, headUrl).toUnsignedQuery();
        return com.tv189.education.user.config.ApiUrls.partyLoginUrl + args;
    }

    public static String buildCourseWareUrl(String courseWareIds) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.COURSE_WARE_IDS, courseWareIds)
                .add(ParamKeys.PROMOTION_CHANNEL, "02412225").toUnsignedQuery();
        return "http://api.edu-portal.example/ps/amsAction/updateCourseWareApp.json" + args;
    }
}
