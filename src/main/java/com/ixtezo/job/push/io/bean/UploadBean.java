/*
 * Holds counts of total, successful and failed items, a result code, and lists of image, video,
 * audio and other entries, where image and video entries carry URL strings and a status. Unlike
 * most beans in this package it does not extend Result and declares resultCode itself, so code
 * typed against Result cannot take an UploadBean. Setters store values without checks and getters
 * return the same references.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

public class UploadBean {

    /**
     * Null until setData is called, so getData().getImages() throws unless data is checked first.
     */
    private DataEntity data;
    /**
     * failure, success and total are separate ints with no check between them. For example, total
     * 3 with success 1 and failure 1 is stored as given, so success plus failure need not equal
     * total.
     */
    private int failure;
    /**
     * Defaults to 0 when never set, so a 0 cannot by itself show that a code was received.
     */
    private int resultCode;
    private int success;
    private int total;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setFailure(int failure) {
        this.failure = failure;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataEntity getData() {
        return data;
    }

    public int getFailure() {
        return failure;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public static class DataEntity {
        /**
         * audios and others use the wildcard List<?>, so a caller can read their entries only as
         * Object and cannot add to them through this type. images and videos have typed entries.
         */
        private List<?> audios;
        private List<ImagesEntity> images;
        private List<?> others;
        private List<VideosEntity> videos;

        public void setAudios(List<?> audios) {
            this.audios = audios;
        }

        public void setImages(List<ImagesEntity> images) {
            this.images = images;
        }

        public void setOthers(List<?> others) {
            this.others = others;
        }

        public void setVideos(List<VideosEntity> videos) {
            this.videos = videos;
        }

        public List<?> getAudios() {
            return audios;
        }

        public List<ImagesEntity> getImages() {
            return images;
        }

        public List<?> getOthers() {
            return others;
        }

        public List<VideosEntity> getVideos() {
            return videos;
        }

        /**
         * An image entry holds two URL strings, oUrl and tUrl, plus a status. VideosEntity has the
         * same fields except tUrl.
         */
        public static class ImagesEntity {

            private String oFileName;
            private String oUrl;
            private int status;
            private String tUrl;

            /**
             * Under the JavaBeans naming rule, a property name whose first two letters are
             * capitals is not lowercased. An accessor-based mapper therefore sees OFileName, OUrl
             * and TUrl here, while a field-based one sees oFileName, oUrl and tUrl.
             */
            public void setOFileName(String oFileName) {
                this.oFileName = oFileName;
            }

            public void setOUrl(String oUrl) {
                this.oUrl = oUrl;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTUrl(String tUrl) {
                this.tUrl = tUrl;
            }

            public String getOFileName() {
                return oFileName;
            }

            public String getOUrl() {
                return oUrl;
            }

            public int getStatus() {
                return status;
            }

            public String getTUrl() {
                return tUrl;
            }
        }

        /**
         * A separate class from ImagesEntity even though three fields match, so a list of one
         * cannot be passed to the other's setter.
         */
        public static class VideosEntity {

            private String oFileName;
            private String oUrl;
            private int status;

            public void setOFileName(String oFileName) {
                this.oFileName = oFileName;
            }

            public void setOUrl(String oUrl) {
                this.oUrl = oUrl;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getOFileName() {
                return oFileName;
            }

            public String getOUrl() {
                return oUrl;
            }

            public int getStatus() {
                return status;
            }
        }
    }

}
