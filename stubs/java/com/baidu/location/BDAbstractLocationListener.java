/*
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener (com.baidu.location, not served
 * here), written from its callers: the listener a LocationClient delivers a location to.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
