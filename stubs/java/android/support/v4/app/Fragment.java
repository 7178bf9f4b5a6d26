// Stand-in for the Android Support Library's android.support.v4.app.Fragment (not on Maven
// Central). Glide 3.7 names this type in Glide.with(...) overloads and instanceof checks; the app
// uses androidx, so no instance of it ever exists.
package android.support.v4.app;

public class Fragment {
}
