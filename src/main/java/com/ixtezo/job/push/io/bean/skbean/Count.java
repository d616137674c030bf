/*
 * Maps one row per user of the ORMLite table usercount, with userId as the key and twelve integer
 * counters as columns. The class only stores values through setters and getters and prints them
 * all in toString.
 */
package com.ixtezo.job.push.io.bean.skbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The class declares no constructor, so Java supplies the public no-argument one that ORMLite uses
 * to create objects when reading rows.
 */
@DatabaseTable(tableName = "usercount")
public class Count {
	/**
	 * id=true makes userId the primary key, so two Count objects with the same userId address the
	 * same row.
	 */
	@DatabaseField(id=true)
  private int userId;
	/**
	 * Every counter is a primitive int, so a column never set reads back as 0 rather than null.
	 */
	@DatabaseField
	 private int activity;
	@DatabaseField
	 private int bj;
	@DatabaseField
	 private int br;
	@DatabaseField
	 private int ij;
	@DatabaseField
	 private int interest;
	@DatabaseField
	 private int ir;
	@DatabaseField
	 private int job;
	@DatabaseField
	 private int nj;
	@DatabaseField
	 private int nu;
	@DatabaseField
	 private int ranking;
	@DatabaseField
	 private int resume;
	@DatabaseField
	 private int talk;

	/**
	 * Lists every field in declaration order; for example, a fresh object given only userId 7
	 * prints Count{userId=7, activity=0, ...} with all later counters at 0.
	 */
	@Override
	public String toString() {
		return "Count{" +
				"userId=" + userId +
				", activity=" + activity +
				", bj=" + bj +
				", br=" + br +
				", ij=" + ij +
				", interest=" + interest +
				", ir=" + ir +
				", job=" + job +
				", nj=" + nj +
				", nu=" + nu +
				", ranking=" + ranking +
				", resume=" + resume +
				", talk=" + talk +
				'}';
	}

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getActivity() {
			return activity;
		}
		public void setActivity(int activity) {
			this.activity = activity;
		}
		public int getBj() {
			return bj;
		}
		public void setBj(int bj) {
			this.bj = bj;
		}
		public int getBr() {
			return br;
		}
		public void setBr(int br) {
			this.br = br;
		}
		public int getIj() {
			return ij;
		}
		public void setIj(int ij) {
			this.ij = ij;
		}
		public int getInterest() {
			return interest;
		}
		public void setInterest(int interest) {
			this.interest = interest;
		}
		public int getIr() {
			return ir;
		}
		public void setIr(int ir) {
			this.ir = ir;
		}
		public int getJob() {
			return job;
		}
		public void setJob(int job) {
			this.job = job;
		}
		public int getNj() {
			return nj;
		}
		public void setNj(int nj) {
			this.nj = nj;
		}
		public int getNu() {
			return nu;
		}
		public void setNu(int nu) {
			this.nu = nu;
		}
		public int getRanking() {
			return ranking;
		}
		public void setRanking(int ranking) {
			this.ranking = ranking;
		}
		public int getResume() {
			return resume;
		}
		public void setResume(int resume) {
			this.resume = resume;
		}
		public int getTalk() {
			return talk;
		}
		public void setTalk(int talk) {
			this.talk = talk;
		}
}
