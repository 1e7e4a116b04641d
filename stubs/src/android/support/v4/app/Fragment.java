// Stand-in for the old support library's Fragment, which Glide 3 was built against (the library
// is not served); the app uses no such fragments.
package android.support.v4.app;

public class Fragment {
}
