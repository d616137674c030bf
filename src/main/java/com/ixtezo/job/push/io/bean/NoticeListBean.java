/*
 * Holds a list-shaped result as plain mutable objects. NoticeListBean adds a list of DataEntity
 * records to what it inherits from Result; each DataEntity may point to one UserEntity, and each
 * UserEntity may point to one CountEntity. Every class has only the implicit public no-argument
 * constructor and paired getters and setters, so code that works through bean property accessors
 * can build or read the whole tree. Nothing is computed, copied or checked: setters store the
 * given value or reference as is, and getters return it. A fresh object holds null references, 0
 * ints and 0.0 doubles until a setter runs.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

public class NoticeListBean extends Result {

    /**
     * Null until setData is called. The bean keeps the caller's own list, so later changes to that
     * list, or to the list returned by getData, show through this bean; an empty list and a null
     * list are both accepted.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One record of the list. Its id is a String while opId, toUserId and userId are ints, so
     * matching id against any of the int ids needs an explicit conversion by the caller.
     */
    public static class DataEntity {
        private String id;
        private String name;
        private int opId;
        private int status;
        /**
         * A 32-bit int, so it holds values only from -2147483648 to 2147483647. Because it is a
         * primitive, an unset time reads as 0, which cannot be told apart from a real 0.
         */
        private int time;
        private String toName;
        private int toUserId;
        /**
         * Null when no user was set, so callers must check it before reading any UserEntity field.
         */
        private UserEntity user;
        /**
         * This userId and UserEntity.userId are separate fields with separate setters; nothing
         * here keeps them equal.
         */
        private int userId;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpId(int opId) {
            this.opId = opId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setToName(String toName) {
            this.toName = toName;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOpId() {
            return opId;
        }

        public int getStatus() {
            return status;
        }

        public int getTime() {
            return time;
        }

        public String getToName() {
            return toName;
        }

        public int getToUserId() {
            return toUserId;
        }

        public UserEntity getUser() {
            return user;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Profile data attached to a record. coord holds a list of doubles alongside the separate
         * latitude and longitude fields, and no setter derives one from the other, so they can
         * disagree if set differently.
         */
        public static class UserEntity {
            private String address;
            private String companyName;
            /**
             * Neither size nor content is checked: the list may be null, empty or of any length,
             * and indexing into it without a size check can throw IndexOutOfBoundsException.
             */
            private List<Double> coord;
            private CountEntity count;
            private int degree;
            private String forte;
            /**
             * Kept as an int rather than a boolean, so any integer survives a set and get round
             * trip, not just 0 and 1; the accessor pair getIsAuth and setIsAuth gives the bean
             * property the name isAuth.
             */
            private int isAuth;
            private String jobName;
            private double latitude;
            private double longitude;
            private String name;
            private int scale;
            private int sex;
            private String shortName;
            /**
             * Kept by reference like coord; it may be null or empty, and edits to the passed list
             * change this bean.
             */
            private List<String> tags;
            private String telephone;
            private int userId;
            private int version;
            private String website;
            private String weixin;
            private int workTime;

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setCount(CountEntity count) {
                this.count = count;
            }

            public void setDegree(int degree) {
                this.degree = degree;
            }

            public void setForte(String forte) {
                this.forte = forte;
            }

            public void setIsAuth(int isAuth) {
                this.isAuth = isAuth;
            }

            public void setJobName(String jobName) {
                this.jobName = jobName;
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

            public void setShortName(String shortName) {
                this.shortName = shortName;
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

            public void setWebsite(String website) {
                this.website = website;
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

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public String getAddress() {
                return address;
            }

            public String getCompanyName() {
                return companyName;
            }

            public CountEntity getCount() {
                return count;
            }

            public int getDegree() {
                return degree;
            }

            public String getForte() {
                return forte;
            }

            public int getIsAuth() {
                return isAuth;
            }

            public String getJobName() {
                return jobName;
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

            public String getShortName() {
                return shortName;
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

            public String getWebsite() {
                return website;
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

            public List<String> getTags() {
                return tags;
            }

            /**
             * Twelve int counters with no relation enforced between them; since they are
             * primitives, a missing counter reads as 0. This type has the same fields as the user
             * counter class nested in NoticeListBossBean, yet it is a distinct class, so an
             * instance of one cannot be used as the other and values must be copied field by
             * field.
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
        }
    }
}
