/*
 * Wraps one SharedFlow, stored once and exposed as the scope field.
 */
package app.diary.media;

public final class CoroutineScopeHolder {
    public final kotlinx.coroutines.flow.SharedFlow scope;

    public CoroutineScopeHolder(kotlinx.coroutines.flow.SharedFlow scope) {
        this.scope = scope;
    }
}
