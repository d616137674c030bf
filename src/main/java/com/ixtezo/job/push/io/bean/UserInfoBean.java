/*
 * Holds one profile object with the same fields as UserBean's UserEntity. It also holds a
 * CountEntity of the same twelve counters and an ExtFieldsEntity that carries an int hide, an int
 * total and an untyped jobList. Setters store values unchecked and getters return the stored
 * references, so lists from getCoord or getJobList are the bean's own. No order of calls is
 * needed, and any field left unset reads as 0, 0.0 or null.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * getData returns null until setData is called, so callers must check it before reading any
 * profile field.
 */
public class UserInfoBean extends Result{

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * coord is kept apart from latitude and longitude. Setting one does not update the others,
         * and the list may hold any number of entries or be null.
         */
        private List<Double> coord;
        private CountEntity count;
        private int degree;
        private ExtFieldsEntity extFields;
        /**
         * isAuth is stored as any int, with no restriction to 0 or 1.
         */
        private int isAuth;
        private double latitude;
        private double longitude;
        private String name;
        private int scale;
        private int sex;
        /**
         * telephone, weixin and name are null until set and are not checked for format.
         */
        private String telephone;
        private int userId;
        private int version;
        private String weixin;
        private int workTime;

        public void setCount(CountEntity count) {
            this.count = count;
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        public void setExtFields(ExtFieldsEntity extFields) {
            this.extFields = extFields;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public void setWorkTime(int workTime) {
            this.workTime = workTime;
        }

        public void setCoord(List<Double> coord) {
            this.coord = coord;
        }

        public CountEntity getCount() {
            return count;
        }

        public int getDegree() {
            return degree;
        }

        public ExtFieldsEntity getExtFields() {
            return extFields;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public int getScale() {
            return scale;
        }

        public int getSex() {
            return sex;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getUserId() {
            return userId;
        }

        public int getVersion() {
            return version;
        }

        public String getWeixin() {
            return weixin;
        }

        public int getWorkTime() {
            return workTime;
        }

        public List<Double> getCoord() {
            return coord;
        }

        /**
         * A separate class from UserBean's CountEntity with identical fields, so an instance of
         * one cannot be passed where the other is expected.
         */
        public static class CountEntity {

            private int activity;
            private int bj;
            private int br;
            private int ij;
            private int interest;
            private int ir;
            private int job;
            private int nj;
            private int nu;
            private int ranking;
            private int resume;
            private int talk;

            public void setActivity(int activity) {
                this.activity = activity;
            }

            public void setBj(int bj) {
                this.bj = bj;
            }

            public void setBr(int br) {
                this.br = br;
            }

            public void setIj(int ij) {
                this.ij = ij;
            }

            public void setInterest(int interest) {
                this.interest = interest;
            }

            public void setIr(int ir) {
                this.ir = ir;
            }

            public void setJob(int job) {
                this.job = job;
            }

            public void setNj(int nj) {
                this.nj = nj;
            }

            public void setNu(int nu) {
                this.nu = nu;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public void setResume(int resume) {
                this.resume = resume;
            }

            public void setTalk(int talk) {
                this.talk = talk;
            }

            public int getActivity() {
                return activity;
            }

            public int getBj() {
                return bj;
            }

            public int getBr() {
                return br;
            }

            public int getIj() {
                return ij;
            }

            public int getInterest() {
                return interest;
            }

            public int getIr() {
                return ir;
            }

            public int getJob() {
                return job;
            }

            public int getNj() {
                return nj;
            }

            public int getNu() {
                return nu;
            }

            public int getRanking() {
                return ranking;
            }

            public int getResume() {
                return resume;
            }

            public int getTalk() {
                return talk;
            }
        }

        /**
         * Carries a different set of fields from UserBean's ExtFieldsEntity even though the two
         * share a simple name.
         */
        public static class ExtFieldsEntity {

            /**
             * hide is an int, not a boolean. It defaults to 0 and stores any value.
             */
            private int hide;
            /**
             * jobList is a List<?>, so its entries come back only as Object and nothing can be
             * added through this type.
             */
            private List<?> jobList;
            /**
             * total is not derived from jobList. For example, total 12 with a three-entry jobList
             * is kept as given, so it need not equal jobList.size().
             */
            private int total;

            public void setHide(int hide) {
                this.hide = hide;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setJobList(List<?> jobList) {
                this.jobList = jobList;
            }

            public int getHide() {
                return hide;
            }

            public int getTotal() {
                return total;
            }

            public List<?> getJobList() {
                return jobList;
            }
        }
    }
}
