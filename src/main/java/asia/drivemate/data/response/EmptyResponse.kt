/*
 * Declares no properties or members, so an instance holds no data.
 */
package asia.drivemate.data.response

class EmptyResponse
