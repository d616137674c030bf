// Backend stand-in for tests: the profile endpoints (user update, the employer's profile, avatar upload and download).
// Started with StubServer (see there).
package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.toInt;
import static stub.server.StubServer.tokenExpired;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import stub.server.StubServer.Profile;
import stub.server.StubServer.Session;
import stub.server.StubServer.UserRecord;

/** The profile of the session's role (the employer's through bossInfo), and avatars kept per user id (an employer's under the id less one). */
class ProfileApi {

    private final StubServer s;

    private ProfileApi(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        ProfileApi a = new ProfileApi(s);
        s.route("/user/update", a::updateUser);
        s.route("/user/bossInfo", a::bossInfo);
        s.route("/upload/avatar", a::uploadAvatar);
        s.route("/avatar/", a::avatar);
    }

    // access_token, name, workTime, weixin, sex, degree: each one given is stored
    Object updateUser(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        Profile pr = s.users.get(session.userId).profile(session.role);
        pr.name = p.getOrDefault("name", pr.name);
        pr.weixin = p.getOrDefault("weixin", pr.weixin);
        pr.workTime = toInt(p.get("workTime"), pr.workTime);
        pr.sex = toInt(p.get("sex"), pr.sex);
        pr.degree = toInt(p.get("degree"), pr.degree);
        return ok("更新成功", null);
    }

    // access_token, name, weixin, scale, shortName, jobName, forte, companyName, address, tags[i] [, website]:
    // the employer's and the company's profile; access_token, userId alone: that employer's profile
    Object bossInfo(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        if (!p.containsKey("name")) {
            UserRecord u = s.users.get(toInt(p.get("userId"), -1));
            if (u == null) {
                return fail("用户不存在");
            }
            Profile b = u.boss;
            return ok("成功", StubServer.map("userId", u.id, "telephone", u.phone, "name", b.name, "weixin", b.weixin,
                    "scale", b.scale, "shortName", b.shortName, "jobName", b.jobName, "forte", b.forte,
                    "companyName", b.companyName, "address", b.address, "website", b.website, "tags", b.tags,
                    "count", b.count));
        }
        Profile pr = s.users.get(session.userId).boss;
        pr.name = p.get("name");
        pr.weixin = p.get("weixin");
        pr.scale = toInt(p.get("scale"), 0);
        pr.shortName = p.get("shortName");
        pr.jobName = p.get("jobName");
        pr.forte = p.get("forte");
        pr.companyName = p.get("companyName");
        pr.address = p.get("address");
        pr.website = p.getOrDefault("website", pr.website);
        pr.tags.clear();
        for (int i = 0; p.containsKey("tags[" + i + "]"); i++) {
            pr.tags.add(p.get("tags[" + i + "]"));
        }
        return ok("保存成功", null);
    }

    // multipart: userId (an employer's is the user id less one, as the app keys employer avatars), file1 (the image)
    Object uploadAvatar(Map<String, String> p) {
        int userId = toInt(p.get("userId"), 0);
        String file = p.get("file1");
        if (!s.users.containsKey(userId) && !s.users.containsKey(userId + 1) || file == null || file.isEmpty()) {
            return fail("头像上传失败");
        }
        s.avatars.put(userId, file.getBytes(StandardCharsets.ISO_8859_1));
        return ok("头像上传成功", null);
    }

    // /avatar/<id % 10000>/<id>.jpg -> the image, or 404
    Object avatar(Map<String, String> p) {
        String[] parts = p.get(":path").split("/");
        String name = parts[parts.length - 1];
        int userId = toInt(name.replace(".jpg", ""), 0);
        return parts.length == 4 && toInt(parts[2], -1) == userId % 10000 ? s.avatars.get(userId) : null;
    }
}
