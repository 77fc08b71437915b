package caldebex.module.behavioral.private_

/**
 * Receives the messages HybridMessageBus routes by type.
 */
interface MessageHandler {
    fun onElement(message: String)

    fun onTouchEvent(message: String)

    fun onTextInputEvent(message: String)
}
