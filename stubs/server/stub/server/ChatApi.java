// Backend stand-in for tests: the chat endpoints (/talk/..., /friend/blacklist/..., /user/info,
// /user/count) and the chat host (XmppHost). Started with StubServer.
package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.toInt;
import static stub.server.StubServer.tokenExpired;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.server.StubServer.Profile;
import stub.server.StubServer.Session;
import stub.server.StubServer.UserRecord;

/**
 * Talks (one per pair of users, made by the first message or contact exchange), contact exchange
 * flags, blacklists, the recorded chat history and the user counters.
 */
public class ChatApi {

    /** one conversation between two users; userId started it */
    public static class Talk {
        public final int id, userId, toUserId;
        public String jobId;
        public int fnId, askPhone, askWeixin, askResume;
        public long lastTime;

        Talk(int id, int userId, int toUserId) {
            this.id = id;
            this.userId = userId;
            this.toUserId = toUserId;
        }
    }

    private final StubServer s;
    public final XmppHost xmpp;
    public final List<Talk> talks = new ArrayList<>();
    /** the chat's uploaded files, by their URL */
    public final Map<String, byte[]> files = new HashMap<>();
    /** user id -> the ids the user has blacklisted */
    public final Map<Integer, Set<Integer>> blacklists = new HashMap<>();

    private ChatApi(StubServer s) throws IOException {
        this.s = s;
        xmpp = new XmppHost(s, "127.0.0.1");
    }

    static ChatApi install(StubServer s) {
        ChatApi c;
        try {
            c = new ChatApi(s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.route("/talk/recent", c::recent);
        s.route("/talk/history", c::history);
        s.route("/talk/exchange", c::exchange);
        s.route("/friend/blacklist/add", p -> c.blacklist(p, true));
        s.route("/friend/blacklist/delete", p -> c.blacklist(p, false));
        s.route("/user/info", c::info);
        s.route("/user/count", c::count);
        s.route("/upload/file", c::upload);
        return c;
    }

    public Talk talk(int a, int b) {
        for (Talk t : talks) {
            if (t.userId == a && t.toUserId == b || t.userId == b && t.toUserId == a) {
                return t;
            }
        }
        Talk t = new Talk(talks.size() + 1, a, b);
        talks.add(t);
        return t;
    }

    /** true when receiver has blacklisted sender */
    boolean blocked(int sender, int receiver) {
        Set<Integer> l = blacklists.get(receiver);
        return l != null && l.contains(sender);
    }

    /** the chat host reports each message it routes */
    void onMessage(int sender, int receiver) {
        talk(sender, receiver).lastTime = System.currentTimeMillis();
    }

    // access_token, pageIndex, pageSize -> data[] talks of the user, newest first; extFields: the other side's profile
    Object recent(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        List<Talk> mine = new ArrayList<>();
        for (Talk t : talks) {
            if (t.userId == session.userId || t.toUserId == session.userId) {
                mine.add(t);
            }
        }
        mine.sort((x, y) -> Long.compare(y.lastTime, x.lastTime));
        int size = Math.max(1, toInt(p.get("pageSize"), 20)), from = toInt(p.get("pageIndex"), 0) * size;
        List<Object> data = new ArrayList<>();
        for (Talk t : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            int other = t.userId == session.userId ? t.toUserId : t.userId;
            Profile pr = s.users.get(other).profile(3 - session.role);
            Map<String, Object> ext = map("name", pr.name, "jobId", t.jobId, "fnId", pr.fnId, "cityId", pr.cityId);
            if (session.role == 1) {
                ext.put("shortName", pr.shortName);
                ext.put("jobName", pr.jobName);
            }
            data.add(map("id", "" + t.id, "userId", t.userId, "toUserId", t.toUserId, "jobId", t.jobId, "fnId", t.fnId,
                    "askPhone", t.askPhone, "askWeixin", t.askWeixin, "askResume", t.askResume,
                    "status", blocked(other, session.userId) ? -1 : 2, "extFields", ext));
        }
        return ok("成功", data);
    }

    // access_token, receiver, startTime, endTime (ms), pageIndex, pageSize -> data[] messages, newest first
    Object history(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        int other = toInt(p.get("receiver"), -1);
        long start = (long) StubServer.toDouble(p.get("startTime"), 0);
        long end = (long) StubServer.toDouble(p.get("endTime"), Long.MAX_VALUE);
        List<Object> data = new ArrayList<>();
        List<XmppHost.Record> records = xmpp.records;
        for (int i = records.size() - 1; i >= 0; i--) {
            XmppHost.Record r = records.get(i);
            boolean sent = r.sender == session.userId && r.receiver == other;
            if ((sent || r.sender == other && r.receiver == session.userId) && r.ts >= start && r.ts <= end) {
                data.add(map("_id", "" + r.id, "body", r.body, "sender", r.sender, "receiver", r.receiver,
                        "sender_jid", r.sender + "@127.0.0.1", "receiver_jid", r.receiver + "@127.0.0.1",
                        "direction", sent ? 0 : 1, "message", "", "status", 1, "ts", r.ts, "type", 1));
            }
        }
        int size = Math.max(1, toInt(p.get("pageSize"), 20)), from = toInt(p.get("pageIndex"), 0) * size;
        return ok("成功", data.subList(Math.min(from, data.size()), Math.min(from + size, data.size())));
    }

    // access_token, userId [, askPhone=2 | askWeixin=2, jobId, fnId] -> data: the talk; the talk's job records
    // the job seeker's contact with its employer (JobApi's contacted lists)
    Object exchange(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        int other = toInt(p.get("userId"), -1);
        if (!s.users.containsKey(other) || other == session.userId) {
            return fail("用户不存在");
        }
        Talk t = talk(session.userId, other);
        if (p.containsKey("jobId")) {
            t.jobId = p.get("jobId");
            t.fnId = toInt(p.get("fnId"), 0);
        }
        JobApi.Job job = s.jobs.job(t.jobId);
        int geek = session.role == 1 ? session.userId : other;
        if (job != null && s.jobs.contacts.stream().noneMatch(c -> c.geekId == geek && c.jobId.equals(job.jobId))) {
            s.jobs.contact(s.users.get(geek), s.users.get(job.userId), job);
        }
        t.askPhone = "2".equals(p.get("askPhone")) ? 2 : t.askPhone;
        t.askWeixin = "2".equals(p.get("askWeixin")) ? 2 : t.askWeixin;
        return ok("成功", map("id", "" + t.id, "userId", t.userId, "toUserId", t.toUserId, "jobId", t.jobId, "fnId", t.fnId,
                "askPhone", t.askPhone, "askWeixin", t.askWeixin, "askResume", t.askResume));
    }

    // access_token, toUserId
    Object blacklist(Map<String, String> p, boolean add) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        int other = toInt(p.get("toUserId"), -1);
        if (!s.users.containsKey(other)) {
            return fail("用户不存在");
        }
        Set<Integer> l = blacklists.computeIfAbsent(session.userId, k -> new HashSet<>());
        if (add ? !l.add(other) : !l.remove(other)) {
            return fail(add ? "已在黑名单中" : "不在黑名单中");
        }
        return ok(add ? "已加入黑名单" : "已移出黑名单", null);
    }

    // access_token, userId -> data: that user as the other role sees them
    Object info(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        UserRecord u = s.users.get(toInt(p.get("userId"), -1));
        if (u == null) {
            return fail("用户不存在");
        }
        Profile pr = u.profile(3 - session.role);
        return ok("成功", map("userId", u.id, "telephone", u.phone, "weixin", pr.weixin, "name", pr.name, "sex", pr.sex,
                "degree", pr.degree, "workTime", pr.workTime, "version", 3 - session.role));
    }

    // access_token -> data: the user's counters in the session's role
    Object count(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        return ok("成功", s.users.get(session.userId).profile(session.role).count);
    }

    // multipart: access_token, file -> data.url, where the file is kept
    Object upload(Map<String, String> p) {
        if (s.session(p) == null) {
            return tokenExpired();
        }
        String fileName = p.get("file:filename");
        if (fileName == null) {
            return fail("没有文件");
        }
        String url = s.getBaseUrl() + "/download/" + (files.size() + 1) + "/" + fileName;
        files.put(url, p.get("file").getBytes(StandardCharsets.ISO_8859_1));
        return ok("上传成功", map("url", url));
    }
}
