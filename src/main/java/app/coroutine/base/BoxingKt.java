/*
 * Boxes float, boolean and int values. Also holds a shared DiaryRepository built at class load and
 * a mutable static currentRepository slot.
 */
package app.coroutine.base;

import app.diary.draft.DiaryRepository;

public abstract class BoxingKt {

    public static final DiaryRepository defaultRepository = new DiaryRepository(null, null, null, 12);
    public static DiaryRepository currentRepository;

    public static final Float boxFloat(float value) {
        return new Float(value);
    }

    public static final Boolean boxBoolean(boolean value) {
        return value;
    }

    public static final Integer boxInt(int value) {
        return new Integer(value);
    }
}
