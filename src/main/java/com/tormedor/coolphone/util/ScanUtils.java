/*
 * Converts Celsius to rounded Fahrenheit and turns a scan result into a level from 0 to 3.
 */
package com.tormedor.coolphone.util;

import com.tormedor.coolphone.bean.ScanResultInfo;

import java.math.BigDecimal;

public final class ScanUtils {

    /**
     * Rounds half up: 37 °C gives 98.6 and returns 99.
     */
    public static int toFahrenheit(int celsius) {
        BigDecimal v = new BigDecimal(celsius * 1.8 + 32.0);
        v = v.setScale(0, BigDecimal.ROUND_HALF_UP);
        return v.intValue();
    }

    /**
     * 获取扫描结果
     *
     * @param scanResultInfo
     * @return 0 到 3 之间的等级
     */
    public static int getScanLevel(ScanResultInfo scanResultInfo) {
        // A weighted count: 2 lock changes, 3 apps and 1 setting give 1.14, which rounds to 1. 18
        // apps alone give 3.6, which rounds to 4 and is capped to 3.
        BigDecimal bigDecimal = new BigDecimal(scanResultInfo.lockChanges.size() * 0.18
                + scanResultInfo.appsToClose.size() * 0.2 + scanResultInfo.settingChanges.size() * 0.18);
        bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);

        int score = bigDecimal.intValue();
        if (score > 3) {
            score = 3;
        }
        return score;
    }
}
