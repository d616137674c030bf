/*
 * Describes, as nested plain getter/setter classes, a recruiter's profile with a counter block and
 * a list of that recruiter's jobs. The outer class adds one DataEntity on top of Result.
 * DataEntity holds a CountEntity and an ExtFieldsEntity, and ExtFieldsEntity holds a List of
 * JobListEntity; each JobListEntity in turn holds a CoEntity, its own smaller CountEntity, a
 * ProfileEntity and an extFields typed from PublishedJobListBean. No method computes or checks
 * anything: each setter stores its argument as given and each getter returns it, so unset
 * primitives read 0 and unset references read null. Lists are kept by reference, so changes a
 * caller makes to a list after setting it show through the getter.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * The payload in data is null until setData is called, so getData().getName() throws
 * NullPointerException on an instance whose data was never set.
 */
public class BossInfoBean extends Result{
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * The String, Double, List and entity fields start as null and the int fields start as 0.
     * Nothing fills in defaults, so a reader must handle null for every reference field.
     */
    public static class DataEntity {
        private String address;//地址
        private String companyName;//公司名称
        /**
         * The simple name here resolves to DataEntity.CountEntity with twelve counters, not to the
         * six-counter CountEntity nested in JobListEntity.
         */
        private CountEntity count;
        /**
         * Like isAuth, scale, sex, userId, version and workTime, this is a plain int with no range
         * check; an unset value reads 0.
         */
        private int degree;//学历
        private ExtFieldsEntity extFields;
        private String forte;//特色
        private int isAuth;//是否认证
        private String jobName;//职位名称
        /**
         * This field and longitude are boxed Double rather than double, so they can hold null; an
         * unset coordinate reads null, not 0.0.
         */
        private Double latitude;//纬度
        private Double longitude;//经度
        private String name; //招聘者名称
        private int scale;
        private int sex;//性别
        private String shortName;//公司名称简写
        private String telephone;//电话
        private int userId;//用户id
        private int version;//版本
        private String website;//网站
        private String weixin;//微信
        private int workTime;//工作时间
        /**
         * Kept apart from latitude and longitude, and nothing in this class keeps the three in
         * step or fixes how many elements the list holds or in what order.
         */
        private List<Double> coord;//坐标
        /**
         * Stored by reference like coord, so adding to the list passed to setTags afterwards also
         * changes what getTags returns.
         */
        private List<String> tags;//标签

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

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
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
         * Assigns the caller's list itself, not a copy, so this object and the caller share one
         * list from here on.
         */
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

        /**
         * May return null; assigning the result to a primitive, as in double lat = getLatitude(),
         * unboxes it and throws NullPointerException when the value is null.
         */
        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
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
         * Shares its field names and types with AppCountBean.DataEntity, yet nothing converts
         * between the two types. The comparison covers only this class's twelve counters; the
         * job-level CountEntity further down is a different class.
         */
        public static class CountEntity {
            private int activity;//活动
            private int bj;//新收藏职位
            private int br;//阅读简历的简历
            private int ij;//收藏的新职位
            private int interest;//感兴趣的
            private int ir;//合适职位
            private int job;//职位
            private int nj;//最新职位
            private int nu;//活跃人
            private int ranking;//排名
            private int resume;//简历
            private int talk;//沟通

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
         * Nothing here ties total to jobList.size(): a jobList of 3 entries may come with a total
         * of 10 or of 0, so code that pages or counts jobs must pick one of the two on purpose.
         */
        public static class ExtFieldsEntity {
            /**
             * A plain int with no range check, like total; unset, it reads 0.
             */
            private int hide;
            private int total;
            private List<JobListEntity> jobList;

            public void setHide(int hide) {
                this.hide = hide;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setJobList(List<JobListEntity> jobList) {
                this.jobList = jobList;
            }

            public int getHide() {
                return hide;
            }

            public int getTotal() {
                return total;
            }

            /**
             * Returns null when setJobList was never called, so a for-each over the result throws
             * NullPointerException unless it is checked first.
             */
            public List<JobListEntity> getJobList() {
                return jobList;
            }

            /**
             * Describes one job in the list. Its String and entity fields start null and its int
             * fields start 0, and no setter checks its argument.
             */
            public static class JobListEntity {
                private int active;
                private int areaId;
                private int checkStatus;
                private int cityId;
                /**
                 * A two-letter field typed by CoEntity, declared further down in this class.
                 */
                private CoEntity co;
                /**
                 * Inside JobListEntity the simple name CountEntity means the six-counter class
                 * nested here, because a member type shadows the same name in an enclosing class.
                 * Code in this class that needs the twelve-counter type must write
                 * DataEntity.CountEntity.
                 */
                private CountEntity count;
                private int countryId;
                private int degree;
                /**
                 * Null when unset, like jobName and name.
                 */
                private String desc;
                /**
                 * This field, publishTime and refreshTime are ints that are never compared, so
                 * nothing stops an expiredTime earlier than publishTime.
                 */
                private int expiredTime;
                /**
                 * A job's extFields, typed as in PublishedJobListBean, while DataEntity.extFields
                 * is this file's ExtFieldsEntity. The two extFields fields therefore have
                 * unrelated types and cannot be assigned to each other.
                 */
                private PublishedJobListBean.DataEntity.ExtFieldsEntity extFields;
                private int fnId;
                /**
                 * Held as a String, while userId in this class is an int, so comparing a job by
                 * the two ids needs a conversion on one side.
                 */
                private String jobId;
                private String jobName;
                /**
                 * No setter compares max with min: setMax(5) followed by setMin(8) leaves min
                 * greater than max.
                 */
                private int max;
                private int min;
                private String name;
                private ProfileEntity profile;
                private int provinceId;
                private int publishTime;
                private int refreshTime;
                /**
                 * Stored apart from min and max; no method derives salary from them or the
                 * reverse.
                 */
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

                /**
                 * Takes JobListEntity.CountEntity because of the shadowing noted on the count
                 * field, so passing a DataEntity.CountEntity does not compile.
                 */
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

                /**
                 * The parameter type comes from PublishedJobListBean, so any object passed here
                 * must be built from that bean's nested class.
                 */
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
                 * The company data held by a job. Its int fields read 0 and its name reads null
                 * until set, and no setter checks its value.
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
                 * Holds six job-level counters and shares only the interest field name with the
                 * twelve-counter DataEntity.CountEntity, so neither type can stand in for the
                 * other.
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
                 * Holds two flags as ints rather than booleans, so the setters accept any int, not
                 * just 0 and 1.
                 */
                public static class ProfileEntity {
                    /**
                     * Reads 0 when unset, like isVideo.
                     */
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
    }
}
