/*
 * Declares an empty OrderDetail class with no members or behaviour.
 */
package asia.drivemate.data.android.models

class OrderDetail
