// Stand-in for androidx.activity:activity-ktx (not served here): the viewModels() delegate of ComponentActivity.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The activity's ViewModel of type VM, created on first use and kept in the activity's ViewModelStore.
 */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> {
    return lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[VM::class.java] }
}
