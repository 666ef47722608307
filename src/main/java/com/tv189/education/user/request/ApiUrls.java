/*
 * Static helpers that turn call arguments into request URLs for the user service. Each builder
 * creates a fresh SignedRequestBuilder, feeds it named parameters, and appends the resulting
 * query, which starts with ? and ends with a sign entry, to a base URL from the config class of
 * the same simple name; that shared name is why those references are fully qualified.
 * toSignedQuery and toUnsignedQuery both run the same signing build, so every URL here is signed
 * and URL-encoded in the same way. buildSignedParams is the only one that returns a signed map
 * instead of a URL.
 */
package com.tv189.education.user.request;

import com.tv189.education.user.config.ParamKeys;

import java.util.HashMap;
import java.util.Map;

public class ApiUrls {

    /**
     * Log-out URL carrying only the token. A null or empty token is dropped by add(String,
     * String), which leaves only the common parameters and the sign.
     */
    public static String buildUrl(String token) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.tokenKey, token).toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.logOutUrl + args;
    }

    /**
     * Head-image URL: path is sent under headUrlKey next to the token.
     */
    public static String buildUrlWithValue(String token, String path) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.tokenKey, token)
                .add(ParamKeys.headUrlKey, path).toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.modifyUserHeadUrl + args;
    }

    /**
     * SMS URL. The order of the add calls does not matter, because the builder keeps its keys
     * sorted.
     */
    public static String buildUrlWithTwoValues(String token, String type, String phone) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.tokenKey, token)
                .add(ParamKeys.typeKey, type)
                .add(ParamKeys.phoneKey, phone).toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.sendMsgUrl + args;
    }

    /**
     * Password-reset URL. accountNo goes under phoneKey, oldPassword under checkCodeKey and
     * passwordAgain under newPasswordKey, so callers must pass arguments in parameter order, not
     * key order.
     */
    public static String buildUrlWithThreeValues(String accountNo, String oldPassword, String type, String passwordAgain) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.phoneKey, accountNo)
                .add(ParamKeys.checkCodeKey, oldPassword)
                .add(ParamKeys.newPasswordKey, passwordAgain)
                .add(ParamKeys.typeKey, type)
                .toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.resetPasswordUrl + args;
    }

    /**
     * Phone-login URL. code goes under codeKey, and any empty argument is left out of the query.
     */
    public static String buildUrlWithSixValues(String accountNo, String password, String loginType, String platformType, String code, String appId) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.passwordKey, password)
                .add(ParamKeys.accountNoKey, accountNo)
                .add(ParamKeys.loginTypeKey, loginType)
                .add(ParamKeys.platformTypeKey, platformType)
                .add(ParamKeys.codeKey, code).toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.phoneLoginUrl + args;
    }

    /**
     * Register URL. bankPassword is sent under codeKey and appId under regTypeKey. userType only
     * picks the endpoint and is not sent itself.
     */
    public static String buildTypedUrl(String freecard, String userType, String accountNo, String bankPassword, String password, String platformType, String appId) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.freecardKey, freecard)
                .add(ParamKeys.accountNoKey, accountNo)
                .add(ParamKeys.codeKey, bankPassword)
                .add(ParamKeys.passwordKey, password)
                .add(ParamKeys.platformTypeKey, platformType)
                .add(ParamKeys.regTypeKey, appId).toUnsignedQuery();

        String url;
        // Only the exact string "04" selects the teacher endpoint; null, "4" or any other value
        // falls through to phone registration.
        if ("04".equals(userType)) {
            url = com.tv189.education.user.config.ApiUrls.teacherRegisterUrl + args;
        } else {
            url = com.tv189.education.user.config.ApiUrls.phoneRegisterUrl + args;
        }
        return url;
    }

    /**
     * Profile-update URL with up to fourteen fields. Each null or empty field is omitted, so only
     * fields that hold text reach the server.
     */
    public static String buildDetailedUrl(String token, String realName, String nickname, String sign, String gender, String schoolName, String gradeName, String schoolNo, String areaNo, String areaName,
                                          String cityNo, String cityName, String districtNo, String districtName) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.tokenKey, token)
                .add(ParamKeys.nickNameKey, nickname)
                .add(ParamKeys.realNameKey, realName)
                .add(ParamKeys.signatureKey, sign)
                .add(ParamKeys.genderKey, gender)
                .add(ParamKeys.schoolNameKey, schoolName)
                .add(ParamKeys.gradeNameKey, gradeName)
                .add(ParamKeys.schoolNoKey, schoolNo)
                .add(ParamKeys.areaNameKey, areaName)
                .add(ParamKeys.areaNoKey, areaNo)
                .add(ParamKeys.cityNameKey, cityName)
                .add(ParamKeys.cityNoKey, cityNo)
                .add(ParamKeys.districtNameKey, districtName)
                .add(ParamKeys.districtNoKey, districtNo).toSignedQuery();

        return com.tv189.education.user.config.ApiUrls.modifyUserInfoUrl + args;
    }

    /**
     * User-info URL carrying only the token.
     */
    public static String buildAltUrl(String token) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.tokenKey, token).toUnsignedQuery();

        return com.tv189.education.user.config.ApiUrls.userInfoUrl + args;
    }


    /**
     * Change-password URL. Arguments map to keys by position: type goes under tokenKey, token
     * under newPasswordKey and id under passwordKey. Callers must therefore pass the token first,
     * then the value for newPasswordKey, then the value for passwordKey.
     */
    public static String buildAltUrlWithTwoValues(String type, String token, String id) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.tokenKey, type)
                .add(ParamKeys.newPasswordKey, token)
                .add(ParamKeys.passwordKey, id).toUnsignedQuery();
        return com.tv189.education.user.config.ApiUrls.modifyPasswordUrl + args;
    }

    /**
     * Returns a signed parameter map rather than a URL. The appId argument is sent under
     * errorTypeKey and error under infoKey. The literal put under appIdKey does not survive:
     * signParams then adds the common entries, and their appIdKey value replaces it.
     */
    public static Map<String, Object> buildSignedParams(String uidKey, String appId, String error, String filePath) {
        Map<String, Object> map = new HashMap<>();
        map.put(ParamKeys.uidKey, uidKey);
        map.put(ParamKeys.appIdKey, "104020210331");
        map.put(ParamKeys.errorTypeKey, appId);
        map.put(ParamKeys.infoKey, error);
        map.put(ParamKeys.errorFilePathKey, filePath);

        // The result is a HashMap, so its iteration order is not the key order that was signed.
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        map = signedRequestBuilder.signParams(map);
        return map;
    }

    /**
     * Third-party login URL. sex is sent under genderKey and headUrl under headUrlKey, and empty
     * values such as a blank avatar are dropped.
     */
    public static String buildAltUrlWithSevenValues(String loginType, String platformType, String userType, String openId, String nickName, String headUrl, String sex) {

        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.loginTypeKey, loginType)
                .add(ParamKeys.genderKey, sex)
                .add(ParamKeys.platformTypeKey, platformType)
                .add(ParamKeys.userTypeKey, userType)
                .add(ParamKeys.openIdKey, openId)
                .add(ParamKeys.nickNameKey, nickName)
                .add(ParamKeys.headUrlKey, headUrl).toUnsignedQuery();
        return com.tv189.education.user.config.ApiUrls.partyLoginUrl + args;
    }

    /**
     * Courseware URL built against a literal host instead of the config class. courseWareIds
     * travels as one string under appIdsKey, next to a fixed promotion channel.
     */
    public static String buildCourseWareUrl(String courseWareIds) {
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();
        String args = signedRequestBuilder.add(ParamKeys.appIdsKey, courseWareIds)
                .add(ParamKeys.promotionChannelKey, "02412225").toUnsignedQuery();
        return "http://api.edu-portal.example/ps/amsAction/updateCourseWareApp.json" + args;
    }
}
