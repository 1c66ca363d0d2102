/*
 * Gson matches configuration.defaultBookingDuration as one literal key, not a nested path, into
 * defaultDays.
 */
package asia.drivemate.android.service.response

import com.google.gson.annotations.SerializedName

data class TenantsConfigurationResponse(

	@field:SerializedName("configuration.defaultBookingDuration")
	val defaultDays: List<ConfigurationDaysData>
)
