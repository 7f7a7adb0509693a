// Stand-in for EasyPermissions' AppSettingsDialog (the served one needs androidx): a small replacement written for this app.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    public static class Builder {
        private final Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /**
         * This opens settings with startActivity, so no result returns, unlike EasyPermissions,
         * which reports the return through onActivityResult.
         */
        public AlertDialog build() {
            return new AlertDialog.Builder(mActivity)
                    .setTitle("需要权限")
                    .setMessage("所需权限已被拒绝，请在设置中手动开启")
                    .setPositiveButton("去设置", (d, which) -> mActivity.startActivity(new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", mActivity.getPackageName(), null))))
                    .setNegativeButton("取消", null)
                    .create();
        }
    }
}
