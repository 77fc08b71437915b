package caldebex.module.behavioral.hybrid

/**
 * The kinds of message a hybrid (Flutter) screen sends through HybridMessageBus.
 */
enum class MessageType {
    ELEMENT,
    TOUCH_EVENT,
    TEXT_INPUT_EVENT
}
