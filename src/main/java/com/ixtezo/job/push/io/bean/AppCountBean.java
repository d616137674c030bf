/*
 * Holds a single data payload of twelve int counters on top of the fields inherited from Result.
 * Every counter defaults to 0 until its setter is called, so a counter that was never set reads
 * the same as a real zero.
 */
package com.ixtezo.job.push.io.bean;

public class AppCountBean extends Result {
    /**
     * Null until setData is called, so getData can return null and callers must check before
     * reading any counter.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Has the same twelve int counters as BossInfoBean.DataEntity.CountEntity but is a separate
     * type, so a value of one cannot be assigned to the other; copying means calling each setter
     * with the matching getter.
     */
    public static class DataEntity {
        /**
         * Like every counter below, this is a primitive int with no range check, so any int,
         * negative ones included, is stored as given.
         */
        private int activity;//活动
        private int bj;//新收藏职位
        private int br;//阅读简历的简历
        private int ij;//收藏的新职位
        private int interest;//感兴趣的
        private int ir;//合适职位
        private int job;//职位
        private int nj;//最新职位
        private int nu;//活跃人
        private int ranking;//排名
        private int resume;//简历
        private int talk;//沟通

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
}
