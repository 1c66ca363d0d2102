package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

/**
 * Default booking length in days for one rental category, e.g. "Car" or "CarWithDriver".
 */
data class ConfigurationDaysData(
	@field:SerializedName("rentalCategoryCode")
	val rentalCategoryCode: String,

	@field:SerializedName("duration")
	val duration: Int
)
