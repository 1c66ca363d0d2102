/*
 * Epoxy model for the loader row. Its bind calls the optional listener, so displaying the row can
 * start a load; the holder only looks up the indicator view.
 */
package asia.drivemate.android.ui.loadmore

import android.view.View
import asia.drivemate.android.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.wang.avi.AVLoadingIndicatorView

@EpoxyModelClass(layout = R.layout.layout_loader)
abstract class LoaderModel : EpoxyModelWithHolder<LoaderModel.Holder>() {

	var listener: (() -> Unit)? = null

	override fun bind(holder: Holder) {
		super.bind(holder)
		listener?.invoke()

	}

	class Holder : EpoxyHolder() {

		private lateinit var loadingIndicatorView: AVLoadingIndicatorView

		override fun bindView(itemView: View?) {
			loadingIndicatorView = itemView!!.findViewById(R.id.loading)
		}
	}
}
