/*
 * Value type whose equality and hash both cover id, category and the question flag, so phrases
 * matching on all three behave as one key in hash-based collections.
 */
package app.phrase;

import com.huawei.hms.locationSdk.A_2;

import util.HashCodes;

// A catalog phrase: its id, its category and whether it is a question.
public final class Phrase {
    public final String category;
    public final String id;
    public final boolean question;

    public Phrase(final String id, final String category, final boolean question) {
        this.id = id;
        this.category = category;
        this.question = question;
    }

    @Override
    public final boolean equals(final Object o) {
        // Identical references skip the field checks and fall through to true.
        if (this != o) {
            if (!(o instanceof Phrase)) {
                return false;
            }
            final Phrase phrase = (Phrase)o;
            if (!this.id.equals(phrase.id) || !this.category.equals(phrase.category) || this.question != phrase.question) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The question flag adds 1231 for true and 1237 for false, the same constants
        // Boolean.hashCode uses, on top of the id and category mix.
        return HashCodes.mix(this.id.hashCode() * 31, 31, this.category) + (this.question ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Phrase(id=");
        sb.append(this.id);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", question=");
        return A_2.l(sb, this.question, ")");
    }
}
