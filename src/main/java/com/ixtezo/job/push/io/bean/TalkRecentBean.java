/*
 * Holds a list of records, each with two user ids, a job id, a string id, a status, three ask
 * flags and a nested block of extra fields, all as plain mutable fields. Nothing here computes or
 * checks a value. Each setter stores its argument as given and each getter returns the same number
 * or reference, so lists from getData and getTags are the live objects the bean holds. The nested
 * types are static, so a DataEntity or ExtFieldsEntity can be built and filled on its own and
 * attached before or after filling. No call order is required, and the last setter call on a field
 * wins.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Adds the data list to whatever Result declares. TalkRecentToGeek has a DataEntity of the same
 * outer shape, but the nested classes are distinct types, so code written for one bean cannot take
 * the other.
 */
public class TalkRecentBean extends Result {

    /**
     * Null until setData is called, so readers must handle a null list as well as an empty one.
     * The list is kept by reference, so later changes the caller makes to it show through getData.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * askPhone, askResume and askWeixin are raw ints with no range check. A value never set
         * stays at the Java default 0, so 0 cannot be told apart from a missing value.
         */
        private int askPhone;
        private int askResume;
        private int askWeixin;
        /**
         * Null until setExtFields runs, so a chain such as getExtFields().getJobName() throws
         * NullPointerException unless extFields is checked first.
         */
        private ExtFieldsEntity extFields;
        private int fnId;
        /**
         * id and jobId are Strings while userId and toUserId are ints. Comparing them needs an
         * explicit conversion, and the string ids may be null where the int ids never are.
         */
        private String id;
        /**
         * jobId is stored again inside ExtFieldsEntity. No setter updates the other copy, so the
         * two can disagree.
         */
        private String jobId;
        /**
         * status is a plain int. The class defines no allowed values and stores any int, negative
         * ones included.
         */
        private int status;
        private int toUserId;
        private int userId;

        public void setAskPhone(int askPhone) {
            this.askPhone = askPhone;
        }

        public void setAskResume(int askResume) {
            this.askResume = askResume;
        }

        public void setAskWeixin(int askWeixin) {
            this.askWeixin = askWeixin;
        }

        public void setExtFields(ExtFieldsEntity extFields) {
            this.extFields = extFields;
        }

        public void setFnId(int fnId) {
            this.fnId = fnId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getAskPhone() {
            return askPhone;
        }

        public int getAskResume() {
            return askResume;
        }

        public int getAskWeixin() {
            return askWeixin;
        }

        public ExtFieldsEntity getExtFields() {
            return extFields;
        }

        public int getFnId() {
            return fnId;
        }

        public String getId() {
            return id;
        }

        public String getJobId() {
            return jobId;
        }

        public int getStatus() {
            return status;
        }

        public int getToUserId() {
            return toUserId;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Groups the extra fields under one object. A fresh instance holds 0 in every int field
         * and null in desc, jobId, jobName, name, shortName and tags until the setters fill them.
         */
        public static class ExtFieldsEntity {

            private int cityId;
            /**
             * degree, scale, cityId and workTime are ints kept exactly as given. This class maps
             * none of them to text.
             */
            private int degree;
            private String desc;
            private String jobId;
            private String jobName;
            /**
             * An int holds at most 2147483647, so no lastReplyTime above that can be stored here.
             * The class fixes no unit for the value.
             */
            private int lastReplyTime;
            /**
             * Nothing keeps min at or below max, or salary between them. For example, setMin(20)
             * followed by setMax(10) is stored as given, so code that shows a range cannot rely on
             * the order.
             */
            private int max;
            private int min;
            private String name;
            private int salary;
            private int scale;
            private String shortName;
            /**
             * tags is held by reference and may be null or empty, so loops over getTags need a
             * null check. Entries are not checked and may repeat.
             */
            private List<String> tags;
            private int workTime;

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setDegree(int degree) {
                this.degree = degree;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setJobId(String jobId) {
                this.jobId = jobId;
            }

            public void setJobName(String jobName) {
                this.jobName = jobName;
            }

            public void setLastReplyTime(int lastReplyTime) {
                this.lastReplyTime = lastReplyTime;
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

            public void setSalary(int salary) {
                this.salary = salary;
            }

            public void setScale(int scale) {
                this.scale = scale;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public void setWorkTime(int workTime) {
                this.workTime = workTime;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public int getCityId() {
                return cityId;
            }

            public int getDegree() {
                return degree;
            }

            public String getDesc() {
                return desc;
            }

            public String getJobId() {
                return jobId;
            }

            public String getJobName() {
                return jobName;
            }

            public int getLastReplyTime() {
                return lastReplyTime;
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

            public int getSalary() {
                return salary;
            }

            public int getScale() {
                return scale;
            }

            public String getShortName() {
                return shortName;
            }

            public int getWorkTime() {
                return workTime;
            }

            public List<String> getTags() {
                return tags;
            }
        }
    }
}
