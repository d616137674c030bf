/*
 * Holds a login result as plain mutable data: an int resultCode plus one DataEntity for the user,
 * which nests a CountEntity of counters and an ExtFieldsEntity of two ids. Every member is a bare
 * field with a getter and a setter, so no method checks, converts or derives anything; a read
 * returns exactly what was last stored. Callers set or read data first, then reach count and
 * extFields through DataEntity's getters. Fields never set keep Java defaults: 0 or 0.0 for
 * numbers, and null for data, the nested entities, name, telephone, weixin and coord.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Unlike NearbyBean and NearbyJobBean, this class does not extend Result and keeps its own
 * resultCode, so code that reads a result from it must call getResultCode on this type directly.
 */
public class LocalLoginUser
{
    /**
     * Null until setData is called, so a chain such as getData().getCount() throws
     * NullPointerException on an instance that was never filled.
     */
    private DataEntity data;
    /**
     * Defaults to 0 when never set, so this class alone cannot tell an explicit 0 from a missing
     * value.
     */
    private int resultCode;
    public void setData(DataEntity data)
    {
        this.data = data;
    }
    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }
    public DataEntity getData()
    {
        return data;
    }
    public int getResultCode()
    {
        return resultCode;
    }
    /**
     * A separate type from NearbyBean.DataEntity even though most field names match, so values
     * must be copied field by field between them. Here latitude and longitude are primitive double
     * and read 0.0 when unset, where the Nearby version uses Double and can return null.
     */
    public static  class DataEntity
    {
        private CountEntity count;
        private int degree;
        private ExtFieldsEntity extFields;
        private int isAuth;
        /**
         * 0.0 is both the default and a storable coordinate, so an unset latitude cannot be told
         * apart from a real 0.0.
         */
        private double latitude;
        private double longitude;
        private String name;
        private int scale;
        private int sex;
        private String telephone;
        private int userId;
        private int version;
        private String weixin;
        private int workTime;
        /**
         * Set separately from latitude and longitude. Nothing in this class keeps the list and the
         * two doubles in agreement, or checks how many elements the list holds.
         */
        private List<Double> coord;
        public void setCount(CountEntity count)
        {
            this.count = count;
        }
        public void setDegree(int degree)
        {
            this.degree = degree;
        }
        public void setExtFields(ExtFieldsEntity extFields)
        {
            this.extFields = extFields;
        }
        public void setIsAuth(int isAuth)
        {
            this.isAuth = isAuth;
        }
        public void setLatitude(double latitude)
        {
            this.latitude = latitude;
        }
        public void setLongitude(double longitude)
        {
            this.longitude = longitude;
        }
        public void setName(String name)
        {
            this.name = name;
        }
        public void setScale(int scale)
        {
            this.scale = scale;
        }
        public void setSex(int sex)
        {
            this.sex = sex;
        }
        public void setTelephone(String telephone)
        {
            this.telephone = telephone;
        }
        public void setUserId(int userId)
        {
            this.userId = userId;
        }
        public void setVersion(int version)
        {
            this.version = version;
        }
        public void setWeixin(String weixin)
        {
            this.weixin = weixin;
        }
        public void setWorkTime(int workTime)
        {
            this.workTime = workTime;
        }
        /**
         * Keeps the caller's list reference itself, so later changes to that list show through
         * getCoord, and getCoord hands out the same list for callers to change.
         */
        public void setCoord(List<Double> coord)
        {
            this.coord = coord;
        }
        public CountEntity getCount()
        {
            return count;
        }
        public int getDegree()
        {
            return degree;
        }
        public ExtFieldsEntity getExtFields()
        {
            return extFields;
        }
        public int getIsAuth()
        {
            return isAuth;
        }
        public double getLatitude()
        {
            return latitude;
        }
        public double getLongitude()
        {
            return longitude;
        }
        public String getName()
        {
            return name;
        }
        public int getScale()
        {
            return scale;
        }
        public int getSex()
        {
            return sex;
        }
        public String getTelephone()
        {
            return telephone;
        }
        public int getUserId()
        {
            return userId;
        }
        public int getVersion()
        {
            return version;
        }
        public String getWeixin()
        {
            return weixin;
        }
        public int getWorkTime()
        {
            return workTime;
        }
        public List<Double> getCoord()
        {
            return coord;
        }
        /**
         * Twelve independent int counters. None is computed from another, each defaults to 0, and
         * any int, negative included, is accepted.
         */
        public static class CountEntity
        {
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
            public void setActivity(int activity)
            {
                this.activity = activity;
            }
            public void setBj(int bj)
            {
                this.bj = bj;
            }
            public void setBr(int br)
            {
                this.br = br;
            }
            public void setIj(int ij)
            {
                this.ij = ij;
            }
            public void setInterest(int interest)
            {
                this.interest = interest;
            }
            public void setIr(int ir)
            {
                this.ir = ir;
            }
            public void setJob(int job)
            {
                this.job = job;
            }
            public void setNj(int nj)
            {
                this.nj = nj;
            }
            public void setNu(int nu)
            {
                this.nu = nu;
            }
            public void setRanking(int ranking)
            {
                this.ranking = ranking;
            }
            public void setResume(int resume)
            {
                this.resume = resume;
            }
            public void setTalk(int talk)
            {
                this.talk = talk;
            }
            public int getActivity()
            {
                return activity;
            }
            public int getBj()
            {
                return bj;
            }
            public int getBr()
            {
                return br;
            }
            public int getIj()
            {
                return ij;
            }
            public int getInterest()
            {
                return interest;
            }
            public int getIr()
            {
                return ir;
            }
            public int getJob()
            {
                return job;
            }
            public int getNj()
            {
                return nj;
            }
            public int getNu()
            {
                return nu;
            }
            public int getRanking()
            {
                return ranking;
            }
            public int getResume()
            {
                return resume;
            }
            public int getTalk()
            {
                return talk;
            }
        }
        /**
         * Holds just two int ids, both 0 when unset; the parent's extFields field is null until
         * setExtFields is called.
         */
        public static class ExtFieldsEntity
        {
            private int cityId;
            private int fnId;
            public void setCityId(int cityId)
            {
                this.cityId = cityId;
            }
            public void setFnId(int fnId)
            {
                this.fnId = fnId;
            }
            public int getCityId()
            {
                return cityId;
            }
            public int getFnId()
            {
                return fnId;
            }
        }
    }
}
