// Stands in for EventBus's SubscriberMethod, whose method signature string is package-private.
package app.resource2;

public final class HandlerMethod {
    public final String signature;

    public HandlerMethod(String signature) {
        this.signature = signature;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HandlerMethod && signature.equals(((HandlerMethod) obj).signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }
}
