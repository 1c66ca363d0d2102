package asia.drivemate.android.service.source.service

/**
 * Messaging calls on the legacy Retrofit instance. Messaging now goes through
 * DriveMateAuthenticatedAPI, so no call is declared here.
 */
interface MessageService
