/*
 * Holds a list of records that each pair a userId with a toUserId around a jobId, with three int
 * ask flags, a status, and an ExtFieldsEntity carrying fields such as cityId, degree, a min/max
 * salary range and tags. The classes only store and return values. data and each nested reference
 * stay null until set, and lists are kept as passed, so a reader must null-check data, each
 * element, extFields and tags.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Unlike BossUserBean, data here is a List, so callers iterate over the entries instead of reading
 * a single DataEntity.
 */
public class ContactGeekBean extends Result {
    /**
     * Null until setData is called; null and an empty list are different states, and neither is
     * turned into the other.
     */
    private List<DataEntity> data;
    public void setData(List<DataEntity> data) {
        this.data = data;
    }
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * fnId and jobId appear both here and in extFields; the two copies are set separately and may
     * differ.
     */
    public static class DataEntity {
        private int askPhone;
        private int askResume;
        private int askWeixin;
        /**
         * This is ContactGeekBean.DataEntity.ExtFieldsEntity, a separate type from the
         * ExtFieldsEntity classes in BossUserBean and PublishedJobListBean.
         */
        private ExtFieldsEntity extFields;
        private int fnId;
        /**
         * Id is a String while userId and toUserId are ints, so the three cannot be compared
         * directly.
         */
        private String id;
        private String jobId;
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
         * Min and max are stored without checking that min does not exceed max, and salary is a
         * separate int not derived from them.
         */
        public static class ExtFieldsEntity {
            private int cityId;
            private int degree;
            private int fnId;
            private String forte;
            private String jobId;
            private int jobStatus;
            private int max;
            private int min;
            private String name;
            private int salary;
            private int sex;
            private int workTime;
            /**
             * Stored by reference without copying; getTags returns that same list, so changes made
             * through either side affect both.
             */
            private List<String> tags;
            public void setCityId(int cityId) {
                this.cityId = cityId;
            }
            public void setDegree(int degree) {
                this.degree = degree;
            }
            public void setFnId(int fnId) {
                this.fnId = fnId;
            }
            public void setForte(String forte) {
                this.forte = forte;
            }
            public void setJobId(String jobId) {
                this.jobId = jobId;
            }
            public void setJobStatus(int jobStatus) {
                this.jobStatus = jobStatus;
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
            public void setSex(int sex) {
                this.sex = sex;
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

            public int getFnId() {
                return fnId;
            }

            public String getForte() {
                return forte;
            }

            public String getJobId() {
                return jobId;
            }

            public int getJobStatus() {
                return jobStatus;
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

            public int getSex() {
                return sex;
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
