/*
 * Holds a list of records. Each record carries int ids and codes (cityId, degree, fnId, jobStatus,
 * sex, status, workTime), a min/max range plus salary, the strings name, forte and resumeId, a tag
 * list and a nested CountEntity. Every class only stores what its setters receive and returns it
 * unchanged. Nulls therefore pass straight through, and a reader must check data, each element,
 * count and tags before use.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Same Result-plus-list shape as ContactGeekBean, but its DataEntity and CountEntity are separate
 * classes with different fields.
 */
public class FindGeekInfoBean extends Result {
    /**
     * Null until setData is called, and the list is shared with the caller that set it.
     */
    private List<DataEntity> data;
    public void setData(List<DataEntity> data) {
        this.data = data;
    }
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * resumeId is a String while userId is an int, and createAt is a plain int that is stored as
     * given.
     */
    public static class DataEntity {
        private int cityId;
        /**
         * The simple name resolves to FindGeekInfoBean.DataEntity.CountEntity, not to the
         * BossUserBean counter classes that share the name.
         */
        private CountEntity count;
        private int createAt;
        private int degree;
        private int fnId;
        private String forte;
        private int jobStatus;
        /**
         * Min and max are not checked against each other or against salary, so min above max is
         * stored as given.
         */
        private int max;
        private int min;
        private String name;
        private String resumeId;
        private int salary;
        private int sex;
        private int status;
        private int userId;
        private int workTime;
        /**
         * Stored by reference; a null entry or a null list is returned to readers as is.
         */
        private List<String> tags;
        public void setCityId(int cityId) {
            this.cityId = cityId;
        }
        public void setCount(CountEntity count) {
            this.count = count;
        }
        public void setCreateAt(int createAt) {
            this.createAt = createAt;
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
        public void setResumeId(String resumeId) {
            this.resumeId = resumeId;
        }
        public void setSalary(int salary) {
            this.salary = salary;
        }
        public void setSex(int sex) {
            this.sex = sex;
        }
        public void setStatus(int status) {
            this.status = status;
        }
        public void setUserId(int userId) {
            this.userId = userId;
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

        public CountEntity getCount() {
            return count;
        }

        public int getCreateAt() {
            return createAt;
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

        public String getResumeId() {
            return resumeId;
        }

        public int getSalary() {
            return salary;
        }

        public int getSex() {
            return sex;
        }

        public int getStatus() {
            return status;
        }

        public int getUserId() {
            return userId;
        }

        public int getWorkTime() {
            return workTime;
        }

        public List<String> getTags() {
            return tags;
        }

        /**
         * Four int counters, all 0 until set. total is set on its own, so it need not equal browse
         * + fans + share: browse 3, fans 2 and share 1 can sit beside any total.
         */
        public static class CountEntity {
            private int browse;
            private int fans;
            private int share;
            private int total;
            public void setBrowse(int browse) {
                this.browse = browse;
            }
            public void setFans(int fans) {
                this.fans = fans;
            }
            public void setShare(int share) {
                this.share = share;
            }
            public void setTotal(int total) {
                this.total = total;
            }

            public int getBrowse() {
                return browse;
            }

            public int getFans() {
                return fans;
            }

            public int getShare() {
                return share;
            }

            public int getTotal() {
                return total;
            }
        }
    }
}
