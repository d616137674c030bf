/*
 * Carries a configuration payload under a data field, on top of whatever Result holds. DataEntity
 * keeps service endpoints, FTP credentials, XMPP settings, media lengths and several page
 * addresses as strings. It also holds three nested groups: version info for Android, a single $ref
 * value for iOS, and integer money settings. All members are plain fields with setters and getters
 * and no checks or conversions, so every value comes back exactly as it was set, and unset ones
 * are null or 0.
 */
package com.ixtezo.job.push.io.bean.skbean;

import com.ixtezo.job.push.io.bean.Result;

public class ConfigBean extends Result {

    /**
     * Null until setData is called, and every nested read goes through it.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The nested objects android, ios and money stay null until their setters run, so reading
         * getAndroid().getVersion() on a bean whose Android part was never set throws
         * NullPointerException.
         */
        private AndroidEntity android;
        private String apiUrl;
        private String downloadAvatarUrl;
        private String downloadUrl;
        private String ftpHost;
        /**
         * ftpHost, ftpUsername and ftpPassword are held as plain strings and returned unchanged by
         * their getters; nothing here opens a connection with them.
         */
        private String ftpPassword;
        private String ftpUsername;

        private IosEntity ios;
        private String uploadUrl;
        /**
         * Under the JavaBeans naming rule, a name whose first two letters are capitals keeps its
         * case, so setXMPPDomain and getXMPPDomain expose a property named XMPPDomain, matching
         * this field.
         */
        private String XMPPDomain;
        private String XMPPHost;
        private String freeswitch;
        private String meetingHost;
        private String shareUrl;
        private String softUrl;
        private String helpUrl;
        private String buyUrl;
        /**
         * Lengths are held as text and this class does not parse them, so turning them into
         * numbers, and handling text that is not a number, falls to whoever reads the value.
         */
        private String videoLen;
        private String audioLen;

        /**
         * money is a nested MoneyEntity rather than a flat field, so its four numbers are reached
         * only through getMoney().
         */
        private MoneyEntity money;
        private String resumeBaseUrl;
        private String aboutUrl;
        private String website;

        public void setXMPPDomain(String XMPPDomain) {
            this.XMPPDomain = XMPPDomain;
        }

        public void setXMPPHost(String XMPPHost) {
            this.XMPPHost = XMPPHost;
        }

        public void setAndroid(AndroidEntity android) {
            this.android = android;
        }

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public void setDownloadAvatarUrl(String downloadAvatarUrl) {
            this.downloadAvatarUrl = downloadAvatarUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setFtpHost(String ftpHost) {
            this.ftpHost = ftpHost;
        }

        public void setFtpPassword(String ftpPassword) {
            this.ftpPassword = ftpPassword;
        }

        public void setFtpUsername(String ftpUsername) {
            this.ftpUsername = ftpUsername;
        }

        public void setIos(IosEntity ios) {
            this.ios = ios;
        }

        public void setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
        }

        public void setFreeswitch(String freeswitch) {
            this.freeswitch = freeswitch;
        }

        public void setMeetingHost(String meetingHost) {
            this.meetingHost = meetingHost;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setSoftUrl(String softUrl) {
            this.softUrl = softUrl;
        }

        public void setHelpUrl(String helpUrl) {
            this.helpUrl = helpUrl;
        }

        public void setBuyUrl(String buyUrl) {
            this.buyUrl = buyUrl;
        }

        public void setVideoLen(String videoLen) {
            this.videoLen = videoLen;
        }

        public void setAudioLen(String audioLen) {
            this.audioLen = audioLen;
        }

        public void setMoney(MoneyEntity money) {
            this.money = money;
        }

        public void setResumeBaseUrl(String resumeBaseUrl) {
            this.resumeBaseUrl = resumeBaseUrl;
        }

        public void setAboutUrl(String aboutUrl) {
            this.aboutUrl = aboutUrl;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getXMPPDomain() {
            return XMPPDomain;
        }

        public String getXMPPHost() {
            return XMPPHost;
        }

        public AndroidEntity getAndroid() {
            return android;
        }

        public String getApiUrl() {
            return apiUrl;
        }

        public String getDownloadAvatarUrl() {
            return downloadAvatarUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getFtpHost() {
            return ftpHost;
        }

        public String getFtpPassword() {
            return ftpPassword;
        }

        public String getFtpUsername() {
            return ftpUsername;
        }

        public IosEntity getIos() {
            return ios;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }

        public String getFreeswitch() {
            return freeswitch;
        }

        public String getMeetingHost() {
            return meetingHost;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getSoftUrl() {
            return softUrl;
        }

        public String getHelpUrl() {
            return helpUrl;
        }

        public String getBuyUrl() {
            return buyUrl;
        }

        public String getVideoLen() {
            return videoLen;
        }

        public String getAudioLen() {
            return audioLen;
        }

        public MoneyEntity getMoney() {
            return money;
        }

        public String getResumeBaseUrl() {
            return resumeBaseUrl;
        }

        public String getAboutUrl() {
            return aboutUrl;
        }

        public String getWebsite() {
            return website;
        }

        public static class AndroidEntity {
            /**
             * Version values are plain strings with no parsing or comparison here; if two are
             * compared as String, "10" sorts before "9".
             */
            private String disableVersion;
            private String version;
            private String versionRemark;
            private String message;

            public void setDisableVersion(String disableVersion) {
                this.disableVersion = disableVersion;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setVersionRemark(String versionRemark) {
                this.versionRemark = versionRemark;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getDisableVersion() {
                return disableVersion;
            }

            public String getVersion() {
                return version;
            }

            public String getVersionRemark() {
                return versionRemark;
            }

            public String getMessage() {
                return message;
            }
        }

        public static class IosEntity {
            /**
             * The dollar sign is legal in Java identifiers, and the accessor names set$ref and
             * get$ref give a bean property named $ref.
             */
            private String $ref;

            public void set$ref(String $ref) {
                this.$ref = $ref;
            }

            public String get$ref() {
                return $ref;
            }
        }

        public static class MoneyEntity {
            /**
             * isCanChange holds an int rather than a boolean, and getIsCanChange returns the
             * stored number as is.
             */
            private int isCanChange;
            /**
             * Login, Share and Intro start with capitals, while getLogin, getShare and getIntro
             * give JavaBeans properties login, share and intro. A tool that maps by field name
             * sees the capitalised form, and one that maps by accessor sees the lower-case form.
             */
            private int Login;
            private int Share;
            private int Intro;

            public void setIsCanChange(int isCanChange) {
                this.isCanChange = isCanChange;
            }

            public void setLogin(int Login) {
                this.Login = Login;
            }

            public void setShare(int Share) {
                this.Share = Share;
            }

            public void setIntro(int Intro) {
                this.Intro = Intro;
            }

            public int getIsCanChange() {
                return isCanChange;
            }

            public int getLogin() {
                return Login;
            }

            public int getShare() {
                return Share;
            }

            public int getIntro() {
                return Intro;
            }
        }
    }
}
