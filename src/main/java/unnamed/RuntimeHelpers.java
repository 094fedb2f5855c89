/*
 * Static forwarders that let Java code call two Kotlin helpers; no state is kept.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/** Stands for kotlin.jvm.internal.Intrinsics and androidx.lifecycle.ViewModelKt. */
public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    /**
     * Always throws Kotlin's UninitializedPropertyAccessException for the lateinit property named
     * propertyName.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static CoroutineScope viewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
