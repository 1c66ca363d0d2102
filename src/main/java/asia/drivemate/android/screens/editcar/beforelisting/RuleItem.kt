/*
 * Holds one rule's display text, which CarRuleController also uses as the model id.
 */
package asia.drivemate.android.screens.editcar.beforelisting

data class RuleItem (
    val rule: String
)
