// Stand-in for androidx.viewbinding (not served by the registries here): the interface every
// generated binding class in src/main/java/.../databinding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
