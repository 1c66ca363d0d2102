/*
 * Holds a car's brand, model and release year, all as non-null strings.
 */
package asia.drivemate.data.android.models.reviews

data class ReviewCar(
    val brandName: String,
    val releaseYear: String,
    val modelName: String
)
