/*
 * Serializable holder for one province: the display name, the sort letter used for section
 * grouping, and the province code saved when the province is chosen. All three fields start as
 * null and are filled through the setters.
 */
package com.zalvivex.hebei.components.config;

import java.io.Serializable;

public class ProvinceItem implements Serializable{
    private String provinceName;
    private String sortLetter;
    private String provinceCode;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
