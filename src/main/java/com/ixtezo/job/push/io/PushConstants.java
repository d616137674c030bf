/*
 * Holds shared constants: string keys for stored values and request parameters, action strings
 * that carry the package prefix, and plain integer codes. Nothing here keeps state or runs logic,
 * and other classes read the fields directly. Each field is static final with a constant
 * initializer, so Java copies its value into every class that reads it, and a changed value
 * reaches those classes only once they are rebuilt. Several fields share one value, so comparisons
 * cannot tell them apart, and editing one key string leaves its twins unchanged.
 */
package com.ixtezo.job.push.io;

public class PushConstants {

    /**
     * Groups the debug setting under its own nested name so it stays apart from the keys and codes
     * below.
     */
    public static class DebugSwitches {
        /**
         * Because this is a constant false, any branch guarded by it is dead code until the value
         * is changed and the readers are rebuilt.
         */
        public static final boolean enabledFlag = false;
    }

    public static final String eventRefreshMessage = "event_refresh_message";
    public static final int codeThousandTwo = 1002;
    public static final String spLoginAuto = "sp_login_auto";
    /**
     * indexOne, oneCode, codeOne, codeOne1, stateOne and kindOne all hold 1, so two of them cannot
     * serve as separate case labels in one switch.
     */
    public static final int indexOne = 1;
    public static final int indexTwo = 2;
    /**
     * indexZero and zeroCode both hold 0 and compare equal.
     */
    public static final int indexZero = 0;
    /**
     * Same text as versionKey, so both names refer to the same key string.
     */
    public static final String versionName = "version";

    public static final String isCanChatHello = "is_can_chat_hello";
    public static final String isSelectChatHelloItem = "is_select_chat_hello_item";
    public static final String autoLoginUserIdBoss = "auto_login_userid_boss";
    public static final String autoLoginUserIdGeek = "auto_login_userid_geek";
    public static final String selecterAvatarPath = "selecter_avatar_path";
    public static final String selecterAvatarId = "selecter_avatar_id";
    public static final String selecterCompanyName = "selecter_company_name";
    public static final String selecterWorkTime = "selecter_work_time";
    public static final String dataIndustry = "data_industry";
    public static final String dataIndustryCurrentItem = "data_industry_currentitem";
    public static final String dataIndustryCurrentItemName = "data_industry_currentitem_name";

    public static final String lastPhoneNumber = "last_phonenumber";
    public static final String lastPassword = "last_password";

    public static final String expectJobId = "expect_job_id";
    public static final String workTimeStart = "work_time_start";
    public static final String workTimeEnd = "work_time_end";
    /**
     * Unlike most keys here this one is upper case, and string keys match case-sensitively, so
     * "is_enter_next" would be a different key.
     */
    public static final String isEnterNext = "IS_ENTER_NEXT";

    public static final int zeroCode = 0;
    public static final int oneCode = 1;
    public static final String isLocationEdit = "is_location_edit";

    /**
     * companyNameParam holds the same text, so changing one of them does not change the other.
     */
    public static final String companyNameKey = "companyName";
    public static final String schoolNameKey = "schoolName";
    public static final String beginKey = "begin";
    public static final String endKey = "end";

    public static final String myResumeInfo = "my_resume_info";

    /**
     * Action strings begin with the package name, which keeps them apart from strings used by
     * other packages.
     */
    public static final String actionLogout = "com.ixtezo.job.push.logout";
    public static final String telephoneKey = "telephone";
    public static final String randcodeKey = "randcode";
    public static final String passwordKey = "password";
    public static final String latitudeKey = "latitude";
    public static final String longitudeKey = "longitude";
    public static final String locationKey = "location";
    public static final String serialKey = "serial";
    public static final String modelKey = "model";
    public static final String versionKey = "version";
    public static final String accessTokenKey = "access_token";
    public static final String userIdKey = "userId";
    public static final String nameKey = "name";
    public static final String sexKey = "sex";
    public static final String degreeKey = "degree";
    public static final String workTimeKey = "workTime";
    public static final String weixinKey = "weixin";
    public static final String receiverKey = "receiver";
    public static final String startTimeKey = "startTime";
    public static final String endTimeKey = "endTime";
    /**
     * valueOne, valueTwo and valueThree are String forms of 1, 2 and 3; they equal other Strings
     * through equals, never the int codes.
     */
    public static final String valueOne = "1";
    public static final int codeOne = 1;

    /**
     * flagTwo, codeTwo, codeTwo2, indexTwo, stateTwo and kindTwo all hold 2, and flagFour equals
     * codeFour and stateFour.
     */
    public static final int flagTwo = 2;
    public static final int flagFour = 4;

    public static final String isUpdate = "is_upadate";

    /**
     * The two request codes differ from each other and from every other int in this class.
     */
    public static final int requestCode2305 = 2305;
    public static final int requestCode2306 = 2306;

    public static final String workListPosition = "work_list_position";
    public static final String typeShare = "type_share";

    public static final int codeTwo = 2;
    public static final int codeThree = 3;
    public static final int codeFour = 4;

    /**
     * A separate range from 101 to 103, which does not overlap the small codes above.
     */
    public static final int codeHundredOne = 101;
    public static final int codeHundredTwo = 102;
    public static final int codeHundredThree = 103;

    /**
     * stateOne through stateEight run 1 to 8 with no gaps, so the first four share values with the
     * code and kind constants.
     */
    public static final int stateOne = 1;
    public static final int stateTwo = 2;
    public static final int stateThree = 3;
    public static final int stateFour = 4;
    public static final int stateFive = 5;
    public static final int stateSix = 6;
    public static final int stateSeven = 7;
    public static final int stateEight = 8;

    public static final String isMianyi = "is_mianyi";

    public static final String salaryMax = "salary_max";
    public static final String salaryMin = "salary_min";
    public static final String cityIdName = "city_id";
    public static final String spIsNotNotworkEnter = "sp_is_not_notwork_enter";

    public static final String minKey = "min";
    public static final String oldPasswordKey = "oldPassword";
    public static final String newPasswordKey = "newPassword";
    /**
     * workListParam, eduListParam, tagsParam and forteParam repeat the texts of workListKey,
     * eduListKey, tagsKey and forteKey.
     */
    public static final String workListKey = "workList";
    public static final String eduListKey = "eduList";
    public static final String tagsKey = "tags";
    public static final String nodeNameKey = "nodeName";
    public static final String idKey = "id";
    public static final String scaleKey = "scale";
    public static final String shortNameKey = "shortName";
    public static final String jobNameKey = "jobName";
    public static final String forteKey = "forte";
    public static final String companyNameParam = "companyName";
    public static final String websiteKey = "website";
    public static final String addressKey = "address";
    public static final String descKey = "desc";
    public static final String askPhoneKey = "askPhone";
    public static final String askWeixinKey = "askWeixin";
    public static final String attachIdKey = "attachId";
    public static final String toUserIdKey = "toUserId";
    public static final String oldPhoneKey = "oldPhone";
    public static final String newPhoneKey = "newPhone";
    public static final String valueTwo = "2";
    public static final String valueThree = "3";
    public static final String uploadFlagKey = "uploadFlag";
    public static final String jobIdKey = "jobId";
    public static final String resumeIdKey = "resumeId";
    public static final String fnIdKey = "fnId";
    public static final String pageIndexKey = "pageIndex";
    public static final String pageSizeKey = "pageSize";
    public static final String keywordKey = "keyword";
    public static final String typeKey = "type";
    public static final int codeOne1 = 1;
    public static final int codeTwo2 = 2;
    public static final String urlKey = "url";
    public static final String widthKey = "width";
    public static final String heightKey = "height";
    public static final String textKey = "text";
    public static final String scoreKey = "score";
    public static final String taskIdKey = "taskId";
    public static final String salaryKey = "salary";
    public static final String cityIdKey = "cityId";
    public static final String jobStatusKey = "jobStatus";
    public static final String tagsParam = "tags";
    public static final String forteParam = "forte";
    public static final String workListParam = "workList";
    public static final String eduListParam = "eduList";
    public static final String maxKey = "max";
    /**
     * Both publish keys are upper case; the COUNT key is a separate string, not a suffix added
     * when the key is used.
     */
    public static final String spIsPublishJob = "SP_IS_PUBLISH_JOB";
    public static final String spIsPublishJobCount = "SP_IS_PUBLISH_JOB_COUNT";
    /**
     * By value, sizeLimitMedium is less than sizeLimitLarge, which is less than sizeLimitXLarge.
     */
    public static final int sizeLimitLarge = 10242048;
    public static final int sizeLimitXLarge = 20481024;
    public static final int sizeLimitMedium = 10241024;
    public static final String spIsMianyi = "sp_is_mianyi";
    public static final int kindOne = 1;
    public static final int kindTwo = 2;
    public static final int kindThree = 3;
    public static final String resultJson = "result_json";

    public static final String isEnterCreateResume = "is_enter_create_resume";
    /**
     * The part after the package prefix is unique among the action strings, so each action is
     * distinct.
     */
    public static final String actionFinishActivity = "com.ixtezo.job.push.action_finsh_activity";
    public static final String lastRefreshTime = "last_refresh_time";
    public static final String lastRefreshTimeNear = "last_refresh_time_near";
    public static final String actionUpdateWorkexp = "com.ixtezo.job.push.action.update_workexp";
    public static final String actionUpdateResume = "com.ixtezo.job.push.action.update_resume";
    public static final String isFirstCheckApp = "is_first_check_app";
    public static final String isIntentTaskid = "is_intent_taskid";

    public static final String spApiUrl = "sp_api_url";
    public static final int minVersionCode = 1030102;
    /**
     * The leading slash means the path can be appended straight to a directory path without adding
     * a separator.
     */
    public static final String attachPicturePath = "/attachPicture";
    public static final String attachVideoPath = "/attachVideo";
    /**
     * eventRefreshCount and eventRefreshCountMessage are distinct from each other and from
     * eventRefreshMessage.
     */
    public static final String eventRefreshCount = "event_refresh_count";
    public static final String eventRefreshCountMessage = "event_refresh_count_message";

}
