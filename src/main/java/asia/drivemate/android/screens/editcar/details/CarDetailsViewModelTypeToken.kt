/*
 * Gson type token that captures CarDetailsViewModel as its generic type.
 */
package asia.drivemate.android.screens.editcar.details

import com.google.gson.reflect.TypeToken

class CarDetailsViewModelTypeToken : TypeToken<CarDetailsViewModel>() {
}
