/*
 * Models a list of nearby users: it extends Result and adds a data list of DataEntity, each with
 * profile fields, a CountEntity of twelve int counters and an ExtFieldsEntity holding one id. All
 * methods are plain getters and setters, so the list and its elements pass through unchanged;
 * nothing here sorts, filters or measures distance. Unset references read null and unset ints read
 * 0. DataEntity matches LocalLoginUser.DataEntity in field names but uses Double coordinates, and
 * its ExtFieldsEntity lacks cityId.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Extends Result, so whatever Result declares travels alongside data in the same object.
 */
public class NearbyBean extends Result
{
    /**
     * Null until setData is called. Null and an empty list are distinct, so iterate only after a
     * null check.
     */
    private List<DataEntity> data;
    /**
     * Keeps the caller's list reference, so adding or removing elements through either side
     * changes what getData returns.
     */
    public void setData(List<DataEntity> data)
    {
        this.data = data;
    }
    public List<DataEntity> getData()
    {
        return data;
    }
    /**
     * A separate type from LocalLoginUser.DataEntity despite the shared names; moving values
     * between the two means copying each field.
     */
    public static class DataEntity
    {
        private CountEntity count;
        private int degree;
        private ExtFieldsEntity extFields;
        private int isAuth;
        /**
         * Boxed Double, so the default is null rather than 0.0. Assigning to a primitive, as in
         * double lat = item.getLatitude(), throws NullPointerException when the value was never
         * set.
         */
        private Double latitude;
        private Double longitude;
        private String name;
        private int scale;
        private int sex;
        private String telephone;
        private int userId;
        private int version;
        private String weixin;
        private int workTime;
        /**
         * Independent of latitude and longitude; nothing keeps the list and the two Doubles in
         * agreement or checks the list's size.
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
        public void setLatitude(Double latitude)
        {
            this.latitude = latitude;
        }
        public void setLongitude(Double longitude)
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
         * Stores the list reference as given, so later changes the caller makes to it show through
         * getCoord.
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
        public Double getLatitude()
        {
            return latitude;
        }
        public Double getLongitude()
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
         * Same twelve counters as LocalLoginUser's CountEntity, but a distinct type, so an
         * instance of one cannot be assigned to the other. Each int defaults to 0 and none is
         * derived from another.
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
         * Holds only fnId; unlike LocalLoginUser's ExtFieldsEntity there is no cityId, so a value
         * copied across loses that field.
         */
        public static class ExtFieldsEntity
        {
            private int fnId;
            public void setFnId(int fnId)
            {
                this.fnId = fnId;
            }
            public int getFnId()
            {
                return fnId;
            }
        }
    }
}
