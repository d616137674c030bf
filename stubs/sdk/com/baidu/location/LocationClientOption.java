// Stand-in for the Baidu location SDK (com.baidu.location), which no package registry serves.
// Only the settings this stand-in's LocationClient acts on.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private boolean isNeedAddress;

    /** Whether the GPS provider may be used; the network provider is always used. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    /** Whether results carry an address (getAddrStr). */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }
}
