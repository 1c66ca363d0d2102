/*
 * Declares one contract for types that can report a text label.
 */
package asia.drivemate.data

interface Labelable {

    fun getLabel(): String
}
