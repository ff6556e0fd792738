/*
 * The single stateless ready AppEvent, shared through INSTANCE.
 */
package app.diary.media;

public final class ReadyState extends AppEvent {
    public static final ReadyState INSTANCE = new ReadyState();
}
