/*
 * Describes one rentable car as Gson reads it from JSON. It nests the owner User, the features, a
 * Gallery, Reviews, and a list of similar cars built from this same class. Many properties are
 * named differently from their JSON keys, so match response fields by the SerializedName value.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

/**
 * Fields after the sub-details marker are var and can be reassigned after parsing, while the rest
 * stay val. Defaults such as tripCount = 0 apply only when Kotlin code calls the constructor.
 * trip_count and trip_number fill separate properties.
 */
data class Car(
    @SerializedName("id")
    val id: Int,
    @SerializedName("trip_count")
    val tripCount: Int = 0,
    @SerializedName("release_year")
    val year: Int,
    @SerializedName("pictures")
    val carPicture: String,
    @SerializedName("rating")
    val rating: Float,
    @SerializedName("rating_count")
    val ratingCount: Int,
    @SerializedName("price_per_day")
    val price: Double,
    @SerializedName("distance")
    val distance: Float,
    @SerializedName("trip_number")
    val trips: Int,
    @SerializedName("brandId")
    val brand: String,
    @SerializedName("modelId")
    val model: String,
    @SerializedName("owner")
    val owner: User ,

    //sub details
    @SerializedName("description")
    val description: String,
    @SerializedName("features")
    var features: List<Feature>,
    @SerializedName("fuel_type")
    var fuelType: String ,
    @SerializedName("fuel_refill")
    var fuel: String ,
    @SerializedName("seats")
    var seats: Int ,
    @SerializedName("doors")
    var doors: Int ,
    @SerializedName("mileage")
    var mileage: Int ,
    @SerializedName("transmission")
    var transmission: String ,
    @SerializedName("latitude")
    var latitude: Double,
    @SerializedName("slug")
    var slug: String,
    @SerializedName("longitude")
    var longitude: Double,
    @SerializedName("city")
    var city: String ,
    @SerializedName("gallery")
    var gallery: Gallery ,
    @SerializedName("similar_cars")
    var similarCars: List<Car> ,
    @SerializedName("has_driver")
    val withDriver: Boolean,
    @SerializedName("reviews")
    var reviews: Reviews ,
    @SerializedName("type_name")
    var typeName: String
)
