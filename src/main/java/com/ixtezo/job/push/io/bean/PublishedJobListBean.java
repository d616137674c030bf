/*
 * Holds a list of records together with the inherited result code and messages, where each record
 * combines scalar fields with four nested holder objects. Every class here is a plain mutable
 * holder with no declared constructor. Each instance starts with int fields at 0 and object and
 * String fields at null, and its values change only through setters. No field is checked or
 * derived from another: setting one never changes another, and each getter returns exactly what
 * was last stored.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * 已发布职位列表
 *
 */
public class PublishedJobListBean extends Result {

    /**
     * Stays null until setData runs, so callers must tell a missing list from an empty one before
     * iterating.
     */
    private List<DataEntity> data;

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Returns the stored list reference; adding or removing entries through it alters this bean's
     * contents.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One entry of the list. The co, count, extFields and profile holders are separate objects
     * that stay null unless their setters are called, so a chained read such as
     * getCount().getApply() needs a null check first.
     */
    public static class DataEntity {
        private int active;
        private int areaId;
        private int checkStatus;
        private int cityId;
        private CoEntity co;
        private CountEntity count;
        private int countryId;
        private int degree;
        /**
         * desc, jobId, jobName and name are the only String fields at this level and default to
         * null. Every int here defaults to 0, so a stored 0 cannot be told apart from a value that
         * was never set.
         */
        private String desc;
        /**
         * expiredTime, publishTime and refreshTime are held as int, whose largest value is
         * 2147483647, unlike the long begin and end fields in ResumeBean's nested entries.
         */
        private int expiredTime;
        private ExtFieldsEntity extFields;
        private int fnId;
        private String jobId;
        private String jobName;
        /**
         * max and min are stored independently; nothing here requires min to be at most max.
         */
        private int max;
        private int min;
        private String name;
        private ProfileEntity profile;
        private int provinceId;
        private int publishTime;
        private int refreshTime;
        private int salary;
        private int status;
        private int userId;
        private int vacancy;
        private int workTime;

        /**
         * Each setter below assigns one field with no validation, so negative or out-of-range ints
         * are kept unchanged.
         */
        public void setActive(int active) {
            this.active = active;
        }
        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }
        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }
        public void setCityId(int cityId) {
            this.cityId = cityId;
        }
        /**
         * Keeps the given CoEntity instance, so edits made to it afterwards are visible through
         * getCo.
         */
        public void setCo(CoEntity co) {
            this.co = co;
        }
        public void setCount(CountEntity count) {
            this.count = count;
        }
        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }
        public void setDegree(int degree) {
            this.degree = degree;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
        public void setExpiredTime(int expiredTime) {
            this.expiredTime = expiredTime;
        }
        public void setExtFields(ExtFieldsEntity extFields) {
            this.extFields = extFields;
        }
        public void setFnId(int fnId) {
            this.fnId = fnId;
        }
        public void setJobId(String jobId) {
            this.jobId = jobId;
        }
        public void setJobName(String jobName) {
            this.jobName = jobName;
        }
        public void setMax(int max) {
            this.max = max;
        }
        public void setMin(int min) {
            this.min = min;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setProfile(ProfileEntity profile) {
            this.profile = profile;
        }
        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }
        public void setPublishTime(int publishTime) {
            this.publishTime = publishTime;
        }
        public void setRefreshTime(int refreshTime) {
            this.refreshTime = refreshTime;
        }
        public void setSalary(int salary) {
            this.salary = salary;
        }
        public void setStatus(int status) {
            this.status = status;
        }
        public void setUserId(int userId) {
            this.userId = userId;
        }
        public void setVacancy(int vacancy) {
            this.vacancy = vacancy;
        }
        public void setWorkTime(int workTime) {
            this.workTime = workTime;
        }
        /**
         * The getters below return fields as stored; none computes, converts or substitutes a
         * default value.
         */
        public int getActive() {
            return active;
        }
        public int getAreaId() {
            return areaId;
        }
        public int getCheckStatus() {
            return checkStatus;
        }
        public int getCityId() {
            return cityId;
        }
        /**
         * Returns the shared CoEntity instance, or null if setCo was never called.
         */
        public CoEntity getCo() {
            return co;
        }
        public CountEntity getCount() {
            return count;
        }
        public int getCountryId() {
            return countryId;
        }
        public int getDegree() {
            return degree;
        }
        public String getDesc() {
            return desc;
        }
        public int getExpiredTime() {
            return expiredTime;
        }
        public ExtFieldsEntity getExtFields() {
            return extFields;
        }
        public int getFnId() {
            return fnId;
        }
        public String getJobId() {
            return jobId;
        }
        public String getJobName() {
            return jobName;
        }
        public int getMax() {
            return max;
        }
        public int getMin() {
            return min;
        }
        public String getName() {
            return name;
        }
        public ProfileEntity getProfile() {
            return profile;
        }
        public int getProvinceId() {
            return provinceId;
        }
        public int getPublishTime() {
            return publishTime;
        }
        public int getRefreshTime() {
            return refreshTime;
        }
        public int getSalary() {
            return salary;
        }
        public int getStatus() {
            return status;
        }
        public int getUserId() {
            return userId;
        }
        public int getVacancy() {
            return vacancy;
        }
        public int getWorkTime() {
            return workTime;
        }

        /**
         * Holds five values under the names as they stand; the ints default to 0 and name to null,
         * and each setter accepts any value.
         */
        public static class CoEntity {
            private int id;
            private int ind;
            private String name;
            private int nat;
            private int sca;

            public void setId(int id) {
                this.id = id;
            }
            public void setInd(int ind) {
                this.ind = ind;
            }
            public void setName(String name) {
                this.name = name;
            }
            public void setNat(int nat) {
                this.nat = nat;
            }
            public void setSca(int sca) {
                this.sca = sca;
            }
            public int getId() {
                return id;
            }
            public int getInd() {
                return ind;
            }
            public String getName() {
                return name;
            }
            public int getNat() {
                return nat;
            }
            public int getSca() {
                return sca;
            }
        }

        /**
         * Six int counters held side by side; none is derived from another, and each reads 0 until
         * its setter runs.
         */
        public static class CountEntity {
            private int active;
            private int apply;
            private int browse;
            private int interest;
            private int read;
            private int share;

            public void setActive(int active) {
                this.active = active;
            }
            public void setApply(int apply) {
                this.apply = apply;
            }
            public void setBrowse(int browse) {
                this.browse = browse;
            }
            public void setInterest(int interest) {
                this.interest = interest;
            }
            public void setRead(int read) {
                this.read = read;
            }
            public void setShare(int share) {
                this.share = share;
            }
            public int getActive() {
                return active;
            }
            public int getApply() {
                return apply;
            }
            public int getBrowse() {
                return browse;
            }
            public int getInterest() {
                return interest;
            }
            public int getRead() {
                return read;
            }
            public int getShare() {
                return share;
            }
        }

        /**
         * Declares jobName and name like DataEntity does, but these are separate fields: setting
         * one copy never updates the other.
         */
        public static class ExtFieldsEntity {
            private int isAuth;
            private String jobName;
            private int lastReplyTime;
            private String name;
            private int scale;
            /**
             * shareUrl and shortName are plain strings, and no format or emptiness check is made
             * when they are set.
             */
            private String shareUrl;
            private String shortName;

            public void setIsAuth(int isAuth) {
                this.isAuth = isAuth;
            }
            public void setJobName(String jobName) {
                this.jobName = jobName;
            }
            public void setLastReplyTime(int lastReplyTime) {
                this.lastReplyTime = lastReplyTime;
            }
            public void setName(String name) {
                this.name = name;
            }
            public void setScale(int scale) {
                this.scale = scale;
            }
            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }
            public void setShortName(String shortName) {
                this.shortName = shortName;
            }
            public int getIsAuth() {
                return isAuth;
            }
            public String getJobName() {
                return jobName;
            }
            public int getLastReplyTime() {
                return lastReplyTime;
            }
            public String getName() {
                return name;
            }
            public int getScale() {
                return scale;
            }
            public String getShareUrl() {
                return shareUrl;
            }
            public String getShortName() {
                return shortName;
            }
        }

        /**
         * Two int fields; the setters accept any int without a range check.
         */
        public static class ProfileEntity {
            private int isOffline;
            private int isVideo;

            public void setIsOffline(int isOffline) {
                this.isOffline = isOffline;
            }
            public void setIsVideo(int isVideo) {
                this.isVideo = isVideo;
            }
            public int getIsOffline() {
                return isOffline;
            }
            public int getIsVideo() {
                return isVideo;
            }
        }
    }
}
