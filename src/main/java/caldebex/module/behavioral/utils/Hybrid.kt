/*
 * Holds the current hybrid screen name, null until set, and the screen id, empty until set.
 */
package caldebex.module.behavioral.utils

class Hybrid {
    val screen: String?
        get() = _screen

    fun updateScreen(screen: String?) {
        _screen = screen
    }

    val screenId: String
        get() = _screenId

    fun updateScreenId(value: String) {
        _screenId = value
    }

    private var _screen: String? = null
    private var _screenId: String = ""
}
