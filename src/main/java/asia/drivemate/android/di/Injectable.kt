package asia.drivemate.android.di

/**
 * Marker for classes that get injected.
 */

interface Injectable
