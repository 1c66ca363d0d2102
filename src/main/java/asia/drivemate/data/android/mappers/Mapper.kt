/*
 * Converts a nullable source into a nullable target; each implementation decides how null input
 * maps.
 */
package asia.drivemate.data.android.mappers

interface Mapper<SOURCE, out TARGET> {

    fun transform(source: SOURCE?): TARGET?
}
