/*
 * Holds the newspapers' display names as public static strings. The feed fragment compares a
 * paper's name to them with equals to pick the RSS parser for that paper's feeds.
 */
package com.elroren.util;

import java.util.HashMap;

public class AplicationSettings {

    public static String MAHARASHTA_TIMES="महाराष्ट्र टाइम्स";
    public static String LOKSATTA="लोकसत्ता";
    public static String SAKAL="सकाळ";
    public static String PRABHAT="प्रभात";
    public static String HM_MARATHI="HM मराठी";
    public static String IBN_LOKMAT="IBN_LOKMAT";
    public static String DIVYA_MARATHI="दिव्य मराठी";
    public static String SAAMANA="सामना";
    public static String ABP_MAJHA="ABP माझा";

    public void getNewsPaperMap(String paperName) {
        HashMap<String, Integer> paperMap = new HashMap<String, Integer>();

    }


}
