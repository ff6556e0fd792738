/*
 * Immutable value for one prompt: an id, a mood, a perspective and an int text resource. It has
 * value equality, a matching hash and a readable string form. Two prompts are equal only when all
 * four fields match.
 */
package app.diary.prompt;

import app.util.HashUtils;
import strings.ListFactory;

public final class DiaryPalPrompt {
    public final String id;
    public final String mood;
    public final String perspective;
    public final int textRes;

    public DiaryPalPrompt(String id, String mood, String perspective, int textRes) {
        this.id = id;
        this.mood = mood;
        this.perspective = perspective;
        this.textRes = textRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DiaryPalPrompt)) {
            return false;
        }
        DiaryPalPrompt diaryPalPrompt = (DiaryPalPrompt) other;
        // The comparison calls equals on this object's own strings, so a null id, mood or
        // perspective here throws a NullPointerException instead of returning false.
        if (this.id.equals(diaryPalPrompt.id) && this.mood.equals(diaryPalPrompt.mood) && this.perspective.equals(diaryPalPrompt.perspective) && this.textRes == diaryPalPrompt.textRes) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds id, mood and perspective through HashUtils.combine with factor 31, then adds
        // textRes. It reads exactly the fields that equals compares, so equal prompts get equal
        // hashes.
        return HashUtils.combine(HashUtils.combine(this.id.hashCode() * 31, 31, this.mood), 31, this.perspective) + this.textRes;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DiaryPalPrompt(id=");
        sb.append(this.id);
        sb.append(", mood=");
        sb.append(this.mood);
        sb.append(", perspective=");
        sb.append(this.perspective);
        sb.append(", textRes=");
        return ListFactory.finishWith(sb, this.textRes, ")");
    }
}
