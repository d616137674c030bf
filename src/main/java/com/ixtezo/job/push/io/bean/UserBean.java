/*
 * Holds a response object with an access token, an int expires_in, a user id, a LoginLogEntity of
 * device and location fields, and a UserEntity. The UserEntity carries profile fields, a
 * CountEntity of twelve int counters and a two-field ExtFieldsEntity. Each nested type is a static
 * class filled through its own setters and held by reference, so an inner entity can be filled
 * before or after it is attached with setLoginLog, setUser, setCount or setExtFields. No setter
 * checks or derives a value, and every getter returns the stored reference or number. UserEntity
 * repeats the fields of UserInfoBean.DataEntity but is a separate type with a different
 * ExtFieldsEntity.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Adds one data object to whatever Result declares. getData returns null until setData is called.
 */
public class UserBean extends Result {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * All five fields are independent. Setting the user or the login log does not touch userId or
     * the token.
     */
    public static class DataEntity {

        /**
         * The field names keep their underscores, and so do the accessors getAccess_token and
         * setExpires_in. A field-based mapper and an accessor-based mapper therefore both see the
         * names access_token and expires_in.
         */
        private String access_token;
        /**
         * An int with no unit fixed by this class. It defaults to 0 when never set, which a caller
         * cannot tell from a real 0.
         */
        private int expires_in;
        private LoginLogEntity loginLog;
        private UserEntity user;
        /**
         * This userId and user.userId are separate fields that nothing keeps equal, and the inner
         * one cannot be read while user is null.
         */
        private int userId;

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

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Returns the token string as stored, or null if it was never set. The class does not
         * track or check expiry against expires_in.
         */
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

        public int getUserId() {
            return userId;
        }

        public static class LoginLogEntity {

            private String apiVersion;
            /**
             * latitude and longitude are doubles that default to 0.0, which is itself a valid
             * coordinate pair, so an unset location looks like a real one at 0,0. No check keeps
             * latitude within -90 to 90 or longitude within -180 to 180.
             */
            private double latitude;
            /**
             * location is a free string kept apart from latitude and longitude. Nothing derives
             * one from the other.
             */
            private String location;
            /**
             * An int holds at most 2147483647, so no loginTime above that can be stored here. The
             * unit is not fixed by this class.
             */
            private int loginTime;
            private double longitude;
            private String model;
            private String osVersion;
            private String serial;
            /**
             * version is an int while apiVersion and osVersion are Strings, so the two kinds of
             * version cannot be compared without a conversion.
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

        /**
         * Has the same fields as UserInfoBean.DataEntity except for the type of extFields. Moving
         * data between the two means copying each field, since neither class converts.
         */
        public static class UserEntity {

            /**
             * coord is a list of doubles separate from the latitude and longitude fields below.
             * Nothing ties them together or fixes the list length, so reading coord.get(0) or
             * coord.get(1) needs a null and size check first.
             */
            private List<Double> coord;
            private CountEntity count;
            private int degree;
            private ExtFieldsEntity extFields;
            /**
             * isAuth is an int, not a boolean, so values other than 0 and 1 are stored just as
             * readily.
             */
            private int isAuth;

            /**
             * Unset values read as 0.0, as in LoginLogEntity. The two objects' coordinates are not
             * kept in step.
             */
            private double latitude;
            private double longitude;
            private String name;
            private int scale;
            private int sex;
            /**
             * telephone and weixin are free strings that are null if never set. Neither is checked
             * for format.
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
             * Twelve int counters, each defaulting to 0 and accepting negative values, with no
             * relation enforced between them. Names such as bj, br, ij, ir, nj and nu are kept as
             * given.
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
                /**
                 * ranking is stored like the counters, so an unset ranking reads as 0.
                 */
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
             * Holds only cityId and fnId, both 0 until set. UserInfoBean declares a different
             * ExtFieldsEntity under the same simple name, so code that uses both must qualify the
             * names.
             */
            public static class ExtFieldsEntity {

                private int cityId;
                private int fnId;

                public void setCityId(int cityId) {
                    this.cityId = cityId;
                }

                public void setFnId(int fnId) {
                    this.fnId = fnId;
                }

                public int getCityId() {
                    return cityId;
                }

                public int getFnId() {
                    return fnId;
                }
            }
        }
    }
}
