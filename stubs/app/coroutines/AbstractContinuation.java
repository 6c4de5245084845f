// Stand-in for Kotlin's internal BaseContinuationImpl: a continuation that knows the one it
// completes into.
package app.coroutines;

import kotlin.coroutines.Continuation;

public abstract class AbstractContinuation implements Continuation<Object> {
    public final Continuation completion;

    public AbstractContinuation(Continuation completion) {
        this.completion = completion;
    }
}
