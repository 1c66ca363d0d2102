/*
 * Implements ReviewDataSource with no members of its own, exposing one shared object through the
 * companion's instance.
 */
package asia.drivemate.android.service.source.remote

import asia.drivemate.android.service.source.base.ReviewDataSource

class ReviewRemoteDataSource : ReviewDataSource {


    private object Holder {
        val INSTANCE = ReviewRemoteDataSource()
    }

    companion object {
        val instance: ReviewRemoteDataSource by lazy {
            Holder.INSTANCE
        }
    }
}
