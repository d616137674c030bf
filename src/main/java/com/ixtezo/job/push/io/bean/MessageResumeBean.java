/*
 * Carries a single resume record as mutable data: top-level ints for city, degree, salary figures,
 * status and ids, a few strings, a tag list and a nested CountEntity of four counters. Every
 * method only stores or returns a field, so nothing is checked, converted or derived; unset
 * numbers read 0 and unset references read null. Like MessageJobBean it stands alone and does not
 * extend Result.
 */
package com.ixtezo.job.push.io.bean;

import java.util.List;

public class MessageResumeBean
{
    private int cityId;
    /**
     * Null until setCount is called, so getCount().getTotal() throws on an unfilled instance.
     */
    private CountEntity count;
    private int degree;
    private int fnId;
    /**
     * forte, name and resumeId are null when never set.
     */
    private String forte;
    /**
     * jobStatus and status are separate ints; setting one does not touch the other.
     */
    private int jobStatus;
    /**
     * min and max are not ordered by any check, and salary is independent of both, so min 10 with
     * max 4 is kept as given.
     */
    private int max;
    private int min;
    private String name;
    private String resumeId;
    private int salary;
    private int sex;
    private int status;
    /**
     * Null until set; setTags keeps the caller's list reference, so changes to that list show
     * through getTags.
     */
    private List<String> tags;
    private int userId;
    private int workTime;
    public void setCityId(int cityId)
    {
        this.cityId = cityId;
    }
    public void setCount(CountEntity count)
    {
        this.count = count;
    }
    public void setDegree(int degree)
    {
        this.degree = degree;
    }
    public void setFnId(int fnId)
    {
        this.fnId = fnId;
    }
    public void setForte(String forte)
    {
        this.forte = forte;
    }
    public void setJobStatus(int jobStatus)
    {
        this.jobStatus = jobStatus;
    }
    public void setMax(int max)
    {
        this.max = max;
    }
    public void setMin(int min)
    {
        this.min = min;
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public void setResumeId(String resumeId)
    {
        this.resumeId = resumeId;
    }
    public void setSalary(int salary)
    {
        this.salary = salary;
    }
    public void setSex(int sex)
    {
        this.sex = sex;
    }
    public void setStatus(int status)
    {
        this.status = status;
    }
    public void setUserId(int userId)
    {
        this.userId = userId;
    }
    public void setWorkTime(int workTime)
    {
        this.workTime = workTime;
    }
    public void setTags(List<String> tags)
    {
        this.tags = tags;
    }
    public int getCityId()
    {
        return cityId;
    }
    public CountEntity getCount()
    {
        return count;
    }
    public int getDegree()
    {
        return degree;
    }
    public int getFnId()
    {
        return fnId;
    }
    public String getForte()
    {
        return forte;
    }
    public int getJobStatus()
    {
        return jobStatus;
    }
    public int getMax()
    {
        return max;
    }
    public int getMin()
    {
        return min;
    }
    public String getName()
    {
        return name;
    }
    public String getResumeId()
    {
        return resumeId;
    }
    public int getSalary()
    {
        return salary;
    }
    public int getSex()
    {
        return sex;
    }
    public int getStatus()
    {
        return status;
    }
    public int getUserId()
    {
        return userId;
    }
    public int getWorkTime()
    {
        return workTime;
    }
    public List<String> getTags()
    {
        return tags;
    }
    /**
     * total is a stored field like the others, not computed from browse, fans and share. With
     * browse 3, fans 2 and share 1 set but setTotal never called, getTotal still returns 0.
     */
    public static class CountEntity
    {
        private int browse;
        private int fans;
        private int share;
        private int total;
        public void setBrowse(int browse)
        {
            this.browse = browse;
        }
        public void setFans(int fans)
        {
            this.fans = fans;
        }
        public void setShare(int share)
        {
            this.share = share;
        }
        public void setTotal(int total)
        {
            this.total = total;
        }
        public int getBrowse()
        {
            return browse;
        }
        public int getFans()
        {
            return fans;
        }
        public int getShare()
        {
            return share;
        }
        public int getTotal()
        {
            return total;
        }
    }
}
