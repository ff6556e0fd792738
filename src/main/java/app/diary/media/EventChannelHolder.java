package app.diary.media;

public abstract class EventChannelHolder {
    public static final ab.G channel = ab.H_2.a(7);
    public static final ab.B_2 events = new ab.B_2(EventChannelHolder.channel);

    /**
     * Returns the suspension marker when the send has to wait, and a fixed completion value
     * otherwise.
     */
    public static Object send(SyncResult event, u9.c_2 continuation) {
        Object sent = channel.a(event, continuation);
        if (sent == v9.a_2.COROUTINE_SUSPENDED) {
            return sent;
        }
        return q9.y_2.a;
    }
}
