/*
 * Acts as the ViewModelProvider.Factory that turns a requested ViewModel class into an instance
 * taken from an injected map of class-to-provider entries.
 */
package asia.drivemate.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Creates ViewModels from the injected providers, falling back to the first provider
 * registered for a subclass of the requested class
 */
@Suppress("UNCHECKED_CAST")
class ViewModelFactory @Inject constructor(
        private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            for ((key, value) in creators) {
                // isAssignableFrom accepts a key that is the requested class or any subclass of
                // it; when several keys qualify, the map's iteration order decides which one wins.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown modelId class $modelClass")
        }
        try {
            // Any exception thrown by the provider reaches the caller wrapped in a
            // RuntimeException.
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
