/*
 * Empty marker class; its instances carry no data and compare by reference.
 */
package asia.drivemate.android.events

class OpenFilterEvent
