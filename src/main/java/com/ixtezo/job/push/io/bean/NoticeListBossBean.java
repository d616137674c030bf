/*
 * Models a list of records that each carry job data as well as user data, all as plain mutable
 * objects. NoticeListBossBean holds a list of DataEntity, each of which may reference one
 * JobEntity and one UserEntity. JobEntity may reference a CoEntity, a CountEntity, an
 * ExtFieldsEntity and a ProfileEntity, while UserEntity may reference its own CountEntity and a
 * SettingEntity. Every class has only the implicit public no-argument constructor and plain
 * getters and setters, and no method computes, copies or validates anything. A fresh instance
 * therefore holds null references, 0 ints and 0.0 doubles until set.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

public class NoticeListBossBean extends Result{

    /**
     * Null until setData runs. The stored list is the caller's own object, so it may also be
     * empty, and edits made outside or through getData change what this bean holds.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One record. Job identity appears twice: jobId and jobName here, and jobId and jobName inside
     * job. These are separate fields filled by separate setters, so a record can hold a jobId here
     * while job is null or holds a different value; code that reads both sees whatever each setter
     * was given.
     */
    public static class DataEntity {
        /**
         * id and jobId are Strings while opId, toUserId and userId are ints. The String ids must
         * be compared with equals rather than ==, and matching them against the int ids needs an
         * explicit conversion.
         */
        private String id;
        private JobEntity job;
        private String jobId;
        private String jobName;
        private String name;
        private int opId;
        private int status;
        /**
         * Range is -2147483648 to 2147483647, and 0 is both the default and a possible real value,
         * so an unset time reads as 0.
         */
        private int time;
        private String toName;
        private int toUserId;
        /**
         * May be null. The type is this bean's own UserEntity, whose fields differ from the user
         * type in NoticeListBean: it adds setting and lacks address, companyName, forte, jobName,
         * shortName, tags and website.
         */
        private UserEntity user;
        private int userId;

        public void setId(String id) {
            this.id = id;
        }

        public void setJob(JobEntity job) {
            this.job = job;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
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

        public JobEntity getJob() {
            return job;
        }

        public String getJobId() {
            return jobId;
        }

        public String getJobName() {
            return jobName;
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
         * One job's fields plus four nested objects (co, count, extFields, profile), each of which
         * may be null independently. Inside this class the simple name CountEntity resolves to
         * JobEntity.CountEntity, the six-counter type declared here, not to
         * UserEntity.CountEntity.
         */
        public static class JobEntity {
            private int active;
            private int areaId;
            private int checkStatus;
            private int cityId;
            private CoEntity co;
            private CountEntity count;
            private int countryId;
            private int degree;
            private String desc;
            /**
             * expiredTime, publishTime and refreshTime are set independently, and nothing here
             * checks their order relative to one another.
             */
            private int expiredTime;
            private ExtFieldsEntity extFields;
            private int fnId;
            /**
             * The job-level jobId; it is not read from or written to DataEntity.jobId.
             */
            private String jobId;
            private String jobName;
            /**
             * min and max are independent ints, and no setter checks that min is at most max. A
             * reader computing max - min can get a negative result, and with max = 2147483647 and
             * min = -1 the int subtraction overflows to -2147483648.
             */
            private int max;
            private int min;
            /**
             * name and jobName are two separate String fields, and neither setter fills the other.
             */
            private String name;
            private ProfileEntity profile;
            private int provinceId;
            private int publishTime;
            private int refreshTime;
            /**
             * Stored apart from min and max; nothing ties salary to that pair.
             */
            private int salary;
            private int status;
            private int userId;
            /**
             * Any int is accepted, including 0 and negative values.
             */
            private int vacancy;
            private int workTime;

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
             * Five fields set one by one. Its id is an int, unlike the String ids of DataEntity
             * and JobEntity.jobId, so comparisons across them need an explicit conversion.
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
             * Six int counters for the job. This type differs from UserEntity.CountEntity further
             * down, which has twelve counters, so neither can be assigned to the other.
             */
            public static class CountEntity {
                /**
                 * This active counter and JobEntity.active are two separate ints at different
                 * levels; setting one leaves the other unchanged.
                 */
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
             * Company and job text stored beside the job. jobName and name share names with
             * JobEntity fields, and address, companyName, shortName, website, forte and tags match
             * fields of NoticeListBean's UserEntity. All are separate copies, and no setter keeps
             * any pair in step.
             */
            public static class ExtFieldsEntity {
                private String address;
                private String companyName;
                private String forte;
                private String jobName;
                private String name;
                private int scale;
                private String shortName;
                /**
                 * A plain int with default 0; nothing derives it from the other fields or from any
                 * list size.
                 */
                private int total;
                private String website;
                /**
                 * Kept by reference; it may be null or empty, and edits to the passed list show
                 * through getTags.
                 */
                private List<String> tags;

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setCompanyName(String companyName) {
                    this.companyName = companyName;
                }

                public void setForte(String forte) {
                    this.forte = forte;
                }

                public void setJobName(String jobName) {
                    this.jobName = jobName;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setScale(int scale) {
                    this.scale = scale;
                }

                public void setShortName(String shortName) {
                    this.shortName = shortName;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public void setWebsite(String website) {
                    this.website = website;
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

                public String getForte() {
                    return forte;
                }

                public String getJobName() {
                    return jobName;
                }

                public String getName() {
                    return name;
                }

                public int getScale() {
                    return scale;
                }

                public String getShortName() {
                    return shortName;
                }

                public int getTotal() {
                    return total;
                }

                public String getWebsite() {
                    return website;
                }

                public List<String> getTags() {
                    return tags;
                }
            }

            /**
             * Two values stored as ints, not booleans, so any integer that is set is kept. A job
             * with no profile returns null from getProfile, which differs from a profile whose two
             * values are both 0.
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

        /**
         * This user's count field uses the twelve-counter CountEntity nested here, not the job
         * one. coord and the latitude and longitude pair are independent fields, and no setter
         * derives one from the other.
         */
        public static class UserEntity {
            private CountEntity count;
            private int degree;
            private int isAuth;
            private double latitude;
            private double longitude;
            private String name;
            private int scale;
            /**
             * Null until setSetting runs, so callers must check it before reading browse, interest
             * or publish.
             */
            private SettingEntity setting;
            private int sex;
            private String telephone;
            private int userId;
            private int version;
            private String weixin;
            private int workTime;
            /**
             * May be null, empty or of any length, since nothing checks it; indexing without a
             * size check can throw IndexOutOfBoundsException.
             */
            private List<Double> coord;

            public void setCount(CountEntity count) {
                this.count = count;
            }

            public void setDegree(int degree) {
                this.degree = degree;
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

            public void setSetting(SettingEntity setting) {
                this.setting = setting;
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

            public SettingEntity getSetting() {
                return setting;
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

            /**
             * Returns the stored list itself, not a copy, so a caller's edits change this bean's
             * coord.
             */
            public List<Double> getCoord() {
                return coord;
            }

            /**
             * Has the same twelve int fields as the user counter class in NoticeListBean, yet it
             * is a distinct class. An instance of one is not an instance of the other, so values
             * must be copied field by field to move between them.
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
             * Three ints. browse and interest share names with JobEntity.CountEntity fields but
             * hold separate values in a separate object, so updating one never changes the other.
             */
            public static class SettingEntity {
                private int browse;
                private int interest;
                private int publish;

                public void setBrowse(int browse) {
                    this.browse = browse;
                }

                public void setInterest(int interest) {
                    this.interest = interest;
                }

                public void setPublish(int publish) {
                    this.publish = publish;
                }

                public int getBrowse() {
                    return browse;
                }

                public int getInterest() {
                    return interest;
                }

                public int getPublish() {
                    return publish;
                }
            }
        }
    }
}
