/*
 * Routes string messages to one MessageHandler by MessageType. The handler lives in the companion
 * object, so every instance shares it, and registration only takes effect on the FLUTTER platform.
 */
package caldebex.module.behavioral.hybrid

import caldebex.module.behavioral.private_.MessageHandler
import caldebex.module.behavioral.utils.Environment
import caldebex.module.behavioral.utils.PlatformType

class HybridMessageBus {

    fun sendMessage(message: String, messageType: MessageType) {
        when (messageType) {
            MessageType.ELEMENT -> _handler?.onElement(message)
            MessageType.TOUCH_EVENT -> _handler?.onTouchEvent(message)
            MessageType.TEXT_INPUT_EVENT -> _handler?.onTextInputEvent(message)
            else -> {}
        }
    }

    /**
     * On NATIVE or any other platform the handler is ignored, so later sendMessage calls stay
     * no-ops.
     */
    fun registerHandler(handler: MessageHandler) {
        when (Environment.platform) {
            PlatformType.NATIVE -> {}
            PlatformType.FLUTTER -> _handler = handler
            else -> {}
        }
    }

    fun unregisterHandler() {
        _handler = null
    }

    companion object {
        private var _handler: MessageHandler? = null
    }
}
