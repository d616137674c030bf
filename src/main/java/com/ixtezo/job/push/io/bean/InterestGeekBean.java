package com.ixtezo.job.push.io.bean;

import java.util.List;

/**
 * Reply of the interested-candidates endpoint: each candidate an employer marked, with the
 * resume fields shown in the row and the job the interest was for.
 */
public class InterestGeekBean extends Result {
    private List<DataEntity> data;

    public List<DataEntity> getData() { return data; }

    public static class DataEntity {
        private int toUserId;
        private ExtFieldsEntity extFields;

        public int getToUserId() { return toUserId; }
        public ExtFieldsEntity getExtFields() { return extFields; }

        public static class ExtFieldsEntity {
            private String name, forte, jobId;
            private int salary, min, max, cityId, workTime, degree, fnId;

            public String getName() { return name; }
            public String getForte() { return forte; }
            public String getJobId() { return jobId; }
            public int getSalary() { return salary; }
            public int getMin() { return min; }
            public int getMax() { return max; }
            public int getCityId() { return cityId; }
            public int getWorkTime() { return workTime; }
            public int getDegree() { return degree; }
            public int getFnId() { return fnId; }
        }
    }
}
