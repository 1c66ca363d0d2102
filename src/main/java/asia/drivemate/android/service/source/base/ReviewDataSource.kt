/*
 * Declares no members, so any class can implement it without adding methods.
 */
package asia.drivemate.android.service.source.base

interface ReviewDataSource
