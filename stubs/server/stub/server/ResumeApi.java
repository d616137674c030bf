// Backend stand-in for tests: the job seeker's resume (read, update, delete an entry, advantage), the
// vitality ranking with its tasks, the resume pages the share screen shows, and a candidate's resume as an
// employer sees it. Started with StubServer.
package stub.server;

import static stub.server.StubServer.GSON;
import static stub.server.StubServer.empty;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.toInt;
import static stub.server.StubServer.tokenExpired;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.server.JobApi.Resume;
import stub.server.StubServer.Profile;
import stub.server.StubServer.Session;
import stub.server.StubServer.UserRecord;

/**
 * The resume lives in JobApi's list, so employers' find and nearby lists see what is saved here.
 * Work and education entries are JSON objects; one sent with a known id replaces that entry, one
 * without gets a new id. A task counts once a day and adds 10 to the role's "activity" count. A resume's
 * counts are the employers' views of it, their interest in it and the shares of it reported (a job seeker's
 * of the own resume, an employer's of the resume last opened). The ranking lists the users with a profile
 * in the role (a name), most active first.
 */
class ResumeApi {

    private final StubServer s;
    private final Set<String> tasksDone = new HashSet<>();
    /** an employer's user id -> the resume (its user id) last opened; a resume -> the shares of it reported */
    private final Map<Integer, Integer> opened = new HashMap<>(), shares = new HashMap<>();
    private int nextEntryId = 1;

    private ResumeApi(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        ResumeApi a = new ResumeApi(s);
        s.route("/resume/get", a::get);
        s.route("/resume/update", a::update);
        s.route("/resume/deleteNode", a::deleteNode);
        s.route("/upload/forte", a::forte);
        s.route("/task/rank", a::rank);
        s.route("/task/finish", a::finishTask);
        s.route("/task/share", a::finishTask);
        s.route("/resume/user", a::userPage);
        s.route("/resume/detail", a::detailPage);
    }

    private Resume find(int userId) {
        for (Resume r : s.jobs.resumes) {
            if (r.userId == userId) {
                return r;
            }
        }
        return null;
    }

    private Resume findOrCreate(UserRecord u) {
        Resume r = find(u.id);
        if (r == null) {
            r = s.jobs.saveResume(u, 0, 0, 0, null);
            r.createAt = (int) (System.currentTimeMillis() / 1000);
            u.geek.count.put("resume", 1);
        }
        return r;
    }

    // access_token -> data: the resume with the profile's name, sex, degree and work years
    Object get(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        Resume r = find(session.userId);
        if (r == null) {
            return fail("还没有简历");
        }
        return ok("获取成功", data(r));
    }

    private Map<String, Object> data(Resume r) {
        Profile g = s.users.get(r.userId).geek;
        return map("userId", r.userId, "resumeId", "" + r.userId, "name", g.name, "sex", g.sex,
                "degree", g.degree, "workTime", g.workTime, "cityId", r.cityId, "fnId", r.fnId, "forte", r.forte,
                "salary", r.salary, "min", r.min, "max", r.max, "jobStatus", r.jobStatus, "status", 1,
                "createAt", r.createAt, "tags", r.tags, "workList", r.workList, "eduList", r.eduList,
                "images", r.images, "videos", r.videos,
                "count", map("browse", s.jobs.notices.stream().filter(n -> n.toUserId == r.userId && n.opId == 5).count(),
                        "fans", s.jobs.interests.stream().filter(i -> i.toUserId == r.userId && i.role == 2).count(),
                        "share", shares.getOrDefault(r.userId, 0), "total", g.count.get("activity")));
    }

    // access_token and any of forte, fnId, salary, min, max, cityId, jobStatus, tags[i], workList, eduList
    Object update(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        Resume r = findOrCreate(s.users.get(session.userId));
        r.forte = p.getOrDefault("forte", r.forte);
        r.fnId = toInt(p.get("fnId"), r.fnId);
        r.salary = toInt(p.get("salary"), r.salary);
        r.min = toInt(p.get("min"), r.min);
        r.max = toInt(p.get("max"), r.max);
        r.cityId = toInt(p.get("cityId"), r.cityId);
        r.jobStatus = toInt(p.get("jobStatus"), r.jobStatus);
        if (p.containsKey("tags[0]")) {
            r.tags.clear();
            for (int i = 0; p.containsKey("tags[" + i + "]"); i++) {
                r.tags.add(p.get("tags[" + i + "]"));
            }
        }
        putEntries(r.workList, p.get("workList"));
        putEntries(r.eduList, p.get("eduList"));
        return ok("更新成功", null);
    }

    private void putEntries(List<Map<String, Object>> entries, String json) {
        if (empty(json)) {
            return;
        }
        List<Map<String, Object>> sent = GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        for (Map<String, Object> entry : sent) {
            int at = indexOf(entries, (String) entry.get("id"));
            if (at >= 0) {
                entries.set(at, entry);
            } else {
                entry.put("id", "" + nextEntryId++);
                entries.add(entry);
            }
        }
    }

    private static int indexOf(List<Map<String, Object>> entries, String id) {
        for (int i = 0; id != null && i < entries.size(); i++) {
            if (id.equals(entries.get(i).get("id"))) {
                return i;
            }
        }
        return -1;
    }

    // access_token, nodeName (workList or eduList), id
    Object deleteNode(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        Resume r = find(session.userId);
        List<Map<String, Object>> entries = r == null ? null
                : "workList".equals(p.get("nodeName")) ? r.workList : "eduList".equals(p.get("nodeName")) ? r.eduList : null;
        int at = entries == null ? -1 : indexOf(entries, p.get("id"));
        if (at < 0) {
            return fail("没有这条经历");
        }
        entries.remove(at);
        return ok("删除成功", null);
    }

    // access_token, forte
    Object forte(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        if (empty(p.get("forte"))) {
            return fail("个人优势不能为空");
        }
        findOrCreate(s.users.get(session.userId)).forte = p.get("forte");
        return ok("上传成功", null);
    }

    // access_token -> data{list: the top ten of the session's role by activity, then the user's own line;
    //   taskStatus: today's finished tasks}
    Object rank(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        UserRecord me = s.users.get(session.userId);
        List<UserRecord> all = ranking(s, session.role, me);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < all.size() && i < 10; i++) {
            list.add(rankRow(all.get(i), i, session.role));
        }
        list.add(rankRow(me, all.indexOf(me), session.role));
        List<Object> status = new ArrayList<>();
        for (int taskId = 1; taskId <= 8; taskId++) {
            if (tasksDone.contains(taskKey(session, taskId))) {
                status.add(map("taskId", taskId));
            }
        }
        return ok("获取成功", map("list", list, "taskStatus", status));
    }

    /** The role's users (a name in its profile) and me, most active first. */
    static List<UserRecord> ranking(StubServer s, int role, UserRecord me) {
        List<UserRecord> all = new ArrayList<>(s.users.values());
        all.removeIf(u -> u != me && u.profile(role).name == null);
        all.sort((a, b) -> b.profile(role).count.get("activity") - a.profile(role).count.get("activity"));
        return all;
    }

    private static Map<String, Object> rankRow(UserRecord u, int ranking, int role) {
        Profile pr = u.profile(role);
        return map("userId", u.id, "name", pr.name, "ranking", ranking, "total", pr.count.get("activity"),
                "shortName", pr.shortName, "jobName", pr.jobName);
    }

    private static String taskKey(Session session, int taskId) {
        return session.userId + ":" + session.role + ":" + taskId + ":" + LocalDate.now();
    }

    // access_token, taskId (1 sign-in, 4 or 8 a share)
    Object finishTask(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        int taskId = toInt(p.get("taskId"), 0);
        if (taskId == 4 || taskId == 8) {
            shares.merge(session.role == 1 ? session.userId : opened.getOrDefault(session.userId, 0), 1, Integer::sum);
        }
        if (!tasksDone.add(taskKey(session, taskId))) {
            return fail("今天已完成这个任务");
        }
        Map<String, Integer> count = s.users.get(session.userId).profile(session.role).count;
        count.put("activity", count.get("activity") + 10);
        return ok("任务完成", null);
    }

    // userId -> the page that is shared: the job seeker's resume, or else the employer's jobs
    Object userPage(Map<String, String> p) {
        int userId = toInt(p.get("userId"), 0);
        UserRecord u = s.users.get(userId);
        if (find(userId) != null || u == null) {
            return page(find(userId));
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(u.boss.companyName)
                .append("正在招聘</title></head><body><h1>").append(u.boss.name).append(" | ").append(u.boss.companyName).append("</h1>");
        for (Object job : u.boss.jobs) {
            html.append("<p>").append(((Map<?, ?>) job).get("jobName")).append("</p>");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    // access_token -> the session user's resume page; with userId: data, that user's resume as the
    // session user sees it (extFields.isTalk 1 once the two have a talk, isInterest 1 while the session user
    // is interested in that user). An employer's view tells the job seeker.
    Object detailPage(Map<String, String> p) {
        Session session = s.session(p);
        if (!p.containsKey("userId")) {
            return page(session == null ? null : find(session.userId));
        }
        if (session == null) {
            return tokenExpired();
        }
        Resume r = find(toInt(p.get("userId"), 0));
        if (r == null) {
            return fail("简历不存在");
        }
        Map<String, Object> data = data(r);
        boolean talked = s.chat.talks.stream().anyMatch(t -> t.userId == session.userId && t.toUserId == r.userId
                || t.userId == r.userId && t.toUserId == session.userId);
        boolean interested = s.jobs.interests.stream().anyMatch(i -> i.userId == session.userId && i.role == session.role
                && i.toUserId == r.userId);
        data.put("extFields", map("isTalk", talked ? 1 : 0, "isInterest", interested ? 1 : 0));
        if (session.role == 2 && session.userId != r.userId) {
            opened.put(session.userId, r.userId);
            s.jobs.notice(r.userId, 1, 5, s.users.get(session.userId), null);
        }
        return ok("获取成功", data);
    }

    private Object page(Resume r) {
        if (r == null) {
            return null;
        }
        Profile g = s.users.get(r.userId).geek;
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(g.name)
                .append("的微简历</title></head><body><h1>").append(g.name).append("</h1><p>").append(r.forte).append("</p>");
        for (Map<String, Object> w : r.workList) {
            html.append("<p>").append(w.get("companyName")).append(' ').append(w.get("begin")).append('-').append(w.get("end")).append("</p>");
        }
        for (Map<String, Object> e : r.eduList) {
            html.append("<p>").append(e.get("name")).append(' ').append(e.get("begin")).append('-').append(e.get("end")).append("</p>");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }
}
