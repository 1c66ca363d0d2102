/*
 * Plain address value; every field defaults to empty when not given.
 */
package asia.drivemate.data.entities

data class Address(
    val cityName: String = "",
    val countryName: String = "",
    val formattedAddress: String = ""
)
