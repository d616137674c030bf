/*
 * Plain data holder that extends Result with one data field, whose DataEntity nests a
 * LoginLogEntity and a UserEntity. UserEntity in turn nests a CountEntity and an ExtFieldsEntity,
 * and the job list and JobListEntity inside that borrow types from PublishedJobListBean. Every
 * class here only stores values through setters and returns them through getters, with no
 * validation, conversion or copying. The object graph is therefore built top-down by whoever calls
 * the setters and read back by walking the getters. Unset object fields stay null and unset
 * numeric fields stay 0 or 0.0, so a reader must null-check each level before going deeper, e.g.
 * getData() then getUser() then getCount().
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Adds a single payload to whatever Result carries; unlike ContactGeekBean and FindGeekInfoBean,
 * data here is one DataEntity rather than a list, so callers read it directly instead of
 * iterating.
 */
public class BossUserBean extends Result {
    /**
     * Null until setData is called; getData returns the very reference that was set, so changes
     * made through the returned DataEntity are changes to this bean.
     */
    private DataEntity data;
    public void setData(DataEntity data) {
        this.data = data;
    }
    public DataEntity getData() {
        return data;
    }

    /**
     * Session-level record holding userId, the access_token and expires_in pair, and nested
     * loginLog and user records; each field is set on its own, so nothing checks that userId
     * matches user.getUserId().
     */
    public static class DataEntity {
        private int userId;
        /**
         * The field and its accessors keep the underscore spelling (access_token, setAccess_token,
         * getAccess_token), so when renaming, change the field and both accessors together or code
         * that depends on the matching names loses the pairing.
         */
        private String access_token;
        /**
         * Stored exactly as set; nothing in this class compares it with a clock or with
         * loginLog.getLoginTime(), so any expiry check belongs to the caller.
         */
        private int expires_in;
        /**
         * Null unless setLoginLog is called; the setter keeps the caller's reference, so the
         * caller and this entity share one LoginLogEntity instance.
         */
        private LoginLogEntity loginLog;
        /**
         * Null unless setUser is called; like loginLog, it is shared by reference with whoever set
         * it.
         */
        private UserEntity user;
        public void setUserId(int userId) {
            this.userId = userId;
        }
        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }
        public void setLoginLog(LoginLogEntity loginLog) {
            this.loginLog = loginLog;
        }
        public void setUser(UserEntity user) {
            this.user = user;
        }

        public int getUserId() {
            return userId;
        }

        public String getAccess_token() {
            return access_token;
        }

        public int getExpires_in() {
            return expires_in;
        }

        public LoginLogEntity getLoginLog() {
            return loginLog;
        }

        public UserEntity getUser() {
            return user;
        }

        /**
         * Profile record with contact strings, int codes, coordinates and two nested records.
         * Inside UserEntity the simple name CountEntity means UserEntity.CountEntity, while inside
         * JobListEntity the same name means JobListEntity.CountEntity, because Java lets the
         * nearer member class shadow the outer one.
         */
        public static class UserEntity {
            private String address;
            private String companyName;
            /**
             * Typed as UserEntity.CountEntity, the twelve-counter class declared further down, not
             * the six-counter JobListEntity.CountEntity, so an instance of one cannot be passed
             * where the other is expected.
             */
            private CountEntity count;
            /**
             * Int codes such as degree, isAuth, scale, sex and workTime are stored raw with no
             * allowed range defined here, and 0 is both the unset default and a value a setter may
             * store, so the two cannot be told apart.
             */
            private int degree;
            private ExtFieldsEntity extFields;
            private String forte;
            private int isAuth;
            private String jobName;
            /**
             * Latitude and longitude default to 0.0 when unset, which reads the same as a real
             * point at 0,0; the separate coord list is not kept in step with these two doubles.
             */
            private double latitude;
            private double longitude;
            private String name;
            private int scale;
            private int sex;
            private String shortName;
            private String telephone;
            /**
             * Independent of DataEntity.userId; both can be set to different values and neither
             * setter updates the other.
             */
            private int userId;
            private int version;
            private String website;
            private String weixin;
            private int workTime;
            /**
             * Elements are boxed Double, so a null entry in the list throws NullPointerException
             * when a reader unboxes it to double.
             */
            private List<Double> coord;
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
            public void setExtFields(ExtFieldsEntity extFields) {
                this.extFields = extFields;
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
            /**
             * Keeps the caller's list reference without copying, so later changes to that list
             * show through getCoord.
             */
            public void setCoord(List<Double> coord) {
                this.coord = coord;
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

            public ExtFieldsEntity getExtFields() {
                return extFields;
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

            /**
             * Returns the stored list itself, so a caller that adds or removes entries changes
             * this entity's coord.
             */
            public List<Double> getCoord() {
                return coord;
            }

            /**
             * Holds hide, total and jobList; total is set on its own, so it need not equal
             * jobList.size(), and jobList may be null while total is non-zero.
             */
            public static class ExtFieldsEntity {
                private int hide;
                private int total;
                /**
                 * Elements are PublishedJobListBean.DataEntity, not the nested JobListEntity
                 * declared below, so entries read from this list expose that class's accessors.
                 */
                private List<PublishedJobListBean.DataEntity> jobList;

                public void setHide(int hide) {
                    this.hide = hide;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                /**
                 * Stores the caller's list as given; the list and the entries in it are shared
                 * with the caller.
                 */
                public void setJobList(List<PublishedJobListBean.DataEntity> jobList) {
                    this.jobList = jobList;
                }

                public int getHide() {
                    return hide;
                }

                public int getTotal() {
                    return total;
                }

                public List<PublishedJobListBean.DataEntity> getJobList() {
                    return jobList;
                }

                /**
                 * Job record with location ids, a salary range, int time fields, a company
                 * sub-record co, per-job counters and a profile flag record; the nested CoEntity,
                 * CountEntity and ProfileEntity are reached only through the co, count and profile
                 * fields.
                 */
                public static class JobListEntity {

                    private int active;
                    private int areaId;
                    private int checkStatus;
                    private int cityId;
                    private CoEntity co;
                    /**
                     * The simple name resolves to JobListEntity.CountEntity declared below, not
                     * UserEntity.CountEntity, because the member class of JobListEntity shadows
                     * the outer one.
                     */
                    private CountEntity count;
                    private int countryId;
                    private int degree;
                    private String desc;
                    private int expiredTime;
                    /**
                     * Written fully qualified because the simple name ExtFieldsEntity at this
                     * point would resolve to the enclosing UserEntity.ExtFieldsEntity rather than
                     * the one from PublishedJobListBean.
                     */
                    private PublishedJobListBean.DataEntity.ExtFieldsEntity extFields;
                    private int fnId;
                    /**
                     * jobId is a String while the other ids here (areaId, cityId, countryId,
                     * provinceId, userId) are ints, so compare it with string equality, not ==.
                     */
                    private String jobId;
                    private String jobName;
                    /**
                     * Min and max are stored without checking that min does not exceed max, and
                     * salary is a separate int that is not derived from either.
                     */
                    private int max;
                    private int min;
                    private String name;
                    private ProfileEntity profile;
                    private int provinceId;
                    /**
                     * The time fields expiredTime, publishTime and refreshTime are plain ints; no
                     * order between them is enforced, so refreshTime may be set earlier than
                     * publishTime.
                     */
                    private int publishTime;
                    private int refreshTime;
                    private int salary;
                    private int status;
                    private int userId;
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

                    public void setExtFields(PublishedJobListBean.DataEntity.ExtFieldsEntity extFields) {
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

                    public PublishedJobListBean.DataEntity.ExtFieldsEntity getExtFields() {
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
                     * Two int flags; since 0 is both the default and a value a setter may store, a
                     * profile that was never filled and one set to 0 read the same.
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

                    /**
                     * Per-job counters: active, apply, browse, interest, read and share. It shares
                     * its simple name with UserEntity.CountEntity and FindGeekInfoBean's counter
                     * class, but it is a distinct type with different fields.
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
                     * Small record with an int id, a String name and the int fields ind, nat and
                     * sca, reached through JobListEntity.getCo; it stays null on the job until
                     * setCo is called.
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

                }
            }

            /**
             * Twelve int counters for the user, all 0 until set; they are not checked against each
             * other or against ExtFieldsEntity.total.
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

        /**
         * Record of one login: apiVersion, osVersion, model and serial strings, location text with
         * latitude and longitude, an int loginTime and an int version. Its coordinates are
         * separate from UserEntity's, and 0.0 stands for unset.
         */
        public static class LoginLogEntity {
            private String apiVersion;
            private double latitude;
            private String location;
            private int loginTime;
            private double longitude;
            private String model;
            private String osVersion;
            private String serial;
            /**
             * An int, unlike the String apiVersion and osVersion, so this value cannot be compared
             * directly with those two.
             */
            private int version;
            public void setApiVersion(String apiVersion) {
                this.apiVersion = apiVersion;
            }
            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }
            public void setLocation(String location) {
                this.location = location;
            }
            public void setLoginTime(int loginTime) {
                this.loginTime = loginTime;
            }
            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
            public void setModel(String model) {
                this.model = model;
            }
            public void setOsVersion(String osVersion) {
                this.osVersion = osVersion;
            }
            public void setSerial(String serial) {
                this.serial = serial;
            }
            public void setVersion(int version) {
                this.version = version;
            }
            public String getApiVersion() {
                return apiVersion;
            }
            public double getLatitude() {
                return latitude;
            }
            public String getLocation() {
                return location;
            }
            public int getLoginTime() {
                return loginTime;
            }
            public double getLongitude() {
                return longitude;
            }
            public String getModel() {
                return model;
            }
            public String getOsVersion() {
                return osVersion;
            }
            public String getSerial() {
                return serial;
            }
            public int getVersion() {
                return version;
            }
        }

    }
}
