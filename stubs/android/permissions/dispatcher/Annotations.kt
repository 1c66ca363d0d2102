// Stand-in for PermissionsDispatcher 4.x annotations (permissions.dispatcher), written for this
// project because the library is not served. Markers only: no processor runs; the project keeps its
// own *PermissionsDispatcher.kt files that the processor would have generated.
package permissions.dispatcher

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class RuntimePermissions

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class NeedsPermission(vararg val value: String)

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class OnShowRationale(vararg val value: String)

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class OnPermissionDenied(vararg val value: String)

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class OnNeverAskAgain(vararg val value: String)
