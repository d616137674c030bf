/*
 * Holds a response whose payload sits under a data field, added on top of whatever Result carries.
 * DataEntity groups two lists: ranking rows (ListEntity, each with a user, names, a ranking and a
 * total) and task counters (TaskStatusEntity, a task id with a count). Every type is plain state
 * with setters and getters and no logic, so nothing is filled or checked until a caller sets it.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

public class VitalityBossBean extends Result{

    /**
     * Stays null until setData runs, so a chain such as getData().getList() needs a null check
     * first.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<ListEntity> list;

        private List<TaskStatusEntity> taskStatus;

        /**
         * Both setters keep the list reference passed in, and the getters hand back that same
         * object, so changes a caller makes to the list show through the bean.
         */
        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public void setTaskStatus(List<TaskStatusEntity> taskStatus) {
            this.taskStatus = taskStatus;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public List<TaskStatusEntity> getTaskStatus() {
            return taskStatus;
        }

        /**
         * Int fields start at 0, so a row never given a ranking or total reads the same as one set
         * to 0.
         */
        public static class ListEntity {
            private String jobName;
            private String name;
            private int ranking;
            private String shortName;
            private int total;
            private int userId;

            public void setJobName(String jobName) {
                this.jobName = jobName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getJobName() {
                return jobName;
            }

            public String getName() {
                return name;
            }

            public int getRanking() {
                return ranking;
            }

            public String getShortName() {
                return shortName;
            }

            public int getTotal() {
                return total;
            }

            public int getUserId() {
                return userId;
            }
        }

        /**
         * Both values default to 0 until set, so a fresh entry reports taskId 0 with count 0.
         */
        public static class TaskStatusEntity {
            private int taskId;
            private int count;

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getTaskId() {
                return taskId;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
