/*
 * Wraps a search list type string that is empty when the creator gives none.
 */
package asia.drivemate.android.events

data class OpenSearchListingEvent(val searchListType: String = "")
