/*
 * An AppEvent carrying the new social mode flag, equal to another only when the flags match.
 */
package app.diary.media;

public final class SocialModeChanged extends AppEvent {
    public final boolean enabled;

    public SocialModeChanged(boolean z) {
        this.enabled = z;
    }

    public boolean equals(Object obj) {
        // The same instance is equal at once; otherwise the other object must be a
        // SocialModeChanged with the same flag.
        if (this != obj) {
            if (obj instanceof SocialModeChanged) {
                SocialModeChanged socialModeChanged = (SocialModeChanged) obj;
                if (this.enabled == socialModeChanged.enabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the same constants as Boolean.hashCode.
        return this.enabled ? 1231 : 1237;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SocialModeChanged(enabled=");
        sb.append(this.enabled);
        sb.append(")");
        return sb.toString();
    }
}
