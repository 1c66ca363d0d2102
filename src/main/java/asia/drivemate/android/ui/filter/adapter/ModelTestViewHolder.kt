/*
 * An empty holder; ModelAdapter finds each row's views by id whenever it binds.
 */
package asia.drivemate.android.ui.filter.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ModelTestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
}
