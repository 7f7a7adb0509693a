/*
 * Tests WifiUtils' hotspot and network helpers against Robolectric's WifiManager and
 * ConnectivityManager. The system's start and failure callbacks are simulated by reading
 * WifiManager's private callback proxy and calling it directly, then idling so the posted UI
 * updates land. The shown SSID and password, the QR code image and the failure and close texts are
 * all checked.
 */
package com.example.a14409.countdownday.startup;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.ILocalOnlyHotspotCallback;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalbedor.lib.utils.WifiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.example.a14409.countdownday.startup.StartupTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotspotTest {

    private static ILocalOnlyHotspotCallback system(WifiManager wifi) {
        // Returns WifiManager's private local-only hotspot callback proxy; it exists after
        // createWifiHotspot starts a request and is null once closeWifiHotspot ends it.
        return ReflectionHelpers.getField(wifi, "mLOHSCallbackProxy");
    }

    private static String qr(ImageView view) throws Exception {
        // Reads the bitmap row by row into ARGB pixels and decodes it with ZXing's QR reader,
        // returning the encoded text.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    @Test
    public void hotspotShowsSsidPasswordAndQrOrFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        TextView ssid = new TextView(app);
        TextView pwd = new TextView(app);
        ImageView code = new ImageView(app);
        wifi.setWifiEnabled(true);
        WifiUtils.createWifiHotspot(app, wifi, ssid, pwd, "Share", code);
        // Creating the hotspot turns Wi-Fi off first.
        assertFalse(wifi.isWifiEnabled());
        // Simulates the system starting the hotspot. Idling then lets the UI show the SSID and
        // password, and the QR code encodes "Share_12,pass2345".
        system(wifi).onHotspotStarted(new SoftApConfiguration.Builder().setSsid("Share_12")
                .setPassphrase("pass2345", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build());
        idle(0);
        assertEquals("Share_12", ssid.getText().toString());
        assertEquals("pass2345", pwd.getText().toString());
        assertEquals("Share_12,pass2345", qr(code));
        WifiUtils.closeWifiHotspot(wifi, ssid, "pass2345");
        assertEquals("热点关闭", ssid.getText().toString());
        assertNull(system(wifi)); // the reservation is closed

        // A null image view is accepted; a failure callback shows "创建热点失败" in the SSID view.
        WifiUtils.createWifiHotspot(app, wifi, ssid, pwd, "Share", null);
        system(wifi).onHotspotFailed(WifiManager.LocalOnlyHotspotCallback.ERROR_TETHERING_DISALLOWED);
        idle(0);
        assertEquals("创建热点失败", ssid.getText().toString());

        WifiUtils.stopHotPoint(app);
        // The network counts as available with Robolectric's default active network and
        // unavailable once the active NetworkInfo is null.
        assertTrue(WifiUtils.isNetWorkAvailable(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(WifiUtils.isNetWorkAvailable(app));
    }
}
