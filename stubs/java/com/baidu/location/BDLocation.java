/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, not served here), written
 * from its callers (WelcomeFragment, LoginFragment): a location whose address holds only a province
 * (see LocationClient for where it comes from); the address text, country, city, district and
 * street are none (null).
 */
package com.baidu.location;

public class BDLocation {
    private final String province;

    BDLocation(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public String getAddrStr() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }
}
