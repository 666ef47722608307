/*
 * Holds the server addresses the app requests, as public static final strings derived from three
 * host fields of its superclass. Most are apiHost followed by a path grouped by area: crowd, pic,
 * crowdUser, crowdStatistics, goods, user and karaoke. One upload address uses fileService, and
 * the remaining fields copy resourceHost or apiHost unchanged. Callers read the fields directly;
 * the class has no methods.
 */
package com.tv189.pearson.api;

import com.tv189.education.user.config.ApiUrls;

/**
 * Full request URLs, built once in the static initializer from apiHost, fileService and
 * resourceHost inherited from ApiUrls. They are fixed when the class loads, so changing those fields afterwards does not
 * update them.
 */
public final class ApiEndpoints extends ApiUrls {
    /**
     * These fields are set in a static block rather than from constant expressions, so they are
     * not compile-time constants. Other classes read them at run time instead of copying the text
     * into their own code.
     */
    public static final String CROWD;
    public static final String GET_GRADE_LIST;
    public static final String GET_CROWD;
    public static final String GET_CROWD_USER;
    public static final String MODIFY_CROWD_USER;
    public static final String CROWD_USER;
    public static final String GET_CROWD_INFO;
    public static final String GET_PIC;
    public static final String GET_PIC_GROUP;
    public static final String MODIFY_PIC;
    public static final String MODIFY_PIC_GROUP;
    public static final String DELETE_PIC;
    public static final String FILE_UPLOAD;
    public static final String PIC;
    public static final String GET_ANSWER_RECORDER;
    public static final String GET_ANSWER_REPORT;
    public static final String GET_RANK;
    public static final String GET_XIANGQING;
    public static final String ACTIVATE;
    public static final String CARD_ACTIVATE;
    public static final String GET_GOODS;
    public static final String GET_USER_PERMISSION;
    public static final String GET_BOOK_UNIT;
    public static final String GET_GOOD_RESOURCE;
    public static final String GET_AREA_INFO;
    public static final String GET_CITY_INFO;
    public static final String GET_SCHOOL_INFO;
    public static final String ANSWER_RECORDER;
    public static final String GET_MESSAGE;
    public static final String CREATE_ORDER;
    public static final String GET_GOOD_SPEC;
    public static final String GET_USER_ADD_PERMISSION;
    public static final String GET_LEW_RECORDER;
    public static final String GET_CROWD_RATE;
    public static final String GET_SONG;
    public static final String SONG;
    public static final String ADD_LAUD;
    public static final String UTILITY;
    public static final String GET_KARAOKE_SONG;
    public static final String DELETE_SONG;
    public static final String SHARE;
    public static final String JS_BASE_URL;
    public static final String baseUrl;
    public static final String imageHost;
    public static final String IMAGE_BASE_URL;
    public static final String RESOURCE_BASE_URL;

    static {
        // Java initializes ApiUrls before this class, so apiHost already holds its value here. The
        // strings are joined as they are, and each path begins with a slash. With apiHost "h",
        // CROWD becomes "h/crowd/crowd.json"; an apiHost ending in a slash would produce a double
        // slash.
        CROWD = apiHost + "/crowd/crowd.json";
        GET_GRADE_LIST = apiHost + "/crowd/getGradeList.action";
        GET_CROWD = apiHost + "/crowd/getCrowd.json";
        GET_CROWD_USER = apiHost + "/crowd/getCrowdUser.json";
        MODIFY_CROWD_USER = apiHost + "/crowd/modifyCrowdUser.json";
        CROWD_USER = apiHost + "/crowd/crowdUser.json";
        GET_CROWD_INFO = apiHost + "/crowd/getCrowdInfo.json";
        GET_PIC = apiHost + "/crowd/pic/getPic.action";
        GET_PIC_GROUP = apiHost + "/crowd/pic/getPicGroup.json";
        MODIFY_PIC = apiHost + "/crowd/pic/modifyPic.json";
        MODIFY_PIC_GROUP = apiHost + "/crowd/pic/modifyPicGroup.json";
        DELETE_PIC = apiHost + "/crowd/pic/deletePic.json";
        // Unlike the others, this path has no leading slash. A fileService of "f/" gives
        // "f/elip/file/upload", while "f" would give "felip/file/upload".
        FILE_UPLOAD = fileService + "elip/file/upload";
        PIC = apiHost + "/crowd/pic/pic.json";
        GET_ANSWER_RECORDER = apiHost + "/crowdUser/getAnswerRecoder.json";
        GET_ANSWER_REPORT = apiHost + "/crowdUser/getAnswerReport.json";
        GET_RANK = apiHost + "/crowdStatistics/getRank.json";
        GET_XIANGQING = apiHost + "/crowdStatistics/getXiangqing.json";
        ACTIVATE = apiHost + "/goods/activate.action";
        CARD_ACTIVATE = apiHost + "/goods/card/activate.action";
        GET_GOODS = apiHost + "/goods/getGoods.action";
        GET_USER_PERMISSION = apiHost + "/goods/getUserPermission.action";
        GET_BOOK_UNIT = apiHost + "/goods/getBookUnit.action";
        GET_GOOD_RESOURCE = apiHost + "/goods/getGoodResource.json";
        GET_AREA_INFO = apiHost + "/user/getAreaInfo.json";
        GET_CITY_INFO = apiHost + "/user/getCityInfo.json";
        GET_SCHOOL_INFO = apiHost + "/user/getSchoolInfo.json";
        ANSWER_RECORDER = apiHost + "/crowdUser/answerRecoder.json";
        GET_MESSAGE = apiHost + "/user/getMessage.json";
        CREATE_ORDER = apiHost + "/goods/createOrderM.json";
        GET_GOOD_SPEC = apiHost + "/goods/getGoodSpec.json";
        GET_USER_ADD_PERMISSION = apiHost + "/goods/getUserAddPermission.json";
        GET_LEW_RECORDER = apiHost + "/crowdUser/getLewRecoder.json";
        GET_CROWD_RATE = apiHost + "/crowdStatistics/getCrowdRate.json";
        GET_SONG = apiHost + "/crowdUser/getSong.json";
        SONG = apiHost + "/crowdUser/song.json";
        ADD_LAUD = apiHost + "/karaoke/addLaud.json";
        UTILITY = apiHost + "/user/utility.json";
        // Holds the same address as GET_SONG. Changing one path does not change the other.
        GET_KARAOKE_SONG = apiHost + "/crowdUser/getSong.json";
        DELETE_SONG = apiHost + "/karaoke/deleteSong.json";
        SHARE = apiHost + "/karaoke/share.json";
        // The H5 pages post to paths of their own under apiHost.
        JS_BASE_URL = apiHost;
        // Unit package files and cover images are served from the resource host.
        baseUrl = resourceHost;
        // These four fields are separate copies of one value, so pointing one of them at another
        // host means editing only that line.
        imageHost = resourceHost;
        IMAGE_BASE_URL = resourceHost;
        RESOURCE_BASE_URL = resourceHost;
    }
}
