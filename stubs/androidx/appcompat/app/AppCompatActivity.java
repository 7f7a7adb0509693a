// Stand-in for androidx appcompat's AppCompatActivity (excluded: it clashes with android.support): utilcode's UtilsTransActivity extends it, and the JVM must load that class before ToastUtils can show a toast.
package androidx.appcompat.app;

/**
 * Unlike androidx's own AppCompatActivity, this one adds nothing and only inherits the
 * android.support class.
 */
public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
