/*
 * Declares an empty LanguageListActivity class with no members.
 */
package asia.drivemate.android.screens.account

class LanguageListActivity
