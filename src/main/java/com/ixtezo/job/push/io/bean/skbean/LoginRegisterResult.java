package com.ixtezo.job.push.io.bean.skbean;

/**
 * The value of a login or register reply: the user, the access token and its lifetime in seconds.
 */
public class LoginRegisterResult {

    private String userId;
    private String nickName;
    private String access_token;
    private long expires_in;
    private Login login;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public Login getLogin() {
        return login;
    }

    public static class Login {
        private long offlineTime;

        public long getOfflineTime() {
            return offlineTime;
        }
    }
}
