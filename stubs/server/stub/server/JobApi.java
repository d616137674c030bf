// Backend stand-in for tests: the browsing endpoints (find, nearby) over the jobs employers
// published and the resumes job seekers saved. Installed by StubServer.
package stub.server;

import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.toDouble;
import static stub.server.StubServer.toInt;
import static stub.server.StubServer.tokenExpired;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stub.server.StubServer.Profile;
import stub.server.StubServer.UserRecord;

/**
 * Lists are newest first, without the jobs their publishers hid, filtered by the salary range
 * (overlap with [min, max]), work years and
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
        public List<Map<String, Object>> workList = new ArrayList<>(), eduList = new ArrayList<>();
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
        return r;
    }

    private static boolean salaryMatches(Map<String, String> p, int min, int max) {
        return !p.containsKey("max") || max >= toInt(p.get("min"), 0) && min <= toInt(p.get("max"), Integer.MAX_VALUE);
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
        return map("jobId", j.jobId, "jobName", j.jobName, "salary", j.salary, "min", j.min, "max", j.max,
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
}
