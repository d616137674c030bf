// Stand-in for the Baidu location SDK (com.baidu.location), which no package registry serves.
package com.baidu.location;

public interface BDLocationListener {
    /** Called on the main thread with each location result, including failures (see BDLocation.getLocType()). */
    void onReceiveLocation(BDLocation location);
}
