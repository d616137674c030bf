/*
 * Models one job-detail reply as nested read-only objects. The Result subclass holds a DataEntity,
 * which holds the scalar job fields and four sub-objects for extra fields, counters, company and
 * profile. None of these classes has setters or constructors, so values arrive only through
 * reflection, and anything absent from the reply keeps its Java default.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Reply of the job detail endpoint: one job with its publisher's fields, counters, company and
 * profile.
 */
public class JobDetailBean extends Result {
    /**
     * Null when the reply has no data object, so callers must check it before reading any job
     * field.
     */
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private String jobId, jobName, desc, name;
        /**
         * Codes and times are plain ints; an absent key reads as 0, which cannot be told apart
         * from a real 0.
         */
        private int salary, min, max, fnId, cityId, workTime, degree, userId, active, areaId,
                countryId, provinceId, publishTime, expiredTime, status, vacancy;
        /**
         * Each of these four sub-objects is null, not empty, when its key is missing from the
         * reply.
         */
        private ExtFieldsEntity extFields;
        private CountEntity count;
        private CoEntity co;
        private ProfileEntity profile;

        public String getJobId() { return jobId; }
        public String getJobName() { return jobName; }
        public String getDesc() { return desc; }
        public String getName() { return name; }
        public int getSalary() { return salary; }
        public int getMin() { return min; }
        public int getMax() { return max; }
        public int getFnId() { return fnId; }
        public int getCityId() { return cityId; }
        public int getWorkTime() { return workTime; }
        public int getDegree() { return degree; }
        public int getUserId() { return userId; }
        public int getActive() { return active; }
        public int getAreaId() { return areaId; }
        public int getCountryId() { return countryId; }
        public int getProvinceId() { return provinceId; }
        public int getPublishTime() { return publishTime; }
        public int getExpiredTime() { return expiredTime; }
        public int getStatus() { return status; }
        public int getVacancy() { return vacancy; }
        public ExtFieldsEntity getExtFields() { return extFields; }
        public CountEntity getCount() { return count; }
        public CoEntity getCo() { return co; }
        public ProfileEntity getProfile() { return profile; }

        public static class ExtFieldsEntity {
            private int isInterest, isTalk, total, scale;
            private String name, jobName, shortName, forte, website, companyName;
            /**
             * Null when the reply carries no tags, so iterate only after a null check.
             */
            private List<String> tags;

            public int getIsInterest() { return isInterest; }
            public int getIsTalk() { return isTalk; }
            public int getTotal() { return total; }
            public int getScale() { return scale; }
            public String getName() { return name; }
            public String getJobName() { return jobName; }
            public String getShortName() { return shortName; }
            public String getForte() { return forte; }
            public String getWebsite() { return website; }
            public String getCompanyName() { return companyName; }
            /**
             * Returns the held list itself, so a caller that changes it changes this bean.
             */
            public List<String> getTags() { return tags; }
        }

        /**
         * Every counter defaults to 0 when absent.
         */
        public static class CountEntity {
            private int browse, interest, share, active, apply, read;

            public int getBrowse() { return browse; }
            public int getInterest() { return interest; }
            public int getShare() { return share; }
            public int getActive() { return active; }
            public int getApply() { return apply; }
            public int getRead() { return read; }
        }

        /**
         * Company ids and name; this name is separate from the job-level name and from the
         * companyName and shortName in extFields.
         */
        public static class CoEntity {
            private int id, ind, nat, sca;
            private String name;

            public int getId() { return id; }
            public int getInd() { return ind; }
            public int getNat() { return nat; }
            public int getSca() { return sca; }
            public String getName() { return name; }
        }

        /**
         * isOffline and isVideo are ints, not booleans, so any value the reply sends passes
         * through unchanged.
         */
        public static class ProfileEntity {
            private int isOffline, isVideo;

            public int getIsOffline() { return isOffline; }
            public int getIsVideo() { return isVideo; }
        }
    }
}
