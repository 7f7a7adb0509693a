/*
 * Starts and stops a Wi-Fi hotspot and writes its SSID and password into the given TextViews, plus
 * a QR code through ReceiveLogic. Below API 26, createWifiHotspot builds a WPA-PSK configuration
 * with a random password and turns the access point on through the hidden setWifiApEnabled method.
 * From API 26 it hands off to createWifiHotspot8, which asks the system for a local-only hotspot
 * whose name and password the system chooses. The reservation from that callback is kept in the
 * static sReservation so closeWifiHotspot can end it; without one, closeWifiHotspot switches the
 * access point off by reflection. stopHotPoint and isNetWorkAvailable stand apart from this flow.
 */
package com.jalbedor.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;

public class WifiUtils {

    private static final String HOTSPOT_PWD_CHARS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final int HOTSPOT_PWD_LENGTH = 12;
    /**
     * From API 26 the hotspot lasts while its reservation is open; closeWifiHotspot closes it.
     */
    private static WifiManager.LocalOnlyHotspotReservation sReservation;

    private static String randomHotspotPassword() {
        // Each of the 12 characters is drawn on its own by nextInt over the pool length, so an
        // index from 0 to 55 picks one pool character.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(HOTSPOT_PWD_LENGTH);
        for (int i = 0; i < HOTSPOT_PWD_LENGTH; i++) {
            sb.append(HOTSPOT_PWD_CHARS.charAt(random.nextInt(HOTSPOT_PWD_CHARS.length())));
        }
        return sb.toString();
    }

    public static void createWifiHotspot(Context context, WifiManager mWifiManager, TextView tv_ssid, TextView tv_pwd, String name, ImageView iv_qr_code) {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
        // The password is made on every API level, but from API 26 createWifiHotspot8 does not use
        // it and shows the system's own key.
        String password = randomHotspotPassword();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            WifiConfiguration mWifiConfig = new WifiConfiguration();
            mWifiConfig.SSID = name;
            mWifiConfig.preSharedKey = password;
            // The network name is not broadcast, so devices get it from the label or the QR code.
            mWifiConfig.hiddenSSID = true;
            mWifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            mWifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            mWifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            mWifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            mWifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            mWifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            mWifiConfig.status = WifiConfiguration.Status.ENABLED;
            Method method;
            try {
                // setWifiApEnabled is not public API, so it is looked up by reflection; a missing
                // method or a failed call lands in the catch and shows the failure label.
                method = mWifiManager.getClass().getMethod("setWifiApEnabled",
                        WifiConfiguration.class, boolean.class);
                // A false result means the platform refused, and the password label is left
                // untouched.
                boolean mIsEnable = (Boolean) method.invoke(mWifiManager, mWifiConfig, true);
                if (mIsEnable) {
                    tv_ssid.setText(name);
                    tv_pwd.setText(password);
                    if (iv_qr_code != null) {
                        // The QR payload joins SSID and password with a comma, for example name
                        // "Share" and password "abc" give "Share,abc".
                        String ssidPwd = name + "," + password;
                        ReceiveLogic.getInstance().generate(context, iv_qr_code, ssidPwd);
                    }
                } else {
                    tv_ssid.setText("创建热点失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                tv_ssid.setText("创建热点失败");
            }
        } else {
            createWifiHotspot8(context, mWifiManager, tv_ssid, tv_pwd, name, iv_qr_code);
        }
    }


    /**
     * Closes the reservation of a hotspot started on API 26+. Otherwise reads the current hotspot
     * config through the hidden getWifiApConfiguration and passes it back with false to switch it
     * off. The label reads closed only once that call went through.
     */
    public static void closeWifiHotspot(WifiManager mWifiManager, TextView tv_ssid, String pwd) {
        // A reservation exists only if createWifiHotspot8 started the hotspot; setting the field
        // to null after close keeps a second call from closing it again.
        if (sReservation != null) {
            sReservation.close();
            sReservation = null;
            tv_ssid.setText("热点关闭");
            return;
        }
        try {
            WifiConfiguration config = null;
            Method method = mWifiManager.getClass().getMethod("getWifiApConfiguration");
            method.setAccessible(true);
            config = (WifiConfiguration) method.invoke(mWifiManager);
            Method setWifiApEnabled = mWifiManager.getClass().getMethod("setWifiApEnabled",
                    WifiConfiguration.class, boolean.class);
            // If any reflective step throws, the catch blocks only print the trace and the label
            // keeps its old text.
            setWifiApEnabled.invoke(mWifiManager, config, false);
            tv_ssid.setText("热点关闭");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void stopHotPoint(Context context) {
        try {
            ConnectivityManager connectivityManager = context.getApplicationContext().getSystemService(ConnectivityManager.class);
            // getDeclaredMethod finds stopTethering(int) on the manager's own class; the last
            // catch also swallows runtime failures such as a null manager.
            Method stopTethering = connectivityManager.getClass().getDeclaredMethod("stopTethering", new Class[]{int.class});
            if (stopTethering != null) {
                stopTethering.invoke(connectivityManager, 0);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isNetWorkAvailable(Context context) {
        boolean res = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which leaves res false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            res = true;
        }
        return res;
    }

    public static void createWifiHotspot8(final Context context, WifiManager mWifiManager, TextView tv_ssid, TextView tv_pwd, String name, ImageView iv_qr_code) {
        // Uses its own WifiManager from the application context; the mWifiManager argument is not
        // read here.
        final WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Below API 26 nothing is started and the labels are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wm.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                    super.onStarted(reservation);
                    // The hotspot stays up while this reservation is open; closeWifiHotspot closes
                    // it through this field.
                    sReservation = reservation;

                    // SSID and preSharedKey come from the system, so the name argument and the
                    // random password are not used on this path.
                    WifiConfiguration wifiConfiguration = reservation.getWifiConfiguration();
                    Log.i("hotspottest", wifiConfiguration.SSID);
                    tv_ssid.setText(wifiConfiguration.SSID);
                    tv_pwd.setText(wifiConfiguration.preSharedKey);
                    if (iv_qr_code != null) {
                        String ssidPwd = wifiConfiguration.SSID + "," + wifiConfiguration.preSharedKey;
                        ReceiveLogic.getInstance().generate(context, iv_qr_code, ssidPwd);
                    }
                }

                @Override
                public void onStopped() {
                    super.onStopped();
                }

                @Override
                public void onFailed(int reason) {
                    super.onFailed(reason);
                    // sReservation is not touched here, so an older reservation stays stored.
                    tv_ssid.setText("创建热点失败");

                }
            }, null);
        }
    }

}
