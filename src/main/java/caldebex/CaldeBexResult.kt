package caldebex

/**
 * Outcome of CaldeBexService.c(): the collected data, or why none could be given.
 */
sealed class CaldeBexResult<out T> {

    class Success<out T>(private val data: T) : CaldeBexResult<T>() {
        fun a(): T = data
    }

    class Error(private val reason: String) : CaldeBexResult<Nothing>() {
        fun b(): String = reason
    }
}
