/*
 * The retry row's item, carrying the callback run when retry is tapped.
 */
package asia.drivemate.android.ui.base.adapter.sectionviewadapter

class NoConnectionViewModel(val onItemClick:()-> Unit)
