/*
 * The single stateless idle AppEvent, shared through INSTANCE.
 */
package app.diary.media;

public final class IdleState extends AppEvent {
    public static final IdleState INSTANCE = new IdleState();
}
