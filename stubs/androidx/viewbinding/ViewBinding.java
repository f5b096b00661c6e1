// Stand-in for the view-binding runtime's interface (androidx.databinding:viewbinding), which the registry does not
// serve: a generated binding hands out the root view of its layout.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
