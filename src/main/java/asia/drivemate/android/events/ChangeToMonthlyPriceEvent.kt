/*
 * Fieldless marker class, so its instances hold no data and compare by identity.
 */
package asia.drivemate.android.events

class ChangeToMonthlyPriceEvent
