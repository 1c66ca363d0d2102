/*
 * Whether delivery runs one way, both ways, or not at all.
 */
package asia.drivemate.data.entities

enum class DeliveryOption {
    ONE_WAY_DELIVER, TWO_WAY_DELIVER, NO_SERVICE
}
