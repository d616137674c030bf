// Backend stand-in for tests: the account endpoints (/user/...). Started with StubServer:
//   java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stub.server.StubServer [port]
package stub.server;

import static stub.server.StubServer.empty;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.toDouble;
import static stub.server.StubServer.toInt;
import static stub.server.StubServer.tokenExpired;

import java.util.Arrays;
import java.util.Map;

import stub.server.StubServer.Profile;
import stub.server.StubServer.Session;
import stub.server.StubServer.UserRecord;

/**
 * Verification codes, register, login (geek = version 1, boss = version 2), password reset and
 * change, phone change. Passwords are compared exactly as the app sends them (it hashes them).
 */
class AccountApi {

    private final StubServer s;

    private AccountApi(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        AccountApi a = new AccountApi(s);
        s.route("/user/sendCode", a::sendCode);
        s.route("/user/register", a::register);
        s.route("/user/checkPhone", a::checkPhone);
        s.route("/user/login", a::login);
        s.route("/user/resetPassword", a::resetPassword);
        s.route("/user/modifyPassword", a::modifyPassword);
        s.route("/user/changePhone", a::changePhone);
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** true when code is the one last sent to phone */
    private boolean codeMatches(String phone, String code) {
        return !empty(code) && code.trim().equals(s.codes.get(phone));
    }

    // telephone -> data.code (a new 6-digit code, kept for the phone)
    Object sendCode(Map<String, String> p) {
        String phone = p.get("telephone");
        if (!isPhone(phone)) {
            return fail("手机号码格式不正确");
        }
        String code = StubServer.randomDigits(6);
        s.codes.put(phone, code);
        return ok("验证码已发送", map("telephone", phone, "code", code));
    }

    // telephone, randcode, password -> data.userId
    Object register(Map<String, String> p) {
        String phone = p.get("telephone"), password = p.get("password");
        if (!isPhone(phone) || empty(password)) {
            return fail("手机号或密码不能为空");
        }
        if (s.usersByPhone.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        if (!codeMatches(phone, p.get("randcode"))) {
            return fail("验证码错误");
        }
        s.codes.remove(phone);
        UserRecord u = s.addUser(phone, password);
        return ok("注册成功", map("userId", u.id));
    }

    // telephone -> resultCode 1 free, 0 already registered
    Object checkPhone(Map<String, String> p) {
        String phone = p.get("telephone");
        if (!isPhone(phone)) {
            return fail("手机号码格式不正确");
        }
        return s.usersByPhone.containsKey(phone) ? fail("该手机号已注册") : ok("该手机号可以使用", null);
    }

    // telephone, password, version (1 geek / 2 boss), serial, model, latitude, longitude
    //   -> data{userId, access_token, expires_in, loginLog, user} (UserBean / BossUserBean)
    Object login(Map<String, String> p) {
        String phone = p.get("telephone");
        int role = toInt(p.get("version"), 0);
        UserRecord u = phone == null ? null : s.usersByPhone.get(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!u.password.equals(p.get("password"))) {
            return fail("密码错误");
        }
        if (role != 1 && role != 2) {
            return fail("身份类型错误");
        }
        double lat = toDouble(p.get("latitude"), 0), lng = toDouble(p.get("longitude"), 0);
        Profile pr = u.profile(role);
        pr.latitude = lat;
        pr.longitude = lng;
        pr.count.put("ranking", ResumeApi.ranking(s, role, u).indexOf(u));
        Session session = s.newSession(u, role);

        Map<String, Object> user = map("userId", u.id, "telephone", u.phone, "version", role,
                "name", pr.name, "degree", pr.degree, "sex", pr.sex, "workTime", pr.workTime,
                "weixin", pr.weixin, "website", pr.website, "scale", pr.scale, "isAuth", pr.isAuth,
                "latitude", lat, "longitude", lng, "coord", Arrays.asList(lng, lat),
                "count", pr.count);
        if (role == 2) {
            user.put("companyName", pr.companyName);
            user.put("shortName", pr.shortName);
            user.put("jobName", pr.jobName);
            user.put("address", pr.address);
            user.put("forte", pr.forte);
            user.put("extFields", map("cityId", pr.cityId, "hide", pr.hide, "total", pr.jobs.size(), "jobList", s.jobs.jobList(pr.jobs)));
        } else {
            user.put("extFields", map("cityId", pr.cityId, "fnId", pr.fnId));
        }
        Map<String, Object> loginLog = map("apiVersion", "1", "latitude", lat, "longitude", lng, "location", "",
                "loginTime", (int) (System.currentTimeMillis() / 1000), "model", p.get("model"), "osVersion", "",
                "serial", p.get("serial"), "version", role);
        return ok("登录成功", map("userId", u.id, "access_token", session.token, "expires_in", s.expiresIn,
                "loginLog", loginLog, "user", user));
    }

    // telephone, newPassword, randcode
    Object resetPassword(Map<String, String> p) {
        String phone = p.get("telephone"), password = p.get("newPassword");
        UserRecord u = phone == null ? null : s.usersByPhone.get(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (empty(password)) {
            return fail("新密码不能为空");
        }
        if (!codeMatches(phone, p.get("randcode"))) {
            return fail("验证码错误");
        }
        s.codes.remove(phone);
        u.password = password;
        return ok("密码已重置", null);
    }

    // access_token, oldPassword, newPassword
    Object modifyPassword(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        UserRecord u = s.users.get(session.userId);
        if (!u.password.equals(p.get("oldPassword"))) {
            return fail("原密码错误");
        }
        if (empty(p.get("newPassword"))) {
            return fail("新密码不能为空");
        }
        u.password = p.get("newPassword");
        return ok("密码修改成功", null);
    }

    // access_token, oldPhone, newPhone [, randcode: checked against the code sent to newPhone when given]
    Object changePhone(Map<String, String> p) {
        Session session = s.session(p);
        if (session == null) {
            return tokenExpired();
        }
        UserRecord u = s.users.get(session.userId);
        String oldPhone = p.get("oldPhone"), newPhone = p.get("newPhone");
        if (!u.phone.equals(oldPhone)) {
            return fail("原手机号不正确");
        }
        if (!isPhone(newPhone)) {
            return fail("手机号码格式不正确");
        }
        if (s.usersByPhone.containsKey(newPhone)) {
            return fail("该手机号已注册");
        }
        if (p.containsKey("randcode") && !codeMatches(newPhone, p.get("randcode"))) {
            return fail("验证码错误");
        }
        s.codes.remove(newPhone);
        s.usersByPhone.remove(oldPhone);
        u.phone = newPhone;
        s.usersByPhone.put(newPhone, u);
        return ok("手机号修改成功", null);
    }
}
