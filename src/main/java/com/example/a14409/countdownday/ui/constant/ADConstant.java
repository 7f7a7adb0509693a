/*
 * Holds the fixed string ids that the ad SDK is given for the app and for each ad slot.
 */
package com.example.a14409.countdownday.ui.constant;

/**
 * Ad SDK ids (placeholders).
 */
public class ADConstant {
    public static final String APPID = "YOUR_AD_APP_ID";
    public static final String DEEPLINK_ONE = "YOUR_DEEPLINK_ONE_ID";
    public static final String SCREEN_LOCK = "YOUR_SCREEN_LOCK_ID";
    public static final String START_SCREEN = "YOUR_START_SCREEN_ID";
}
