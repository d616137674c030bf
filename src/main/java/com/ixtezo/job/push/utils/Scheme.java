package com.ixtezo.job.push.utils;

/**
 * The kind of address an image is loaded from, as Universal Image Loader understands it.
 */
public enum Scheme {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"),
    DRAWABLE("drawable"), UNKNOWN("");

    private String prefix;

    Scheme(String scheme) {
        prefix = scheme + "://";
    }

    /**
     * The scheme the address starts with, ignoring case, e.g. "https://a/b.jpg" gives HTTPS. A
     * null address, or one with no known prefix such as a plain file path, gives UNKNOWN.
     */
    public static Scheme fromUri(String uri) {
        if (uri != null) {
            for (Scheme s : values()) {
                if (s != UNKNOWN && uri.toLowerCase().startsWith(s.prefix)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }
}
