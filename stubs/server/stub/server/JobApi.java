// Backend stand-in for tests: the browsing endpoints (find, nearby, search, newest, one employer's
// jobs) over the jobs employers published and the resumes job seekers saved, with the interest and
// contact records and the notices. Installed by StubServer.
package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.toDouble;
import static stub.server.StubServer.toInt;
import static stub.server.StubServer.tokenExpired;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import stub.server.StubServer.Profile;
import stub.server.StubServer.Session;
import stub.server.StubServer.UserRecord;

/**
 * Lists are newest first, without the jobs their publishers hid, filtered by the salary range
 * (overlap with [min, max], 0 at either end: no bound), work years and
 * degree ids the app sends, and cut into pages of pageSize (10 unless given) from pageIndex 0.
 * Nearby lists are ordered by distance from the given latitude/longitude.
 */
public class JobApi {

    /** A published job; its publisher's boss profile gives the company fields. */
    public static class Job {
        public String jobId, jobName, desc;
        public int userId, fnId, cityId, workTime, degree, salary, min, max;
        public double latitude, longitude;
        public List<String> tags = new ArrayList<>();
        /** 1 open, 2 hidden by its publisher; the counts shown in the publisher's list */
        public int status = 1, browse, interest, share;
    }

    /** A job seeker's saved resume; name, degree, work years and location come from the geek profile. */
    public static class Resume {
        public int userId, fnId, cityId, salary, min, max;
        public String forte;
        public int jobStatus, createAt;
        public List<String> tags = new ArrayList<>();
        public List<Map<String, Object>> workList = new ArrayList<>(), eduList = new ArrayList<>(), images = new ArrayList<>(), videos = new ArrayList<>();
    }

    private final StubServer s;
    public final List<Job> jobs = new ArrayList<>();
    public final List<Resume> resumes = new ArrayList<>();
    private int nextJobId = 1;

    private JobApi(StubServer s) {
        this.s = s;
    }

    static JobApi install(StubServer s) {
        JobApi a = new JobApi(s);
        s.route("/job/find", a::findJobs);
        s.route("/geek/find", a::findGeeks);
        s.route("/job/nearby", a::nearbyJobs);
        s.route("/geek/nearby", a::nearbyGeeks);
        s.route("/job/search", a::searchJobs);
        s.route("/geek/search", a::searchGeeks);
        // newest lists: jobs and resumes are kept newest first
        s.route("/job/new", p -> s.session(p) == null ? tokenExpired() : ok("成功", a.rows(page(p, filter(a.jobs, j -> j.status == 1)))));
        s.route("/geek/new", p -> s.session(p) == null ? tokenExpired() : ok("成功", a.rows(page(p, a.resumes))));
        s.route("/job/list", a::bossJobs);
        s.route("/interest/add", p -> a.interest(p, true));
        s.route("/interest/cancel", p -> a.interest(p, false));
        s.route("/interest/jobs", p -> a.interests(p, 1));
        s.route("/interest/geeks", p -> a.interests(p, 2));
        s.route("/talk/contacted", a::contacted);
        s.route("/notice/list", a::notices);
        s.route("/notice/reset", a::resetNotices);
        s.route("/job/detail", a::detail);
        return a;
    }

    /** Publishes a job for the boss and lists it in the boss's profile (login's jobList). */
    public synchronized Job publish(UserRecord boss, String jobName, int fnId, int workTime, int degree, int min, int max) {
        Job j = new Job();
        j.jobId = "" + nextJobId++;
        j.userId = boss.id;
        j.jobName = jobName;
        j.fnId = fnId;
        j.cityId = boss.boss.cityId;
        j.workTime = workTime;
        j.degree = degree;
        j.min = min;
        j.max = max;
        j.latitude = boss.boss.latitude;
        j.longitude = boss.boss.longitude;
        jobs.add(0, j);
        for (Resume r : resumes) {
            if (r.fnId == fnId) {
                notice(r.userId, 1, 4, boss, j);
            }
        }
        boss.boss.jobs.add(map("jobId", j.jobId, "fnId", fnId, "jobName", jobName, "cityId", j.cityId));
        return j;
    }

    /** Saves (or replaces) the job seeker's resume. */
    public synchronized Resume saveResume(UserRecord geek, int fnId, int min, int max, String forte) {
        resumes.removeIf(r -> r.userId == geek.id);
        Resume r = new Resume();
        r.userId = geek.id;
        r.fnId = fnId;
        r.cityId = geek.geek.cityId;
        r.min = min;
        r.max = max;
        r.forte = forte;
        resumes.add(0, r);
        Set<Integer> told = new HashSet<>();
        for (Job j : jobs) {
            if (j.fnId == fnId && told.add(j.userId)) {
                notice(j.userId, 2, 1, geek, j);
            }
        }
        return r;
    }

    private static boolean salaryMatches(Map<String, String> p, int min, int max) {
        int upTo = toInt(p.get("max"), 0);
        return !p.containsKey("max") || max >= toInt(p.get("min"), 0) && (upTo == 0 || min <= upTo);
    }

    private static boolean idMatches(Map<String, String> p, String key, int value) {
        return !p.containsKey(key) || toInt(p.get(key), 0) == value;
    }

    private static <T> List<T> page(Map<String, String> p, List<T> all) {
        int size = toInt(p.get("pageSize"), 10), from = toInt(p.get("pageIndex"), 0) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static <T> List<T> filter(List<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static <T> List<T> byDistance(Map<String, String> p, List<T> all, java.util.function.Function<T, double[]> where) {
        double lat = toDouble(p.get("latitude"), 0), lng = toDouble(p.get("longitude"), 0);
        List<T> out = new ArrayList<>(all);
        out.sort(Comparator.comparingDouble(t -> distance(lat, lng, where.apply(t)[0], where.apply(t)[1])));
        return out;
    }

    Map<String, Object> jobRow(Job j) {
        Profile b = s.users.get(j.userId).boss;
        return map("jobId", j.jobId, "jobName", j.jobName, "name", b.name, "salary", j.salary, "min", j.min, "max", j.max,
                "cityId", j.cityId, "workTime", j.workTime, "degree", j.degree, "fnId", j.fnId, "userId", j.userId,
                "desc", j.desc, "co", map("name", b.companyName),
                "extFields", map("tags", j.tags, "name", b.name, "shortName", b.shortName, "jobName", b.jobName,
                        "scale", b.scale, "lastLoginTime", 0),
                "count", map("browse", j.browse, "interest", j.interest, "share", j.share),
                "profile", map("isOffline", 0, "isVideo", 0));
    }

    /** The login reply's jobList: each entry of the boss's profile as its job's full row, where the job exists. */
    List<Object> jobList(List<Object> entries) {
        List<Object> out = new ArrayList<>();
        for (Object o : entries) {
            Object id = ((Map<?, ?>) o).get("jobId");
            out.add(jobs.stream().filter(j -> j.jobId.equals("" + id)).findFirst().<Object>map(this::jobRow).orElse(o));
        }
        return out;
    }

    Map<String, Object> geekRow(Resume r) {
        Profile g = s.users.get(r.userId).geek;
        return map("userId", r.userId, "name", g.name, "salary", r.salary, "min", r.min, "max", r.max,
                "cityId", r.cityId, "workTime", g.workTime, "fnId", r.fnId, "degree", g.degree, "forte", r.forte,
                "extFields", map("fnId", r.fnId));
    }

    private List<Object> rows(List<?> items) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            out.add(o instanceof Job ? jobRow((Job) o) : geekRow((Resume) o));
        }
        return out;
    }

    // access_token, pageIndex [, min, max, workTime, degree] -> data[] jobs
    Object findJobs(Map<String, String> p) {
        if (s.session(p) == null) {
            return tokenExpired();
        }
        return ok("成功", rows(page(p, filter(jobs, j -> j.status == 1 && salaryMatches(p, j.min, j.max)
                && idMatches(p, "workTime", j.workTime) && idMatches(p, "degree", j.degree)))));
    }

    // access_token, pageIndex, fnId (0: any) [, min, max, workTime, degree] -> data[] candidates
    Object findGeeks(Map<String, String> p) {
        if (s.session(p) == null) {
            return tokenExpired();
        }
        int fnId = toInt(p.get("fnId"), 0);
        return ok("成功", rows(page(p, filter(resumes, r -> (fnId == 0 || r.fnId == fnId)
                && salaryMatches(p, r.min, r.max) && idMatches(p, "workTime", s.users.get(r.userId).geek.workTime)
                && idMatches(p, "degree", s.users.get(r.userId).geek.degree)))));
    }

    // access_token, pageIndex, pageSize, latitude, longitude -> data[] jobs, nearest first
    Object nearbyJobs(Map<String, String> p) {
        if (s.session(p) == null) {
            return tokenExpired();
        }
        return ok("成功", rows(page(p, byDistance(p, filter(jobs, j -> j.status == 1), j -> new double[]{j.latitude, j.longitude}))));
    }

    // access_token, pageIndex, latitude, longitude -> data[] candidates, nearest first
    Object nearbyGeeks(Map<String, String> p) {
        if (s.session(p) == null) {
            return tokenExpired();
        }
        return ok("成功", rows(page(p, byDistance(p, resumes, r -> new double[]{
                s.users.get(r.userId).geek.latitude, s.users.get(r.userId).geek.longitude}))));
    }

    // ---- search, a boss's jobs, interest and contact records, notices

    /** userId (role 1 geek, 2 boss) marked interest in toUserId; for a geek, in the job jobId. */
    public static class Interest {
        public int userId, toUserId, role;
        public String jobId;
    }

    /** A job seeker and an employer who exchanged contacts about a job. */
    public static class Contact {
        public int geekId, bossId;
        public String jobId;
    }

    /** What happened (opId: geek side 4 new job, 5 resume viewed, 6 interest; boss side 1 joined, 2 job viewed, 3 interest), for toUserId in role. */
    public static class Notice {
        public int id, toUserId, role, opId, fromUserId, time;
        public String jobId;
        public boolean read;
    }

    public final List<Interest> interests = new ArrayList<>();
    public final List<Contact> contacts = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();

    /** The unread notice counters of the login reply's count, by opId (geek: nj br ir, boss: nu bj ij). */
    private static final String[] NOTICE_COUNTS = {"", "nu", "bj", "ij", "nj", "br", "ir"};

    /** Records a notice for the user (newest first) and counts it as unread. */
    public synchronized Notice notice(int toUserId, int role, int opId, UserRecord from, Job job) {
        Notice n = new Notice();
        n.id = notices.size() + 1;
        n.toUserId = toUserId;
        n.role = role;
        n.opId = opId;
        n.fromUserId = from.id;
        n.jobId = job == null ? null : job.jobId;
        n.time = (int) (System.currentTimeMillis() / 1000);
        notices.add(0, n);
        s.users.get(toUserId).profile(role).count.merge(NOTICE_COUNTS[opId], 1, Integer::sum);
        return n;
    }

    /** Records that the geek and the boss exchanged contacts about the job; each side's talk count grows. */
    public synchronized Contact contact(UserRecord geek, UserRecord boss, Job job) {
        Contact c = new Contact();
        c.geekId = geek.id;
        c.bossId = boss.id;
        c.jobId = job.jobId;
        contacts.add(0, c);
        geek.geek.count.merge("talk", 1, Integer::sum);
        boss.boss.count.merge("talk", 1, Integer::sum);
        return c;
    }

    Job job(String jobId) {
        for (Job j : jobs) {
            if (j.jobId.equals(jobId)) {
                return j;
            }
        }
        return null;
    }

    Resume resume(int userId) {
        for (Resume r : resumes) {
            if (r.userId == userId) {
                return r;
            }
        }
        return null;
    }

    private static boolean has(String keyword, Object... texts) {
        for (Object t : texts) {
            if (t != null && t.toString().toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    // access_token, keyword, pageIndex, pageSize -> data[] jobs whose name, description, tags or company hold the keyword
    Object searchJobs(Map<String, String> p) {
        if (s.session(p) == null) {
            return tokenExpired();
        }
        String k = p.getOrDefault("keyword", "").trim();
        return ok("成功", rows(page(p, filter(jobs, j -> j.status == 1 && has(k, j.jobName, j.desc, j.tags,
                s.users.get(j.userId).boss.companyName, s.users.get(j.userId).boss.shortName)))));
    }

    // access_token, keyword, pageIndex, pageSize -> data[] candidates whose name, strengths or tags hold the keyword
    Object searchGeeks(Map<String, String> p) {
        if (s.session(p) == null) {
            return tokenExpired();
        }
        String k = p.getOrDefault("keyword", "").trim();
        return ok("成功", rows(page(p, filter(resumes, r -> has(k, s.users.get(r.userId).geek.name, r.forte,
                s.users.get(r.userId).geek.tags)))));
    }

    // access_token, userId, pageIndex, pageSize -> data[] the jobs that employer published and shows
    Object bossJobs(Map<String, String> p) {
        if (s.session(p) == null) {
            return tokenExpired();
        }
        int boss = toInt(p.get("userId"), -1);
        return ok("成功", rows(page(p, filter(jobs, j -> j.status == 1 && j.userId == boss))));
    }

    // access_token, userId (the other side) [, jobId: the job a geek is interested in]
    public Object interest(Map<String, String> p, boolean add) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        UserRecord me = s.users.get(session.userId), other = s.users.get(toInt(p.get("userId"), -1));
        Job job = job(p.get("jobId"));
        if (other == null || session.role == 1 && (job == null || job.userId != other.id)) {
            return fail(session.role == 1 ? "职位不存在" : "用户不存在");
        }
        Interest found = null;
        for (Interest i : interests) {
            if (i.userId == me.id && i.role == session.role && i.toUserId == other.id
                    && (session.role == 2 || i.jobId.equals(job.jobId))) {
                found = i;
            }
        }
        if (add == (found != null)) {
            return fail(add ? "已经感兴趣" : "还没有感兴趣");
        }
        Map<String, Integer> count = me.profile(session.role).count;
        if (job != null) {
            job.interest += add ? 1 : -1;
        }
        if (!add) {
            interests.remove(found);
            count.merge("interest", -1, Integer::sum);
            return ok("已取消", null);
        }
        Interest i = new Interest();
        i.userId = me.id;
        i.toUserId = other.id;
        i.role = session.role;
        if (job == null) {
            // an employer's interest goes with the published job of the candidate's expected function
            Resume r = resume(other.id);
            for (Job j : jobs) {
                if (j.userId == me.id && (i.jobId == null || r != null && j.fnId == r.fnId)) {
                    i.jobId = j.jobId;
                }
            }
        } else {
            i.jobId = job.jobId;
        }
        interests.add(0, i);
        count.merge("interest", 1, Integer::sum);
        notice(other.id, 3 - session.role, session.role == 1 ? 3 : 6, me, job(i.jobId));
        return ok("添加成功", null);
    }

    // access_token -> data[] the jobs (role 1) or candidates (role 2) the user is interested in
    Object interests(Map<String, String> p, int role) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        List<Object> out = new ArrayList<>();
        for (Interest i : interests) {
            if (i.userId == session.userId && i.role == role) {
                Job j = job(i.jobId);
                Resume r = resume(i.toUserId);
                if (role == 1 && j != null) {
                    Profile b = s.users.get(j.userId).boss;
                    out.add(map("jobId", j.jobId, "toUserId", j.userId, "job", jobRow(j),
                            "toUser", map("userId", j.userId, "name", b.name, "shortName", b.shortName, "jobName", b.jobName, "scale", b.scale)));
                } else if (role == 2 && r != null) {
                    Map<String, Object> ext = geekRow(r);
                    ext.put("jobId", i.jobId);
                    out.add(map("toUserId", r.userId, "jobId", i.jobId, "extFields", ext));
                }
            }
        }
        return ok("成功", out);
    }

    // access_token -> data[] the employers' jobs (geek) or the candidates (boss) the user exchanged contacts with
    Object contacted(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        List<Object> out = new ArrayList<>();
        for (Contact c : contacts) {
            Job j = job(c.jobId);
            if (session.role == 1 && c.geekId == session.userId && j != null) {
                Map<String, Object> ext = jobRow(j);
                Profile b = s.users.get(j.userId).boss;
                ext.put("shortName", b.shortName);
                ext.put("scale", b.scale);
                out.add(map("toUserId", c.bossId, "fnId", j.fnId, "jobId", j.jobId, "extFields", ext));
            } else if (session.role == 2 && c.bossId == session.userId && resume(c.geekId) != null) {
                Map<String, Object> ext = geekRow(resume(c.geekId));
                ext.put("jobId", c.jobId);
                out.add(map("toUserId", c.geekId, "fnId", resume(c.geekId).fnId, "jobId", c.jobId, "extFields", ext));
            }
        }
        return ok("成功", out);
    }

    // access_token, pageIndex, pageSize -> data[] the user's notices in the session's role, newest first
    Object notices(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        List<Object> out = new ArrayList<>();
        for (Notice n : page(p, filter(notices, n -> n.toUserId == session.userId && n.role == session.role))) {
            Profile from = s.users.get(n.fromUserId).profile(3 - n.role);
            Job j = job(n.jobId);
            Map<String, Object> user = map("userId", n.fromUserId, "name", from.name, "degree", from.degree,
                    "workTime", from.workTime, "companyName", from.companyName, "address", from.address, "scale", from.scale);
            out.add(map("id", "" + n.id, "opId", n.opId, "time", n.time, "userId", n.fromUserId, "status", n.read ? 1 : 0,
                    "jobId", n.jobId, "jobName", j == null ? null : j.jobName, "user", user));
        }
        return ok("成功", out);
    }

    // access_token: marks the user's notices in the session's role read and clears their counters
    Object resetNotices(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        for (Notice n : notices) {
            n.read |= n.toUserId == session.userId && n.role == session.role;
        }
        for (int op = session.role == 1 ? 4 : 1, end = op + 3; op < end; op++) {
            s.users.get(session.userId).profile(session.role).count.put(NOTICE_COUNTS[op], 0);
        }
        return ok("成功", null);
    }

    // access_token, jobId [, taskId] -> data: the job, its publisher's company, its counts, and whether the viewer
    // is interested in it or already talks with the publisher. A job seeker's view counts as a browse and tells the
    // publisher.
    Object detail(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        Job j = job(p.get("jobId"));
        if (j == null) {
            return fail("职位不存在");
        }
        UserRecord me = s.users.get(session.userId);
        Profile b = s.users.get(j.userId).boss;
        if (session.role == 1 && me.id != j.userId) {
            j.browse++;
            notice(j.userId, 2, 2, me, j);
        }
        boolean interested = false, talked = false;
        for (Interest i : interests) {
            interested |= i.userId == me.id && i.role == session.role && j.jobId.equals(i.jobId);
        }
        for (ChatApi.Talk t : s.chat.talks) {
            talked |= t.userId == me.id && t.toUserId == j.userId || t.userId == j.userId && t.toUserId == me.id;
        }
        int total = filter(jobs, x -> x.userId == j.userId && x.status == 1).size();
        return ok("成功", map("jobId", j.jobId, "jobName", j.jobName, "salary", j.salary, "min", j.min, "max", j.max,
                "fnId", j.fnId, "cityId", j.cityId, "workTime", j.workTime, "degree", j.degree, "desc", j.desc,
                "userId", j.userId, "name", b.name, "active", 1, "status", j.status,
                "extFields", map("isInterest", interested ? 1 : 0, "isTalk", talked ? 1 : 0, "name", b.name,
                        "jobName", b.jobName, "shortName", b.shortName, "total", total, "forte", b.forte, "scale", b.scale,
                        "website", b.website, "companyName", b.companyName, "tags", j.tags),
                "count", map("browse", j.browse, "interest", j.interest, "share", j.share),
                "co", map("name", b.companyName, "sca", b.scale),
                "profile", map("isOffline", 0, "isVideo", 0)));
    }
}
