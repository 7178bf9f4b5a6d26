// Stand-in for the Android Support Library's android.support.v4.app.FragmentActivity (not on
// Maven Central). Glide 3.7 names this type in Glide.with(...) overloads and instanceof checks;
// the app's activities are androidx ones, so Glide takes its plain Activity path for them.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
