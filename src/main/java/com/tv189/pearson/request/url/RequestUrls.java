/*
 * Builds request data for the app's server calls through static helpers that keep no state.
 * Query-style helpers add name/value pairs to a new SignedRequestBuilder, take its
 * toUnsignedQuery() text and append it directly to an ApiEndpoints base URL, so the caller gets a
 * full request URL. Map-style helpers put values into a HashMap under the server's key names and
 * return what SignedRequestBuilder.signParams produces from it. buildPayParams instead adds a
 * timestamp and signs the map's own toString() with SignUtil, and buildUploadParams returns its
 * map without any signing.
 */
package com.tv189.pearson.request.url;

import com.tv189.education.user.request.SignedRequestBuilder;
import com.tv189.education.user.util.SignUtil;
import com.tv189.pearson.api.ApiEndpoints;
import com.tv189.pearson.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestUrls {
    /**
     * 组装分页参数
     *
     * @param currentPage 当前页数
     * @param pageSize    每页总数
     * @return 分页URL
     */
    public static String buildPagedUrl(int currentPage, int pageSize) {
        // Page values go in as ints, and the builder's query text is concatenated straight onto
        // GET_GOODS with no separator added in this method.
        String params = new SignedRequestBuilder()
                .add("currentPage", currentPage)
                .add("pageSize", pageSize)
                .toUnsignedQuery();

        return ApiEndpoints.GET_GOODS + params;
    }

    /**
     * 获取资源URL
     *
     * @param resourceId 资源ID
     * @param specId     规格ID
     * @param type       资源类型
     * @param token      用户token
     * @return 具体URL
     */
    public static String buildResourceUrl(int resourceId, int specId, String type, String token) {
        // resourceId and specId are ints and type is sent as "resourceType"; all four pairs,
        // including the user token, end up in the query of the returned GET_GOOD_SPEC URL.
        String params = new SignedRequestBuilder()
                .add("resourceId", resourceId)
                .add("specId", specId)
                .add("resourceType", type)
                .add("token", token)
                .toUnsignedQuery();

        return ApiEndpoints.GET_GOOD_SPEC + params;
    }

    /**
     * 组装token参数
     *
     * @param token 用户token
     * @return 人群URL
     */
    public static String buildTokenUrl(String token) {
        // Only the token is sent; buildUserUrl builds the same one-pair query but appends it to
        // GET_USER_PERMISSION instead of GET_GRADE_LIST.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .toUnsignedQuery();

        return ApiEndpoints.GET_GRADE_LIST + params;
    }

    public static String buildTokenPagedUrl(String token, int currentPage, int pageSize) {
        // Same paging pair as buildPagedUrl plus the token, appended to GET_CROWD.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("currentPage", currentPage)
                .add("pageSize", pageSize)
                .toUnsignedQuery();

        return ApiEndpoints.GET_CROWD + params;
    }

    /**
     * 组装小调参数
     */
    public static String buildLewGroupUrl(String token, int bookId, int unitId, String gLewGroup) {
        // The gLewGroup argument is sent as "lewGroupId"; buildUnitLewUrl adds the identical four
        // pairs but targets GET_LEW_RECORDER.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("bookId", bookId)
                .add("unitId", unitId)
                .add("lewGroupId", gLewGroup)
                .toUnsignedQuery();

        return ApiEndpoints.GET_CROWD_RATE + params;
    }

    /**
     * 组装人群类别参数
     */
    public static String buildCrowdTypeUrl(String token, int bookId, int unitId, String crowdId, String isAll) {
        // The isAll argument is sent under the key "type", not "isAll".
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("bookId", bookId)
                .add("unitId", unitId)
                .add("crowdId", crowdId)
                .add("type", isAll)
                .toUnsignedQuery();

        return ApiEndpoints.GET_RANK + params;
    }

    /**
     * 组装歌曲参数
     */
    public static String buildCoursewareUrl(String token, int currentPage, int pageSize, String bookId,
                                            String unitId, String coursewareId, String crowdId, String type) {
        // Unlike buildLewGroupUrl, bookId and unitId arrive here as strings and are passed to the
        // builder unchanged; eight pairs in total go onto GET_SONG.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("currentPage", currentPage)
                .add("pageSize", pageSize)
                .add("bookId", bookId)
                .add("unitId", unitId)
                .add("coursewareId", coursewareId)
                .add("crowdId", crowdId)
                .add("type", type)
                .toUnsignedQuery();

        return ApiEndpoints.GET_SONG + params;
    }

    /**
     * 组装用户参数
     */
    public static String buildCrowdPagedUrl(String token, String crowdId, int currentPage, int pageSize) {
        // Pages through GET_CROWD_USER for one crowdId, with the paging values as ints as in
        // buildPagedUrl.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("crowdId", crowdId)
                .add("currentPage", currentPage)
                .add("pageSize", pageSize)
                .toUnsignedQuery();

        return ApiEndpoints.GET_CROWD_USER + params;
    }

    /**
     * 组装用户答题参数
     */
    public static String buildGroupIdsUrl(String token, String userId, int bookId, int unitId, String groupIds) {
        // groupIds keeps its plural key here, while buildUserGroupUrl sends the same kind of
        // argument under "groupId".
        String params = new SignedRequestBuilder()
                .add("userId", userId)
                .add("token", token)
                .add("bookId", bookId)
                .add("unitId", unitId)
                .add("groupIds", groupIds)
                .toUnsignedQuery();

        return ApiEndpoints.GET_ANSWER_RECORDER + params;
    }

    /**
     * 组装图片参数
     */
    public static String buildCrowdUrl(String token, String crowdId, Long id, int currentPage, int pageSize) {
        // The builder is held in a local so that the optional id can be added before the chained
        // calls.
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder();

        // id is unboxed for this test, so a null id throws NullPointerException; an id of 0 omits
        // the "id" pair, so id=0L yields only token, crowdId, currentPage and pageSize.
        if (id != 0) {
            signedRequestBuilder.add("id", id);
        }
        String params = signedRequestBuilder
                .add("token", token)
                .add("crowdId", crowdId)
                .add("currentPage", currentPage)
                .add("pageSize", pageSize)
                .toUnsignedQuery();

        return ApiEndpoints.GET_PIC + params;
    }

    /**
     * 拼接字符串(无必传参数)
     */
    public static Map<String, Object> buildLimitParams(String token, String limit) {
        // Keys are put into a HashMap, so insertion order is not kept; any ordering needed for
        // signing is left to signParams.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("limit", limit);

        // A fresh SignedRequestBuilder is used for each call, and the map returned by signParams
        // is what the caller receives.
        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 拼接字符串(无必传参数)
     */
    public static Map<String, Object> buildIdsParams(String token, String crowdId, String limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("crowdId", crowdId);
        // The argument named limit is stored under the key "ids".
        parameters.put("ids", limit);

        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 拼接字符串
     */
    public static Map<String, Object> buildPicGroupParams(String token, String crowdId, String ids, String limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("crowdId", crowdId);
        parameters.put("ids", ids);
        // The argument named limit is stored under "picGroup", while ids keeps the "ids" key.
        parameters.put("picGroup", limit);

        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 拼接字符串
     */
    public static Map<String, Object> buildCrowdAuthParams(String token, String crowdId, String ids, String crowdAuth, String limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("crowdId", crowdId);
        // ids becomes "userIds" and limit becomes "type", while crowdAuth keeps its own name.
        parameters.put("userIds", ids);
        parameters.put("crowdAuth", crowdAuth);
        parameters.put("type", limit);

        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 下单参数
     */
    public static Map<String, Object> buildOrderParams(String token, String goodsId, String specId,
                                                       String realPrice, String resourceType, String payment) {
        // All order fields, including realPrice, are strings here and are passed to signParams as
        // given, with no formatting of the price.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("goodsId", goodsId);
        parameters.put("specId", specId);
        parameters.put("realPrice", realPrice);
        parameters.put("resourceType", resourceType);
        parameters.put("payment", payment);

        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 创建班级
     */
    public static Map<String, Object> buildCrowdCreateParams(String token, String type, String name,
                                                             String id, String gradeNo, String gradeName, String flag) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("type", type);
        // name is sent as "crowdName" and id as "crowdId"; a null argument is stored as a null
        // value, since HashMap permits null values.
        parameters.put("crowdName", name);
        parameters.put("crowdId", id);
        parameters.put("gradeNo", gradeNo);
        parameters.put("gradeName", gradeName);
        parameters.put("flag", flag);

        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 加入课程
     */
    public static Map<String, Object> buildBookParams(String token, String bookId, String bookName,
                                                      String unitId, String unitName, String coursewareId, String coursewareName,
                                                      String title, String path, String titlePath) {
        // Ten string fields describing the book, unit and courseware, each under a key matching
        // its parameter name.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("bookId", bookId);
        parameters.put("bookName", bookName);
        parameters.put("unitId", unitId);
        parameters.put("unitName", unitName);
        parameters.put("coursewareId", coursewareId);
        parameters.put("coursewareName", coursewareName);
        parameters.put("title", title);
        parameters.put("path", path);
        parameters.put("titlePath", titlePath);

        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 统计分数
     */
    public static Map<String, Object> buildGroupScoreParams(String token, String bookId, String bookName,
                                                            String unitId, String unitName, String groupId, String groupName,
                                                            String groupType, String groupTypeName, String lewGroupId, String lewGroupName,
                                                            String practiceType, String groupScore, String lewGroupScore, String message,
                                                            String gtopic) {
        // Sixteen entries, each keyed by its parameter name; a repeated key would overwrite in a
        // HashMap, but every key here is distinct.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("bookId", bookId);
        parameters.put("bookName", bookName);
        parameters.put("unitId", unitId);
        parameters.put("unitName", unitName);
        parameters.put("groupId", groupId);
        parameters.put("groupName", groupName);
        parameters.put("groupType", groupType);
        parameters.put("groupTypeName", groupTypeName);
        parameters.put("lewGroupId", lewGroupId);
        parameters.put("lewGroupName", lewGroupName);
        parameters.put("practiceType", practiceType);
        parameters.put("groupScore", groupScore);
        parameters.put("lewGroupScore", lewGroupScore);
        parameters.put("message", message);
        parameters.put("gtopic", gtopic);

        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 获取用户试听权限
     *
     * @param token 用户token
     */
    public static String buildUserUrl(String token) {
        String params = new SignedRequestBuilder()
                .add("token", token)
                .toUnsignedQuery();

        return ApiEndpoints.GET_USER_PERMISSION + params;
    }

    /**
     * 获取人群
     *
     * @param token  用户token
     * @param bookId 课本ID
     * @param unitId 单元ID
     * @param crowdId 人群ID
     */
    public static String buildUnitCrowdUrl(String token, int bookId, int unitId, String crowdId) {
        // Four pairs, with bookId and unitId as ints, appended to GET_XIANGQING.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("bookId", bookId)
                .add("unitId", unitId)
                .add("crowdId", crowdId)
                .toUnsignedQuery();

        return ApiEndpoints.GET_XIANGQING + params;
    }

    /**
     * 查找人群信息
     *
     * @param token 用户token
     * @param crowdNo 人群ID
     */
    public static String buildCrowdNoUrl(String token, String crowdNo) {
        // crowdNo is sent under its own name; buildCrowdNoTypeParams posts it alongside crowdId
        // and a type.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("crowdNo", crowdNo)
                .toUnsignedQuery();

        return ApiEndpoints.GET_CROWD_INFO + params;
    }

    /**
     * 查找人群答题记录
     *
     * @param token 用户token
     */
    public static String buildUserGroupUrl(String token, String userId, int bookId, int unitId, String groupIds) {
        // userId is added first and token last, and the argument groupIds goes out under the
        // singular key "groupId".
        String params = new SignedRequestBuilder()
                .add("userId", userId)
                .add("bookId", bookId)
                .add("unitId", unitId)
                .add("groupId", groupIds)
                .add("token", token)
                .toUnsignedQuery();

        return ApiEndpoints.GET_ANSWER_REPORT + params;
    }

    /**
     * 购买商品
     *
     * @param goodsId  商品ID
     * @param freeCard 免费ID
     * @param token    用户token
     */
    public static String buildGoodsUrl(String goodsId, String freeCard, String token) {
        // The method takes goodsId first but adds token first; freeCard is sent under the
        // all-lowercase key "freecard".
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("goodsId", goodsId)
                .add("freecard", freeCard)
                .toUnsignedQuery();

        return ApiEndpoints.ACTIVATE + params;
    }

    /**
     * 拼接字符串
     */
    public static Map<String, Object> buildNewPicGroupParams(String token, String crowdId, String ids, String limit) {
        // ids is stored as "picGroup" and limit as "newPicGroup".
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("crowdId", crowdId);
        parameters.put("picGroup", ids);
        parameters.put("newPicGroup", limit);

        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 拼接字符串
     */
    public static Map<String, Object> buildFilePicParams(String token, String crowdId, String ids, String limit, String limit1) {
        // ids becomes "filePath", limit becomes "picNames" and limit1 becomes "picGroup".
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("crowdId", crowdId);
        parameters.put("filePath", ids);
        parameters.put("picNames", limit);
        parameters.put("picGroup", limit1);

        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 获取支付ID
     */
    public static Map<String, String> buildPayParams(String one, String two, String three, String four, String five, String six) {
        // Builds and signs a payment map without SignedRequestBuilder; the six arguments map in
        // order to out_trade_no, mch_id, total_fee, appId, body and appid.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("out_trade_no", one);
        parameters.put("mch_id", two);
        parameters.put("total_fee", three);
        // "appId" and "appid" are different HashMap keys because keys are case-sensitive, so both
        // entries are kept.
        parameters.put("appId", four);
        parameters.put("body", five);
        parameters.put("appid", six);

        // The timestamp is added before signing, so it is part of the signed text.
        parameters.put("time", TimeUtils.currentTimestamp());

        // The signature covers HashMap.toString(), that is, text like {k1=v1, k2=v2} in the map's
        // iteration order rather than insertion order; sign is put afterwards, so it is not part
        // of its own input.
        String sign = SignUtil.sign(parameters.toString());
        parameters.put("sign", sign);

        return parameters;
    }

    /**
     * 统计课件使用时长
     */
    public static Map<String, Object> buildUseTimeParams(String token, String bookId, String bookName,
                                                         String unitId, String unitName, String lewGroupId, String lewGroupName,
                                                         String useTime, String score, String stars) {
        // Ten string fields for courseware usage, including useTime, score and stars, each keyed
        // by its parameter name.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("bookId", bookId);
        parameters.put("bookName", bookName);
        parameters.put("unitId", unitId);
        parameters.put("unitName", unitName);
        parameters.put("lewGroupId", lewGroupId);
        parameters.put("lewGroupName", lewGroupName);
        parameters.put("useTime", useTime);
        parameters.put("score", score);
        parameters.put("stars", stars);
        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 获取城市数据
     *
     * @param provinceId 省份ID
     */
    public static String buildProvinceUrl(String provinceId) {
        // No token is sent; provinceId is the only pair, appended to GET_CITY_INFO.
        String params = new SignedRequestBuilder()
                .add("provinceId", provinceId)
                .toUnsignedQuery();

        return ApiEndpoints.GET_CITY_INFO + params;
    }

    /**
     * 组装课本资源参数
     */
    public static String buildUnitLewUrl(String token, int bookId, int unitId, String gLewGroup) {
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("bookId", bookId)
                .add("unitId", unitId)
                .add("lewGroupId", gLewGroup)
                .toUnsignedQuery();

        return ApiEndpoints.GET_LEW_RECORDER + params;
    }

    /**
     * 获取资源URL
     *
     * @param token      用户token
     * @param resourceId 资源ID
     */
    public static String buildResourceIdUrl(String token, String resourceId) {
        // token and resourceId as strings, appended to GET_BOOK_UNIT.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("resourceId", resourceId)
                .toUnsignedQuery();

        return ApiEndpoints.GET_BOOK_UNIT + params;
    }

    /**
     * 拼接字符串
     */
    public static Map<String, Object> buildCrowdNoTypeParams(String token, String crowdId, String crowdNo, String limit) {
        // crowdNo keeps its name and limit is stored under "type"; buildCrowdNoChangeParams adds
        // "newCrowdNo" to the same set.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("crowdId", crowdId);
        parameters.put("crowdNo", crowdNo);
        parameters.put("type", limit);
        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 组装上传参数
     */
    public static Map<String, String> buildUploadParams(String one, String two, String three, String fourth, String fifth) {
        // Returns a plain string map in which the five arguments map in order to uid, filePath,
        // file, fileName and isTransCode; unlike the other map builders, no timestamp is added and
        // nothing is signed.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("uid", one);
        parameters.put("filePath", two);
        parameters.put("file", three);
        parameters.put("fileName", fourth);
        parameters.put("isTransCode", fifth);


        return parameters;
    }

    /**
     * 点赞列表
     *
     * @param songId 歌曲ID
     */
    public static String buildSongUrl(String songId) {
        // Only songId is sent, with no token; buildSongDetailUrl builds the same one-pair query
        // for SHARE instead of ADD_LAUD.
        String params = new SignedRequestBuilder()
                .add("songId", songId)
                .toUnsignedQuery();

        return ApiEndpoints.ADD_LAUD + params;
    }

    /**
     * 获取资源
     *
     * @param token   用户token
     * @param goodsId 商品ID
     */
    public static String buildGoodsIdUrl(String token, String goodsId) {
        // token and goodsId, appended to GET_GOOD_RESOURCE.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("goodsId", goodsId)
                .toUnsignedQuery();

        return ApiEndpoints.GET_GOOD_RESOURCE + params;
    }

    /**
     * 激活该资源
     *
     * @param goodsId 商品ID
     * @param cardNo  卡号
     * @param pwd     密码
     * @param token   用户token
     */
    public static String buildCardUrl(String goodsId, String cardNo, String pwd, String token) {
        // The card number and pwd go into the query of the returned URL together with token and
        // goodsId.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("goodsId", goodsId)
                .add("cardNo", cardNo)
                .add("pwd", pwd)
                .toUnsignedQuery();

        return ApiEndpoints.CARD_ACTIVATE + params;
    }

    /**
     * 拼接字符串
     */
    public static Map<String, Object> buildCrowdNoChangeParams(String token, String crowdId, String crowdNo, String newCrowdNo, String limit) {
        // limit is stored under "type", alongside both the current crowdNo and newCrowdNo.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", token);
        parameters.put("crowdId", crowdId);
        parameters.put("crowdNo", crowdNo);
        parameters.put("newCrowdNo", newCrowdNo);
        parameters.put("type", limit);
        return (new SignedRequestBuilder()).signParams(parameters);
    }

    /**
     * 获取歌曲详情
     *
     * @param songId 歌曲ID
     */
    public static String buildSongDetailUrl(String songId) {
        String params = new SignedRequestBuilder()
                .add("songId", songId)
                .toUnsignedQuery();

        return ApiEndpoints.SHARE + params;
    }

    /**
     * 获取用户权限
     */
    public static String buildResourceTokenUrl(String resourceId, String token) {
        // resourceId is added before token, the reverse of buildResourceIdUrl, which targets
        // GET_BOOK_UNIT instead of GET_USER_ADD_PERMISSION.
        String params = new SignedRequestBuilder()
                .add("resourceId", resourceId)
                .add("token", token)
                .toUnsignedQuery();

        return ApiEndpoints.GET_USER_ADD_PERMISSION + params;
    }

    /**
     * 获取地区数据
     */
    public static String buildRegionUrl(String countryId, String provinceId, String cityId, String countyId) {

        // Four region levels as strings, with no token, appended to GET_SCHOOL_INFO.
        String params = new SignedRequestBuilder()
                .add("countryId", countryId)
                .add("provinceId", provinceId)
                .add("cityId", cityId)
                .add("countyId", countyId)
                .toUnsignedQuery();

        return ApiEndpoints.GET_SCHOOL_INFO + params;
    }

    /**
     * 获取本地歌曲
     *
     * @param token 用户token
     */
    public static String buildTypeUrl(String token, String type) {
        // token and type, appended to GET_KARAOKE_SONG.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("type", type)
                .toUnsignedQuery();

        return ApiEndpoints.GET_KARAOKE_SONG + params;
    }

    /**
     * 删除点赞列表
     *
     * @param token 用户token
     */
    public static String buildSongTokenUrl(String token, String songId) {
        // token and songId, appended to DELETE_SONG; buildSongUrl sends songId without the token.
        String params = new SignedRequestBuilder()
                .add("token", token)
                .add("songId", songId)
                .toUnsignedQuery();

        return ApiEndpoints.DELETE_SONG + params;
    }
}
