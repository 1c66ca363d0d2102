/*
 * An empty marker type; its class selects the loading row's adapter.
 */
package asia.drivemate.android.ui.base.adapter.sectionviewadapter

class LoadingViewModel
