@file:JvmName("HomeFragmentPresenterKt")

package asia.drivemate.android.ui.home

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The reified T lets TypeToken keep the full generic type, such as List<Place>, for Gson.
 */
inline fun <reified T> fromJson(json: String): T {
    return Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
}
