/*
 * A Throwable callback that discards its argument and returns Unit.
 */
package app.background

object IgnoreErrorConsumer : Function1<Throwable, Unit> {
    fun ignoreError(it: Throwable) {
        // 有意忽略错误
    }

    override fun invoke(p1: Throwable) {
        ignoreError(p1)
    }
}
