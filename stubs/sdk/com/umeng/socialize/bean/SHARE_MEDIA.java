// Stand-in for the Umeng share SDK (com.umeng.socialize), which no package registry serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
