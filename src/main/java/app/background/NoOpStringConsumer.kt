package app.background

object NoOpStringConsumer : Function1<String, Unit> {
    fun acceptString(it: String) {
        // 不做任何处理
    }

    /**
     * Every string passed in is discarded without any effect.
     */
    override fun invoke(p1: String) {
        acceptString(p1)
    }
}
