/*
 * Exposes a regex string that matches one or more non-whitespace characters, published as NAME.
 */
package asia.drivemate.data

class Patterns {
    companion object {
        private val PATTERN_NAME = "[\\S]+"

        val NAME: String
            get() = PATTERN_NAME
    }
}
