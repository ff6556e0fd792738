package app.diary.media;

public final class CoroutineScopeHolder {
    /**
     * Set once at construction; the reference never changes afterwards.
     */
    public final Xa.l_2 scope;

    public CoroutineScopeHolder(Xa.l_2 scope) {
        this.scope = scope;
    }
}
