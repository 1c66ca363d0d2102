/*
 * Argument-free marker class; it carries no data and uses identity equality.
 */
package asia.drivemate.android.events

class RefreshProfileEvent()
