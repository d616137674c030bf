/*
 * Holds a single record plus an int result code; the record carries scalar fields, two nested
 * holder objects and five lists of further holders. All classes are mutable holders with only the
 * implicit no-arg constructor. Their int and long fields start at 0, and their object, String and
 * List fields start at null. Setters store references as given and getters return those same
 * references, so lists and nested objects are shared with whoever set or read them. No method
 * validates, derives or links values.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Unlike PublishedJobListBean, this class does not extend Result: it declares its own resultCode
 * and has no detail or result message fields.
 */
public class ResumeBean {

    /**
     * A single DataEntity rather than a list; null until setData runs.
     */
    private DataEntity data;
    /**
     * Defaults to 0 before setResultCode is called.
     */
    private int resultCode;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public DataEntity getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * The record itself. Its five List fields and the count and extFields holders all stay null
     * until set, so each needs a null check before use.
     */
    public static class DataEntity {

        private int cityId;
        private CountEntity count;
        /**
         * createAt is an int, while begin, end and time in the nested entries are long, so values
         * above 2147483647 do not fit here.
         */
        private int createAt;
        private int degree;
        private ExtFieldsEntity extFields;
        private int fnId;
        /**
         * forte is a single String and tags is a list of Strings. The two are stored separately,
         * and nothing keeps them in agreement.
         */
        private String forte;
        private int jobStatus;
        /**
         * max and min are independent ints with no ordering check between them.
         */
        private int max;
        private int min;
        private String name;
        private String resumeId;
        private int salary;
        private int sex;
        private int status;
        private int userId;
        private int workTime;
        /**
         * Lists are stored by reference: the setters keep the caller's list and the getters return
         * it, so changing a list obtained from a getter changes this record.
         */
        private List<EduListEntity> eduList;
        private List<ImagesEntity> images;
        /**
         * Holds raw strings, not Tag objects.
         */
        private List<String> tags;
        private List<VideosEntity> videos;
        private List<WorkListEntity> workList;

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCount(CountEntity count) {
            this.count = count;
        }

        public void setCreateAt(int createAt) {
            this.createAt = createAt;
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        public void setExtFields(ExtFieldsEntity extFields) {
            this.extFields = extFields;
        }

        public void setFnId(int fnId) {
            this.fnId = fnId;
        }

        public void setForte(String forte) {
            this.forte = forte;
        }

        public void setJobStatus(int jobStatus) {
            this.jobStatus = jobStatus;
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

        public void setResumeId(String resumeId) {
            this.resumeId = resumeId;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWorkTime(int workTime) {
            this.workTime = workTime;
        }

        /**
         * Keeps the given list itself; passing null returns the field to its unset state.
         */
        public void setEduList(List<EduListEntity> eduList) {
            this.eduList = eduList;
        }

        public void setImages(List<ImagesEntity> images) {
            this.images = images;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setVideos(List<VideosEntity> videos) {
            this.videos = videos;
        }

        public void setWorkList(List<WorkListEntity> workList) {
            this.workList = workList;
        }

        public int getCityId() {
            return cityId;
        }

        public CountEntity getCount() {
            return count;
        }

        public int getCreateAt() {
            return createAt;
        }

        public int getDegree() {
            return degree;
        }

        public ExtFieldsEntity getExtFields() {
            return extFields;
        }

        public int getFnId() {
            return fnId;
        }

        public String getForte() {
            return forte;
        }

        public int getJobStatus() {
            return jobStatus;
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

        public String getResumeId() {
            return resumeId;
        }

        public int getSalary() {
            return salary;
        }

        public int getSex() {
            return sex;
        }

        public int getStatus() {
            return status;
        }

        public int getUserId() {
            return userId;
        }

        public int getWorkTime() {
            return workTime;
        }

        /**
         * Returns null when setEduList was never called; otherwise it returns the same list object
         * that was set.
         */
        public List<EduListEntity> getEduList() {
            return eduList;
        }

        public List<ImagesEntity> getImages() {
            return images;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<VideosEntity> getVideos() {
            return videos;
        }

        public List<WorkListEntity> getWorkList() {
            return workList;
        }

        /**
         * Four int counters; total is stored as given and is not computed from browse, fans or
         * share.
         */
        public static class CountEntity {

            private int browse;
            private int fans;
            private int share;
            private int total;

            public void setBrowse(int browse) {
                this.browse = browse;
            }

            public void setFans(int fans) {
                this.fans = fans;
            }

            public void setShare(int share) {
                this.share = share;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getBrowse() {
                return browse;
            }

            public int getFans() {
                return fans;
            }

            public int getShare() {
                return share;
            }

            public int getTotal() {
                return total;
            }
        }

        /**
         * Two int fields stored as given, with no range check on either.
         */
        public static class ExtFieldsEntity {

            private int isInterest;
            private int isTalk;

            public void setIsInterest(int isInterest) {
                this.isInterest = isInterest;
            }

            public void setIsTalk(int isTalk) {
                this.isTalk = isTalk;
            }

            public int getIsInterest() {
                return isInterest;
            }

            public int getIsTalk() {
                return isTalk;
            }
        }

        /**
         * begin and end are long and set independently, so nothing ensures that begin is not after
         * end.
         */
        public static class EduListEntity {

            private long begin;
            private int degree;
            private long end;
            /**
             * id and resumeId are strings kept apart from the enclosing DataEntity's resumeId;
             * nothing checks that they match.
             */
            private String id;
            private int isForeign;
            private int major;
            private String majorDesc;
            private String name;
            private String resumeId;

            public void setBegin(long begin) {
                this.begin = begin;
            }

            public void setDegree(int degree) {
                this.degree = degree;
            }

            public void setEnd(long end) {
                this.end = end;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsForeign(int isForeign) {
                this.isForeign = isForeign;
            }

            public void setMajor(int major) {
                this.major = major;
            }

            public void setMajorDesc(String majorDesc) {
                this.majorDesc = majorDesc;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setResumeId(String resumeId) {
                this.resumeId = resumeId;
            }

            public long getBegin() {
                return begin;
            }

            public int getDegree() {
                return degree;
            }

            public long getEnd() {
                return end;
            }

            public String getId() {
                return id;
            }

            public int getIsForeign() {
                return isForeign;
            }

            public int getMajor() {
                return major;
            }

            public String getMajorDesc() {
                return majorDesc;
            }

            public String getName() {
                return name;
            }

            public String getResumeId() {
                return resumeId;
            }
        }

        /**
         * ImagesEntity and VideosEntity declare the same five fields with the same types. They are
         * still distinct classes, so an instance of one cannot go into the other's list.
         */
        public static class ImagesEntity {

            private String attachId;
            private int height;
            /**
             * time is a long while width and height are int; all three default to 0.
             */
            private long time;
            private String url;
            private int width;

            public void setAttachId(String attachId) {
                this.attachId = attachId;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getAttachId() {
                return attachId;
            }

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public long getTime() {
                return time;
            }
        }

        /**
         * Same field layout as ImagesEntity, kept as its own type for the videos list.
         */
        public static class VideosEntity {

            private String attachId;
            private int height;
            private long time;
            private String url;
            private int width;

            public void setAttachId(String attachId) {
                this.attachId = attachId;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getAttachId() {
                return attachId;
            }

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public long getTime() {
                return time;
            }
        }

        /**
         * begin and end are long and independent, with no check that they form a valid range.
         */
        public static class WorkListEntity {

            private long begin;
            private String companyName;
            private String department;
            private String desc;
            private long end;
            private int fnId;
            /**
             * An int rather than a boolean, so any int value that is set is kept as given.
             */
            private int hideMe;
            private String id;
            private int industryId;
            private int natureId;
            /**
             * Kept apart from the enclosing record's resumeId; nothing ties the two together.
             */
            private String resumeId;
            private int scaleId;

            public void setBegin(long begin) {
                this.begin = begin;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setEnd(long end) {
                this.end = end;
            }

            public void setFnId(int fnId) {
                this.fnId = fnId;
            }

            public void setHideMe(int hideMe) {
                this.hideMe = hideMe;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIndustryId(int industryId) {
                this.industryId = industryId;
            }

            public void setNatureId(int natureId) {
                this.natureId = natureId;
            }

            public void setResumeId(String resumeId) {
                this.resumeId = resumeId;
            }

            public void setScaleId(int scaleId) {
                this.scaleId = scaleId;
            }

            public long getBegin() {
                return begin;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getDepartment() {
                return department;
            }

            public String getDesc() {
                return desc;
            }

            public long getEnd() {
                return end;
            }

            public int getFnId() {
                return fnId;
            }

            public int getHideMe() {
                return hideMe;
            }

            public String getId() {
                return id;
            }

            public int getIndustryId() {
                return industryId;
            }

            public int getNatureId() {
                return natureId;
            }

            public String getResumeId() {
                return resumeId;
            }

            public int getScaleId() {
                return scaleId;
            }
        }
    }
}
