// Stand-in for androidx.viewbinding:viewbinding's ViewBinding (not served as a Maven artifact):
// the type every generated binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
