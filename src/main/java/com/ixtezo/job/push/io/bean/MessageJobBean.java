/*
 * Carries a single job record as mutable data: top-level ints and strings for location ids, salary
 * figures, times, status and ownership, plus four nested holders, CoEntity, CountEntity,
 * ExtFieldsEntity and ProfileEntity. Every method is a plain getter or setter, so nothing here is
 * validated, converted or derived; a read returns the last stored value or the Java default of 0
 * or null. It has no data wrapper and does not extend Result, so one instance stands for one job
 * rather than a list. Its shape overlaps NearbyJobBean.DataEntity, but the two are separate types
 * and are not interchangeable.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

public class MessageJobBean
{
    /**
     * Kept apart from count.active in CountEntity; setting one never changes the other.
     */
    private int active;
    /**
     * Location is held as four independent int ids, areaId, cityId, countryId and provinceId;
     * nothing checks that they agree with each other.
     */
    private int areaId;
    private int cityId;
    /**
     * The four nested references are null until their setters run, so getCo().getName() or
     * getProfile().getIsVideo() needs a null check on an unfilled instance.
     */
    private CoEntity co;
    private CountEntity count;
    private int countryId;
    private int degree;
    /**
     * desc and jobName are null when never set, so code that displays or compares them must guard
     * against null.
     */
    private String desc;
    /**
     * expiredTime, publishTime and refreshTime are plain ints with no unit handling here, and
     * nothing orders them; an expiredTime earlier than publishTime is stored as given.
     */
    private int expiredTime;
    /**
     * ExtFieldsEntity has its own jobName and name, separate from the top-level jobName; setting
     * one leaves the others unchanged.
     */
    private ExtFieldsEntity extFields;
    private int fnId;
    /**
     * jobId is a String while userId is an int, so ids here mix types; jobId values must be
     * compared with equals rather than ==.
     */
    private String jobId;
    private String jobName;
    /**
     * No rule keeps min at or below max, and salary is a third independent int. With min 8 and max
     * 5 stored, getMin returns 8 and getMax returns 5 unchanged, so a reader building a range
     * should not assume min <= max.
     */
    private int max;
    private int min;
    private ProfileEntity profile;
    private int provinceId;
    private int publishTime;
    private int refreshTime;
    private int salary;
    private int status;
    private int userId;
    /**
     * vacancy is any int; 0 is both the default and a storable count.
     */
    private int vacancy;
    private int workTime;
    public void setActive(int active)
    {
        this.active = active;
    }
    public void setAreaId(int areaId)
    {
        this.areaId = areaId;
    }
    public void setCityId(int cityId)
    {
        this.cityId = cityId;
    }
    public void setCo(CoEntity co)
    {
        this.co = co;
    }
    public void setCount(CountEntity count)
    {
        this.count = count;
    }
    public void setCountryId(int countryId)
    {
        this.countryId = countryId;
    }
    public void setDegree(int degree)
    {
        this.degree = degree;
    }
    public void setDesc(String desc)
    {
        this.desc = desc;
    }
    public void setExpiredTime(int expiredTime)
    {
        this.expiredTime = expiredTime;
    }
    public void setExtFields(ExtFieldsEntity extFields)
    {
        this.extFields = extFields;
    }
    public void setFnId(int fnId)
    {
        this.fnId = fnId;
    }
    public void setJobId(String jobId)
    {
        this.jobId = jobId;
    }
    public void setJobName(String jobName)
    {
        this.jobName = jobName;
    }
    public void setMax(int max)
    {
        this.max = max;
    }
    public void setMin(int min)
    {
        this.min = min;
    }
    public void setProfile(ProfileEntity profile)
    {
        this.profile = profile;
    }
    public void setProvinceId(int provinceId)
    {
        this.provinceId = provinceId;
    }
    public void setPublishTime(int publishTime)
    {
        this.publishTime = publishTime;
    }
    public void setRefreshTime(int refreshTime)
    {
        this.refreshTime = refreshTime;
    }
    public void setSalary(int salary)
    {
        this.salary = salary;
    }
    public void setStatus(int status)
    {
        this.status = status;
    }
    public void setUserId(int userId)
    {
        this.userId = userId;
    }
    public void setVacancy(int vacancy)
    {
        this.vacancy = vacancy;
    }
    public void setWorkTime(int workTime)
    {
        this.workTime = workTime;
    }
    public int getActive()
    {
        return active;
    }
    public int getAreaId()
    {
        return areaId;
    }
    public int getCityId()
    {
        return cityId;
    }
    public CoEntity getCo()
    {
        return co;
    }
    public CountEntity getCount()
    {
        return count;
    }
    public int getCountryId()
    {
        return countryId;
    }
    public int getDegree()
    {
        return degree;
    }
    public String getDesc()
    {
        return desc;
    }
    public int getExpiredTime()
    {
        return expiredTime;
    }
    public ExtFieldsEntity getExtFields()
    {
        return extFields;
    }
    public int getFnId()
    {
        return fnId;
    }
    public String getJobId()
    {
        return jobId;
    }
    public String getJobName()
    {
        return jobName;
    }
    public int getMax()
    {
        return max;
    }
    public int getMin()
    {
        return min;
    }
    public ProfileEntity getProfile()
    {
        return profile;
    }
    public int getProvinceId()
    {
        return provinceId;
    }
    public int getPublishTime()
    {
        return publishTime;
    }
    public int getRefreshTime()
    {
        return refreshTime;
    }
    public int getSalary()
    {
        return salary;
    }
    public int getStatus()
    {
        return status;
    }
    public int getUserId()
    {
        return userId;
    }
    public int getVacancy()
    {
        return vacancy;
    }
    public int getWorkTime()
    {
        return workTime;
    }
    /**
     * Five independent fields: an int id, a name and three short-named ints, each used as stored.
     * The id defaults to 0 and name to null when unset.
     */
    public  static class CoEntity
    {
        private int id;
        private int ind;
        private String name;
        private int nat;
        private int sca;
        public void setId(int id)
        {
            this.id = id;
        }
        public void setInd(int ind)
        {
            this.ind = ind;
        }
        public void setName(String name)
        {
            this.name = name;
        }
        public void setNat(int nat)
        {
            this.nat = nat;
        }
        public void setSca(int sca)
        {
            this.sca = sca;
        }
        public int getId()
        {
            return id;
        }
        public int getInd()
        {
            return ind;
        }
        public String getName()
        {
            return name;
        }
        public int getNat()
        {
            return nat;
        }
        public int getSca()
        {
            return sca;
        }
    }
    /**
     * Six int counters, each stored and read as given. None is derived from another and they need
     * not add up to anything.
     */
    public static class CountEntity
    {
        private int active;
        private int apply;
        private int browse;
        private int interest;
        private int read;
        private int share;
        public void setActive(int active)
        {
            this.active = active;
        }
        public void setApply(int apply)
        {
            this.apply = apply;
        }
        public void setBrowse(int browse)
        {
            this.browse = browse;
        }
        public void setInterest(int interest)
        {
            this.interest = interest;
        }
        public void setRead(int read)
        {
            this.read = read;
        }
        public void setShare(int share)
        {
            this.share = share;
        }
        public int getActive()
        {
            return active;
        }
        public int getApply()
        {
            return apply;
        }
        public int getBrowse()
        {
            return browse;
        }
        public int getInterest()
        {
            return interest;
        }
        public int getRead()
        {
            return read;
        }
        public int getShare()
        {
            return share;
        }
    }
    /**
     * A separate type from NearbyJobBean's nested classes. It carries company-style text fields
     * (name, shortName) beside the job's own jobName, and each is set on its own.
     */
    public static  class ExtFieldsEntity
    {
        /**
         * Stored as an int rather than a boolean, so values other than 0 and 1 pass through
         * unchanged.
         */
        private int isAuth;
        private String jobName;
        /**
         * A plain int like the parent's time fields; nothing relates it to publishTime or
         * refreshTime.
         */
        private int lastReplyTime;
        private String name;
        private int scale;
        private String shortName;
        /**
         * Null until setTags is called; an empty list and null are distinct states a reader must
         * both handle.
         */
        private List<String> tags;
        public void setIsAuth(int isAuth)
        {
            this.isAuth = isAuth;
        }
        public void setJobName(String jobName)
        {
            this.jobName = jobName;
        }
        public void setLastReplyTime(int lastReplyTime)
        {
            this.lastReplyTime = lastReplyTime;
        }
        public void setName(String name)
        {
            this.name = name;
        }
        public void setScale(int scale)
        {
            this.scale = scale;
        }
        public void setShortName(String shortName)
        {
            this.shortName = shortName;
        }
        /**
         * Stores the caller's list reference, so later changes to that list show through getTags,
         * and getTags returns the same list for callers to change.
         */
        public void setTags(List<String> tags)
        {
            this.tags = tags;
        }
        public int getIsAuth()
        {
            return isAuth;
        }
        public String getJobName()
        {
            return jobName;
        }
        public int getLastReplyTime()
        {
            return lastReplyTime;
        }
        public String getName()
        {
            return name;
        }
        public int getScale()
        {
            return scale;
        }
        public String getShortName()
        {
            return shortName;
        }
        public List<String> getTags()
        {
            return tags;
        }
    }
    /**
     * Two ints stored as given; like isAuth they are not booleans, so any int value is kept.
     */
    public static class ProfileEntity
    {
        private int isOffline;
        private int isVideo;
        public void setIsOffline(int isOffline)
        {
            this.isOffline = isOffline;
        }
        public void setIsVideo(int isVideo)
        {
            this.isVideo = isVideo;
        }
        public int getIsOffline()
        {
            return isOffline;
        }
        public int getIsVideo()
        {
            return isVideo;
        }
    }
}
