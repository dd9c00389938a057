/*
 * Reads the default locale's country once at construction, records it along with whether it
 * matches China's country code, and logs the locale details.
 */
package com.zenvonia.p2pComm.tools;

import android.content.Context;
import android.util.Log;

import java.util.Locale;
import java.util.TimeZone;

//Class For APP Customize Funs.
public class AppCustomize {
    public String country;
    /**
     * Starts true, but the constructor always overwrites it from the locale.
     */
    public boolean isInChina = true;

    public AppCustomize(Context context) {
        TimeZone tz = TimeZone.getDefault();
        tz.getID();
        Locale locale = Locale.getDefault();
        country = locale.getCountry();
        // The comparison ignores case, so "cn" also counts; an empty country string gives false.
        isInChina = country.equalsIgnoreCase(Locale.CHINA.getCountry());
        String ss2 = country.toUpperCase();
        for (int i = 0; i < ss2.length(); i++) {
            if (i < 3) {
                ss2.charAt(i);
            } else if (i == ss2.length() - 1) {
                ss2.charAt(i);
            }
        }

        Locale aa = Locale.getDefault();
        Log.d("P2PCam", "getCountry My:" + Locale.CHINA.getCountry() +
                ", HK is :" + Locale.TRADITIONAL_CHINESE.getCountry() +
                ", isTW:" + Locale.TAIWAN.getCountry());

        Log.d("P2PCam", "LocalTimzone:" + country + ", Country is :" + country + ", isInChina:" + isInChina);

    }
}
