/*
 * Enforces that coroutines with restricted suspension run only in the empty coroutine context.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedCoroutine extends AbstractContinuation {

    public RestrictedCoroutine(Continuation completion) {
        super(completion);
        // A null completion is accepted; any other completion must itself use the empty context,
        // or construction fails.
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

}
