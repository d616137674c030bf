/*
 * Builds every backend endpoint address in one pass from a loaded ConfigBean. fromConfig picks
 * three bases: the API address, the avatar download base and the upload base. Each is taken from
 * the config when present and otherwise derived from CONFIG_URL or from the API base. Fixed paths
 * are then appended to fill every public instance field of a new object. The chat host and domain
 * come from the same config with their own fallbacks, so the result holds only plain strings and
 * needs no further setup.
 */
package com.ixtezo.job.push;

import android.content.Context;

import com.ixtezo.job.push.io.bean.skbean.ConfigBean;

/**
 * The backend's addresses, made from the config that WelcomeActivity loads.
 */
public class ApiUrls {

    /** where the config is loaded from; the system property "config.url" points it elsewhere */
    public static final String CONFIG_URL = System.getProperty("config.url", "http://203.0.113.1:8094/config");

    /**
     * All of these are set by fromConfig; an instance made with new ApiUrls() alone leaves them
     * null.
     */
    public String loginUrl, reloginUrl, registerUrl, sendCodeUrl, checkPhoneUrl, resetPasswordUrl,
            modifyPasswordUrl, changePhoneUrl, userInfoUrl, updateUserUrl, bossInfoUrl, appCountUrl,
            uploadAvatarUrl, avatarBaseUrl, circleAvatarBaseUrl, uploadForteUrl,
            findJobListUrl, findGeekListUrl, nearbyJobsUrl, nearbyUsersUrl, searchJobUrl, searchGeekUrl,
            newJobListUrl, newGeekListUrl, jobListUrl, jobDetailUrl, noticeListUrl, resetNoticeUrl,
            addInterestUrl, cancelInterestUrl, interestAddUrl, interestCancelUrl, interestJobsUrl,
            interestGeeksUrl, contactedList,
            resumeUrl, userResumeUrl, resumeDetailUrl, updateResumeUrl, deleteResumeNodeUrl,
            resumeCommentAddUrl, resumeCommentListUrl,
            saveJobUrl, deleteJobUrl, hideJobUrl, openJobUrl, publishedJobListUrl,
            taskUrl, shareTaskUrl, taskCompletedUrl, taskFinishUrl, vitalityRankUrl,
            recentTalkUrl, historyMessageUrl, exchangeContactUrl, friendsBlacklistAdd, friendsBlacklistDelete, aboutUrl;
    /** the chat host ("host" or "host:port") and its XMPP domain */
    public String xmppHost, xmppDomain;
    /** where the chat uploads its files */
    public String uploadFileUrl;

    public static ApiUrls fromConfig(Context context, ConfigBean config) {
        ConfigBean.DataEntity data = config == null ? null : config.getData();
        // Without an API address in the config, the base is CONFIG_URL with its last path segment
        // cut off, keeping scheme, host and port. CONFIG_URL must contain a '/', because
        // lastIndexOf would otherwise give -1 and substring would throw.
        String api = data != null && data.getApiUrl() != null ? data.getApiUrl()
                : CONFIG_URL.substring(0, CONFIG_URL.lastIndexOf('/'));
        // Avatar and upload bases fall back separately to subpaths of the API base, so a config
        // with only an API address still yields working values; /avatar, /forte and /file are
        // appended to the upload base below.
        String avatars = data != null && data.getDownloadAvatarUrl() != null ? data.getDownloadAvatarUrl() : api + "/avatar";
        String upload = data != null && data.getUploadUrl() != null ? data.getUploadUrl() : api + "/upload";
        ApiUrls u = new ApiUrls();
        // The fallback strips a leading scheme and then everything from the first ':' or '/'. A
        // base made of scheme, host, port 8094 and a path therefore yields just the host, with the
        // port dropped.
        u.xmppHost = data != null && data.getXMPPHost() != null ? data.getXMPPHost() : api.replaceAll("^\\w+://|[:/].*$", "");
        // The domain is the host with any ':port' suffix removed, e.g. a configured host
        // "chat:5222" gives the domain "chat".
        u.xmppDomain = data != null && data.getXMPPDomain() != null ? data.getXMPPDomain() : u.xmppHost.replaceAll(":.*$", "");
        u.aboutUrl = data != null && data.getAboutUrl() != null ? data.getAboutUrl() : api + "/about";
        // Chained assignments give several fields the same string: login and relogin here, the
        // interest add and cancel pairs, and the three task fields below.
        u.loginUrl = u.reloginUrl = api + "/user/login";
        u.registerUrl = api + "/user/register";
        u.sendCodeUrl = api + "/user/sendCode";
        u.checkPhoneUrl = api + "/user/checkPhone";
        u.resetPasswordUrl = api + "/user/resetPassword";
        u.modifyPasswordUrl = api + "/user/modifyPassword";
        u.changePhoneUrl = api + "/user/changePhone";
        u.userInfoUrl = api + "/user/info";
        u.updateUserUrl = api + "/user/update";
        u.bossInfoUrl = api + "/user/bossInfo";
        u.appCountUrl = api + "/user/count";
        u.uploadAvatarUrl = upload + "/avatar";
        u.avatarBaseUrl = avatars;
        u.circleAvatarBaseUrl = avatars;
        u.uploadForteUrl = upload + "/forte";
        u.uploadFileUrl = upload + "/file";
        u.findJobListUrl = api + "/job/find";
        u.findGeekListUrl = api + "/geek/find";
        u.nearbyJobsUrl = api + "/job/nearby";
        u.nearbyUsersUrl = api + "/geek/nearby";
        u.searchJobUrl = api + "/job/search";
        u.searchGeekUrl = api + "/geek/search";
        u.newJobListUrl = api + "/job/new";
        u.newGeekListUrl = api + "/geek/new";
        u.jobListUrl = api + "/job/list";
        u.jobDetailUrl = api + "/job/detail";
        u.noticeListUrl = api + "/notice/list";
        u.resetNoticeUrl = api + "/notice/reset";
        u.addInterestUrl = u.interestAddUrl = api + "/interest/add";
        u.cancelInterestUrl = u.interestCancelUrl = api + "/interest/cancel";
        u.interestJobsUrl = api + "/interest/jobs";
        u.interestGeeksUrl = api + "/interest/geeks";
        u.contactedList = api + "/talk/contacted";
        u.resumeUrl = api + "/resume/get";
        u.userResumeUrl = api + "/resume/user";
        u.resumeDetailUrl = api + "/resume/detail";
        u.updateResumeUrl = api + "/resume/update";
        u.deleteResumeNodeUrl = api + "/resume/deleteNode";
        u.resumeCommentAddUrl = api + "/resume/comment/add";
        u.resumeCommentListUrl = api + "/resume/comment/list";
        u.saveJobUrl = api + "/job/save";
        u.deleteJobUrl = api + "/job/delete";
        u.hideJobUrl = api + "/job/hide";
        u.openJobUrl = api + "/job/open";
        u.publishedJobListUrl = api + "/job/published";
        u.taskUrl = u.shareTaskUrl = u.taskCompletedUrl = api + "/task/share";
        u.taskFinishUrl = api + "/task/finish";
        u.vitalityRankUrl = api + "/task/rank";
        u.recentTalkUrl = api + "/talk/recent";
        u.historyMessageUrl = api + "/talk/history";
        u.exchangeContactUrl = api + "/talk/exchange";
        u.friendsBlacklistAdd = api + "/friend/blacklist/add";
        u.friendsBlacklistDelete = api + "/friend/blacklist/delete";
        return u;
    }
}
