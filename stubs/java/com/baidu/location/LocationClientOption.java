/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, not served here),
 * written from its callers: only whether the location should carry its address (province).
 */
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
