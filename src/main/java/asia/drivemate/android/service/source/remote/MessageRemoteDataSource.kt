/*
 * Implements MessageDataSource with no members of its own, exposing one shared object through the
 * companion's instance.
 */
package asia.drivemate.android.service.source.remote

import asia.drivemate.android.service.source.base.MessageDataSource

class MessageRemoteDataSource : MessageDataSource {


    private object Holder {
        val INSTANCE = MessageRemoteDataSource()
    }

    companion object {
        val instance: MessageRemoteDataSource by lazy {
            Holder.INSTANCE
        }
    }
}
