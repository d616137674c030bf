/*
 * Holds a list of records, each with its own id, a jobId, a time, userId and toUserId, plus nested
 * holders for the job, the toUser side and extra fields. The job holder repeats the fields of
 * FindJobBean.DataEntity apart from extFields, and its count, co and profile holders repeat
 * FindJobBean's. Yet all of these are distinct types, so values move between the two beans only by
 * copying field by field. Two classes here share the simple name CountEntity but have different
 * fields, so outside code using both must qualify at least one. Accessors only store and return
 * fields: unset ints read 0, doubles 0.0 and objects null.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

public class InterestJobBean extends Result{

	/**
	 * Null until setData is called; getData hands back the same list, so edits through either
	 * reference are shared.
	 */
	private List<DataEntity> data;

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public List<DataEntity> getData() {
		return data;
	}

	/**
	 * One record. jobId and userId also appear inside job, and userId again inside toUser; each
	 * copy is set separately and nothing keeps them equal.
	 */
	public static class DataEntity {
		private ExtFieldsEntity extFields;
		/**
		 * id is a String while userId and toUserId are int, so it keeps exactly the characters
		 * given.
		 */
		private String id;
		private JobEntity job;
		private String jobId;
		/**
		 * time is int, so values above 2,147,483,647 cannot be held.
		 */
		private int time;
		private ToUserEntity toUser;
		private int toUserId;
		private int userId;

		public void setExtFields(ExtFieldsEntity extFields) {
			this.extFields = extFields;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setJob(JobEntity job) {
			this.job = job;
		}

		public void setJobId(String jobId) {
			this.jobId = jobId;
		}

		public void setTime(int time) {
			this.time = time;
		}

		public void setToUser(ToUserEntity toUser) {
			this.toUser = toUser;
		}

		public void setToUserId(int toUserId) {
			this.toUserId = toUserId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public ExtFieldsEntity getExtFields() {
			return extFields;
		}

		public String getId() {
			return id;
		}

		/**
		 * Returns null when no job was set, so reads such as getJob().getJobName() need a check
		 * first.
		 */
		public JobEntity getJob() {
			return job;
		}

		public String getJobId() {
			return jobId;
		}

		public int getTime() {
			return time;
		}

		public ToUserEntity getToUser() {
			return toUser;
		}

		public int getToUserId() {
			return toUserId;
		}

		public int getUserId() {
			return userId;
		}

		/**
		 * The toUser side of a record, with text fields, numeric codes, a position and its own
		 * counter holder.
		 */
		public static class ToUserEntity {
			private String address;
			private String companyName;
			private CountEntity count;
			private int degree;
			private String forte;
			private int isAuth;
			private String jobName;
			/**
			 * latitude and longitude are doubles that default to 0.0, so an unset position reads
			 * as 0.0, 0.0 rather than null. They are held apart from the coord list, and nothing
			 * here keeps them in step.
			 */
			private double latitude;
			private double longitude;
			private String name;
			private int scale;
			private int sex;
			private String shortName;
			/**
			 * telephone, website and weixin are plain Strings stored without any format check.
			 */
			private String telephone;
			private int userId;
			private int version;
			private String website;
			private String weixin;
			private int workTime;
			/**
			 * coord and tags are stored by reference and read back as the same lists; coord has no
			 * fixed length here and both are null when never set.
			 */
			private List<Double> coord;
			private List<String> tags;

			public void setAddress(String address) {
				this.address = address;
			}

			public void setCompanyName(String companyName) {
				this.companyName = companyName;
			}

			public void setCount(CountEntity count) {
				this.count = count;
			}

			public void setDegree(int degree) {
				this.degree = degree;
			}

			public void setForte(String forte) {
				this.forte = forte;
			}

			public void setIsAuth(int isAuth) {
				this.isAuth = isAuth;
			}

			public void setJobName(String jobName) {
				this.jobName = jobName;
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

			public void setShortName(String shortName) {
				this.shortName = shortName;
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

			public void setWebsite(String website) {
				this.website = website;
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

			public void setTags(List<String> tags) {
				this.tags = tags;
			}

			public String getAddress() {
				return address;
			}

			public String getCompanyName() {
				return companyName;
			}

			public CountEntity getCount() {
				return count;
			}

			public int getDegree() {
				return degree;
			}

			public String getForte() {
				return forte;
			}

			public int getIsAuth() {
				return isAuth;
			}

			public String getJobName() {
				return jobName;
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

			public String getShortName() {
				return shortName;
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

			public String getWebsite() {
				return website;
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

			public List<String> getTags() {
				return tags;
			}

			/**
			 * Twelve int counters. It is a different type from JobEntity.CountEntity, with which
			 * it shares only the interest field name.
			 */
			public static class CountEntity {
				private int activity;
				private int bj;
				private int br;
				private int ij;
				private int interest;
				private int ir;
				/**
				 * An int field that happens to be named job. It is unrelated to the job holder of
				 * the enclosing record, and setJob(int) here is a different method from
				 * setJob(JobEntity) on DataEntity.
				 */
				private int job;
				private int nj;
				private int nu;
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
		}

		/**
		 * The job inside a record, with the same 24 fields as FindJobBean.DataEntity except that
		 * it has no extFields of its own.
		 */
		public static class JobEntity {
			private int active;
			private int areaId;
			private int cityId;
			private CoEntity co;
			private CountEntity count;
			private int countryId;
			private int degree;
			private String desc;
			/**
			 * expiredTime, publishTime and refreshTime are int, so values above 2,147,483,647
			 * cannot be stored.
			 */
			private int expiredTime;
			private int fnId;
			/**
			 * Kept apart from the record's own jobId, so the two can hold different values.
			 */
			private String jobId;
			private String jobName;
			/**
			 * max and min are set independently, and nothing checks that min is not greater than
			 * max.
			 */
			private int max;
			private int min;
			private String name;
			private ProfileEntity profile;
			private int provinceId;
			private int publishTime;
			private int refreshTime;
			private int salary;
			private int status;
			private int userId;
			private int vacancy;
			private int workTime;

			public void setActive(int active) {
				this.active = active;
			}

			public void setAreaId(int areaId) {
				this.areaId = areaId;
			}

			public void setCityId(int cityId) {
				this.cityId = cityId;
			}

			public void setCo(CoEntity co) {
				this.co = co;
			}

			public void setCount(CountEntity count) {
				this.count = count;
			}

			public void setCountryId(int countryId) {
				this.countryId = countryId;
			}

			public void setDegree(int degree) {
				this.degree = degree;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public void setExpiredTime(int expiredTime) {
				this.expiredTime = expiredTime;
			}

			public void setFnId(int fnId) {
				this.fnId = fnId;
			}

			public void setJobId(String jobId) {
				this.jobId = jobId;
			}

			public void setJobName(String jobName) {
				this.jobName = jobName;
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

			public void setProfile(ProfileEntity profile) {
				this.profile = profile;
			}

			public void setProvinceId(int provinceId) {
				this.provinceId = provinceId;
			}

			public void setPublishTime(int publishTime) {
				this.publishTime = publishTime;
			}

			public void setRefreshTime(int refreshTime) {
				this.refreshTime = refreshTime;
			}

			public void setSalary(int salary) {
				this.salary = salary;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public void setVacancy(int vacancy) {
				this.vacancy = vacancy;
			}

			public void setWorkTime(int workTime) {
				this.workTime = workTime;
			}

			public int getActive() {
				return active;
			}

			public int getAreaId() {
				return areaId;
			}

			public int getCityId() {
				return cityId;
			}

			/**
			 * Returns null when setCo was never called, so chained reads need a null check.
			 */
			public CoEntity getCo() {
				return co;
			}

			public CountEntity getCount() {
				return count;
			}

			public int getCountryId() {
				return countryId;
			}

			public int getDegree() {
				return degree;
			}

			public String getDesc() {
				return desc;
			}

			public int getExpiredTime() {
				return expiredTime;
			}

			public int getFnId() {
				return fnId;
			}

			public String getJobId() {
				return jobId;
			}

			public String getJobName() {
				return jobName;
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

			public ProfileEntity getProfile() {
				return profile;
			}

			public int getProvinceId() {
				return provinceId;
			}

			public int getPublishTime() {
				return publishTime;
			}

			public int getRefreshTime() {
				return refreshTime;
			}

			public int getSalary() {
				return salary;
			}

			public int getStatus() {
				return status;
			}

			public int getUserId() {
				return userId;
			}

			public int getVacancy() {
				return vacancy;
			}

			public int getWorkTime() {
				return workTime;
			}

			/**
			 * The same two int flags as FindJobBean's ProfileEntity, in a separate type; an unset
			 * flag reads 0.
			 */
			public static class ProfileEntity {
				private int isOffline;
				private int isVideo;

				public void setIsOffline(int isOffline) {
					this.isOffline = isOffline;
				}

				public void setIsVideo(int isVideo) {
					this.isVideo = isVideo;
				}

				public int getIsOffline() {
					return isOffline;
				}

				public int getIsVideo() {
					return isVideo;
				}
			}

			/**
			 * Six int counters with the same names as FindJobBean's CountEntity, but a separate
			 * type from it and from ToUserEntity.CountEntity.
			 */
			public static class CountEntity {
				private int active;
				private int apply;
				private int browse;
				private int interest;
				private int read;
				private int share;

				public void setActive(int active) {
					this.active = active;
				}

				public void setApply(int apply) {
					this.apply = apply;
				}

				public void setBrowse(int browse) {
					this.browse = browse;
				}

				public void setInterest(int interest) {
					this.interest = interest;
				}

				public void setRead(int read) {
					this.read = read;
				}

				public void setShare(int share) {
					this.share = share;
				}

				public int getActive() {
					return active;
				}

				public int getApply() {
					return apply;
				}

				public int getBrowse() {
					return browse;
				}

				public int getInterest() {
					return interest;
				}

				public int getRead() {
					return read;
				}

				public int getShare() {
					return share;
				}
			}

			/**
			 * Holds id, ind, nat and sca as int and name as a String, mirroring FindJobBean's
			 * CoEntity as a separate type.
			 */
			public static class CoEntity {
				private int id;
				private int ind;
				private String name;
				private int nat;
				private int sca;

				public void setId(int id) {
					this.id = id;
				}

				public void setInd(int ind) {
					this.ind = ind;
				}

				public void setName(String name) {
					this.name = name;
				}

				public void setNat(int nat) {
					this.nat = nat;
				}

				public void setSca(int sca) {
					this.sca = sca;
				}

				public int getId() {
					return id;
				}

				public int getInd() {
					return ind;
				}

				public String getName() {
					return name;
				}

				public int getNat() {
					return nat;
				}

				public int getSca() {
					return sca;
				}
			}
		}

		/**
		 * Carries only lastReplyTime. FindJobBean's holder of this name has nine fields, so code
		 * moved from that bean to this one finds just this field.
		 */
		public static class ExtFieldsEntity {
			private int lastReplyTime;

			public void setLastReplyTime(int lastReplyTime) {
				this.lastReplyTime = lastReplyTime;
			}

			/**
			 * Returns 0 both when never set and when 0 was set; the two cases cannot be told
			 * apart.
			 */
			public int getLastReplyTime() {
				return lastReplyTime;
			}
		}
	}
}
