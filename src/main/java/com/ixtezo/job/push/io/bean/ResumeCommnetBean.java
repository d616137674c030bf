/*
 * Wraps a comment-list reply: data holds one DataEntity per comment, each with author name and id,
 * text, an int score and the time kept as a string.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Reply of the resume-comment list: the employers' comments and scores on one resume.
 */
public class ResumeCommnetBean extends Result {
    /**
     * Null, not empty, when the reply has no data.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() { return data; }

    public static class DataEntity {
        private String name;
        private String text;
        private int userId;
        private int score;
        private String time;

        public String getName() { return name; }

        public String getText() { return text; }

        public int getUserId() { return userId; }

        public int getScore() { return score; }

        public String getTime() { return time; }
    }
}
