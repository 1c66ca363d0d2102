// Stand-in for PhotoDraweeView's me.relex.photodraweeview.OnViewTapListener, written for this
// project because the library is not served. Called with the tapped view and tap position.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
