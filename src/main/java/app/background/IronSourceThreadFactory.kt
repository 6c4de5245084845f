/*
 * Names threads IronSourceThread-1, -2 and so on; the atomic counter gives concurrent calls
 * distinct numbers, and Locale.ENGLISH keeps the digits ASCII.
 */
package app.background

import java.util.Locale
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class IronSourceThreadFactory : ThreadFactory {

    val threadCounter = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread {
        val threadName = String.format(Locale.ENGLISH, "%s-%d", "IronSourceThread",
            threadCounter.incrementAndGet());

        return Thread(runnable, threadName);
    }
}
