/*
 * Stand-in for the XCL-Charts chart library's common.MathHelper (org.xclcharts, not served here),
 * written from its callers (the speed, traffic and test screens and the equipment views): only
 * round(value, scale) for doubles and floats, rounding half up on the value's decimal form.
 */
package org.xclcharts.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathHelper {
    private static MathHelper instance;

    private MathHelper() {
    }

    public static synchronized MathHelper getInstance() {
        if (instance == null) {
            instance = new MathHelper();
        }
        return instance;
    }

    public double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public float round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }
}
