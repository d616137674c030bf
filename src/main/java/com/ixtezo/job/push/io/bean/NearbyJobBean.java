/*
 * Models a list of nearby jobs: it extends Result and adds a data list whose DataEntity elements
 * carry job fields plus nested CoEntity, CountEntity and ProfileEntity. Every method is a plain
 * getter or setter, so elements leave exactly as stored, with 0 or null for anything never set; no
 * ordering, filtering or distance logic lives here. DataEntity has most of MessageJobBean's fields
 * but adds checkStatus and a top-level name and has no extFields. Its nested classes are separate
 * types from MessageJobBean's, so converting between the two means copying field by field.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Extends Result, so whatever Result declares is carried beside data.
 */
public class NearbyJobBean extends Result
{
    /**
     * Null until setData is called, and the setter keeps the caller's list reference. Null and an
     * empty list are both possible, so a reader should check before iterating.
     */
    private List<DataEntity> data;
    public void setData(List<DataEntity> data)
    {
        this.data = data;
    }
    public List<DataEntity> getData()
    {
        return data;
    }
    /**
     * Every field here is independent; nothing ties checkStatus to status, name to co.name, or the
     * location ids to each other.
     */
    public static class DataEntity
    {
        /**
         * Kept apart from count.active in the nested CountEntity; setting one never changes the
         * other.
         */
        private int active;
        private int areaId;
        /**
         * A separate int from status; both default to 0, so an unset checkStatus looks the same as
         * a stored 0.
         */
        private int checkStatus;
        private int cityId;
        /**
         * co, count and profile are null until their setters run, so chains such as
         * getCo().getName() need a null check.
         */
        private CoEntity co;
        private CountEntity count;
        private int countryId;
        private int degree;
        /**
         * desc, jobId, jobName and name are null when never set.
         */
        private String desc;
        /**
         * expiredTime, publishTime and refreshTime are plain ints with no unit handling or
         * ordering check, so any combination is stored as given.
         */
        private int expiredTime;
        private int fnId;
        private String jobId;
        private String jobName;
        /**
         * No rule keeps min at or below max, and salary is a third independent int; min 7 with max
         * 3 is returned as 7 and 3.
         */
        private int max;
        private int min;
        /**
         * This top-level name is separate from co.name and from jobName; each setter changes only
         * its own field.
         */
        private String name;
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
        public void setCheckStatus(int checkStatus)
        {
            this.checkStatus = checkStatus;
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
        public void setName(String name)
        {
            this.name = name;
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
        public int getCheckStatus()
        {
            return checkStatus;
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
        public String getName()
        {
            return name;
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
         * Two ints stored as given; they are not booleans, so values other than 0 and 1 are kept
         * unchanged.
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
        /**
         * An int id, a name and three short-named ints, each used as stored. The id reads 0 and
         * the name null when unset.
         */
        public static class CoEntity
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
         * Six independent int counters that default to 0 and need not sum to anything. The active
         * field here is distinct from DataEntity's own active.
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
    }
}
