// Stand-in for the old support library's FragmentActivity, which Glide 3 was built against (the
// library is not served); the app's activities are androidx ones.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
