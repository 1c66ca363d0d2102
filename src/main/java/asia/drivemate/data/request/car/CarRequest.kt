/*
 * Empty marker interface grouping request bodies such as the pricing and publish updates.
 */
package asia.drivemate.data.request.car

interface CarRequest
