/*
 * Carries one NotificationType that must be given at construction, and compares by identity.
 */
package asia.drivemate.android.events

import asia.drivemate.data.entities.NotificationType

class OpenNotificationPageEvent(val notificationType: NotificationType)
