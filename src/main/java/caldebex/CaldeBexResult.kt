package caldebex

/**
 * Outcome of CaldeBexService.collect(): the collected data, or why none could be given.
 */
sealed class CaldeBexResult<out T> {

    class Success<out T>(private val data: T) : CaldeBexResult<T>() {
        fun data(): T = data
    }

    class Error(private val reason: String) : CaldeBexResult<Nothing>() {
        fun reason(): String = reason
    }
}
