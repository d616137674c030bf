// Backend stand-in for tests: the employer's job endpoints (save, delete, hide and open a job, the
// published-job list with its counts) and employers' comments and scores on a resume. Installed by
// StubServer.
package stub.server;

import static stub.server.StubServer.empty;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.toInt;
import static stub.server.StubServer.tokenExpired;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.JobApi.Job;
import stub.server.StubServer.Session;
import stub.server.StubServer.UserRecord;

/**
 * Works on JobApi's job list: a boss saves, deletes, hides (status 2) and opens (status 1) only
 * the jobs the boss published. Hidden jobs stay in the boss's list and leave the others' lists.
 */
class EmployerApi {

    private final StubServer s;
    /** A comment and score (0-100) an employer left on a job seeker's resume. */
    static class Comment {
        int fromUserId, toUserId, score;
        String text, time;
    }

    /** newest first */
    final List<Comment> comments = new ArrayList<>();

    private EmployerApi(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        EmployerApi a = new EmployerApi(s);
        s.route("/job/save", a::saveJob);
        s.route("/job/delete", a::deleteJob);
        s.route("/job/hide", p -> a.setStatus(p, 2));
        s.route("/job/open", p -> a.setStatus(p, 1));
        s.route("/job/published", a::published);
        s.route("/resume/comment/add", a::addComment);
        s.route("/resume/comment/list", a::comments);
    }

    /** The session's boss job of params' jobId, or null. */
    private Job ownJob(Session session, Map<String, String> p) {
        for (Job j : s.jobs.jobs) {
            if (j.jobId.equals(p.get("jobId")) && j.userId == session.userId) {
                return j;
            }
        }
        return null;
    }

    /** The login reply's entry (Profile.jobs) of the job. */
    private Map<String, Object> profileEntry(UserRecord boss, Job j) {
        for (Object o : boss.boss.jobs) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) o;
            if (j.jobId.equals(m.get("jobId"))) {
                return m;
            }
        }
        return null;
    }

    // access_token, [jobId], fnId, jobName, salary, workTime, degree, cityId, desc, min, max -> data.jobId
    Object saveJob(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        for (String k : new String[]{"fnId", "jobName", "salary", "workTime", "degree", "cityId", "desc"}) {
            if (empty(p.get(k))) {
                return fail("职位信息不完整");
            }
        }
        int salary = toInt(p.get("salary"), 0), min = toInt(p.get("min"), 0), max = toInt(p.get("max"), 0);
        if (salary == 0 && (min <= 0 || max < min)) {
            return fail("薪资范围不正确");
        }
        UserRecord boss = s.users.get(session.userId);
        Job j;
        if (p.containsKey("jobId")) {
            j = ownJob(session, p);
            if (j == null) {
                return fail("职位不存在");
            }
        } else {
            j = s.jobs.publish(boss, p.get("jobName"), 0, 0, 0, 0, 0);
        }
        j.jobName = p.get("jobName");
        j.fnId = toInt(p.get("fnId"), 0);
        j.salary = salary;
        j.min = min;
        j.max = max;
        j.workTime = toInt(p.get("workTime"), 0);
        j.degree = toInt(p.get("degree"), 0);
        j.cityId = toInt(p.get("cityId"), 0);
        j.desc = p.get("desc");
        profileEntry(boss, j).putAll(map("fnId", j.fnId, "jobName", j.jobName, "cityId", j.cityId));
        return ok("保存成功", map("jobId", j.jobId));
    }

    // access_token, jobId
    Object deleteJob(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        Job j = ownJob(session, p);
        if (j == null) {
            return fail("职位不存在");
        }
        UserRecord boss = s.users.get(session.userId);
        s.jobs.jobs.remove(j);
        boss.boss.jobs.remove(profileEntry(boss, j));
        return ok("删除成功", null);
    }

    // access_token, jobId: status 1 open, 2 hidden
    Object setStatus(Map<String, String> p, int status) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        Job j = ownJob(session, p);
        if (j == null) {
            return fail("职位不存在");
        }
        j.status = status;
        return ok(status == 2 ? "已隐藏" : "已开放", null);
    }

    // access_token -> data[] the session's boss jobs, newest first, with status and counts
    Object published(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        List<Object> rows = new ArrayList<>();
        for (Job j : s.jobs.jobs) {
            if (j.userId == session.userId) {
                Map<String, Object> row = s.jobs.jobRow(j);
                row.put("status", j.status);
                rows.add(row);
            }
        }
        return ok("成功", rows);
    }

    // access_token, toUserId, resumeId, text (1-50 characters), score (0-100)
    Object addComment(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        int toUserId = toInt(p.get("toUserId"), 0), score = toInt(p.get("score"), -1);
        String text = p.get("text");
        if (s.jobs.resumes.stream().noneMatch(r -> r.userId == toUserId)) {
            return fail("简历不存在");
        }
        if (empty(text) || text.length() > 50 || score < 0 || score > 100) {
            return fail("评论内容或分数不正确");
        }
        Comment c = new Comment();
        c.fromUserId = session.userId;
        c.toUserId = toUserId;
        c.score = score;
        c.text = text.trim();
        c.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        comments.add(0, c);
        return ok("评论成功", null);
    }

    // access_token, toUserId, pageSize, pageIndex -> data[] name, text, userId (the employer), score, time
    Object comments(Map<String, String> p) {
        if (s.session(p) == null) {
            return tokenExpired();
        }
        int toUserId = toInt(p.get("toUserId"), 0), size = toInt(p.get("pageSize"), 20), from = toInt(p.get("pageIndex"), 0) * size;
        List<Object> rows = new ArrayList<>();
        for (Comment c : comments) {
            if (c.toUserId == toUserId && from-- <= 0 && rows.size() < size) {
                rows.add(map("name", s.users.get(c.fromUserId).boss.name, "text", c.text, "userId", c.fromUserId,
                        "score", c.score, "time", c.time));
            }
        }
        return ok("成功", rows);
    }
}
