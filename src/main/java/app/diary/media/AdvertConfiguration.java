/*
 * Immutable advert settings: an on/off flag and a count of free days for new users, with value
 * equality and a kotlinx serializable form. The three-argument constructor is the deserializing
 * path and checks a bitmask of seen fields, while the two-argument one builds instances directly,
 * as DEFAULT does.
 */
package app.diary.media;

@kotlinx.serialization.Serializable
public final class AdvertConfiguration {
    public static final AdvertPolicyParser Companion = new AdvertPolicyParser();
    /**
     * Fallback settings with adverts off and 3 free days; the direct constructor takes the day
     * count before the flag.
     */
    public static final AdvertConfiguration DEFAULT = new AdvertConfiguration(3L, false);
    public final boolean isEnabled;
    public final long newUserFreeDays;

    public AdvertConfiguration(int seenFields, boolean isEnabled, long newUserFreeDays) {
        // Both fields are required when deserializing.
        if (3 != (seenFields & 3)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenFields, 3, AdvertConfigSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.isEnabled = isEnabled;
        this.newUserFreeDays = newUserFreeDays;
    }

    public AdvertConfiguration(long j, boolean isEnabled) {
        this.isEnabled = isEnabled;
        this.newUserFreeDays = j;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdvertConfiguration)) {
            return false;
        }
        AdvertConfiguration advertConfiguration = (AdvertConfiguration) o;
        return this.isEnabled == advertConfiguration.isEnabled && this.newUserFreeDays == advertConfiguration.newUserFreeDays;
    }

    public int hashCode() {
        long j = this.newUserFreeDays;
        // Uses the Boolean hash constants 1231/1237 and folds the long's high and low 32 bits with
        // XOR; for example, (false, 3) gives 1237 * 31 + 3 = 38350.
        int i = ((this.isEnabled ? 1231 : 1237) * 31) + ((int) (j ^ (j >>> 32)));
        return i;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AdvertConfiguration(isEnabled=");
        sb.append(this.isEnabled);
        sb.append(", newUserFreeDays=");
        sb.append(this.newUserFreeDays);
        sb.append(")");
        return sb.toString();
    }
}
