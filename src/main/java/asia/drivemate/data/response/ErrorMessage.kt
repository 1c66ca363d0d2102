/*
 * Subclasses HashMap, so an instance is a mutable map from String keys to String values.
 */
package asia.drivemate.data.response

class ErrorMessage: HashMap<String, String>()
