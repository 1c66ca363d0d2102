/*
 * GoogleResponseTransformer throws this when a reply's status is neither OK nor ZERO_RESULTS.
 */
package asia.drivemate.data.response.google

class GoogleAPIException(message: String) : Exception(message)
