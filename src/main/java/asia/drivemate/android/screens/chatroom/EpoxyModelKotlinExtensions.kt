package asia.drivemate.android.screens.chatroom

import com.airbnb.epoxy.EpoxyController

/**
 * These extension functions let you configure a model and then add it to an
 * EpoxyController all in one statement.
 */
fun EpoxyController.chatItemSender(modelInitializer: ChatItemSenderModelBuilder.() -> Unit) {
    // ChatItemSenderModel_ is the class Epoxy generates from the annotated model.
    val model_ = ChatItemSenderModel_()
    // The initializer runs before addTo, so every attribute is set before the model joins the
    // controller.
    modelInitializer(model_)
    model_.addTo(this)
}

fun EpoxyController.chatItemReceiver(modelInitializer: ChatItemReceiverModelBuilder.() -> Unit) {
    val model_ = ChatItemReceiverModel_()
    modelInitializer(model_)
    model_.addTo(this)
}
