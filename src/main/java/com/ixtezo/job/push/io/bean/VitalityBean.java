/*
 * Holds one data object with two lists: ListEntity rows carrying a user id, name, ranking, total
 * and fnId, and TaskStatusEntity rows pairing a task id with a count. Values are stored through
 * setters as given and returned by reference. Nothing sorts the rows, links the two lists or
 * checks a ranking against its position.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

public class VitalityBean extends Result{

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Null until set. The rows are not sorted by ranking here, so any order comes from whoever
         * filled the list.
         */
        private List<ListEntity> list;
        /**
         * Nothing checks for duplicate taskId values, so a lookup by taskId may find more than one
         * entry, or none.
         */
        private List<TaskStatusEntity> taskStatus;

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

        /**
         * ranking and total are independent ints, and nothing compares rows. A row with ranking 1
         * need not have the largest total.
         */
        public static class ListEntity {

            private int fnId;
            private String name;
            private int ranking;
            private int total;
            private int userId;

            public void setFnId(int fnId) {
                this.fnId = fnId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getFnId() {
                return fnId;
            }

            public String getName() {
                return name;
            }

            public int getRanking() {
                return ranking;
            }

            public int getTotal() {
                return total;
            }

            public int getUserId() {
                return userId;
            }
        }
    }
}
