package emmo.diary.app.view.doodle.core;

/**
 * A doodle surface: its scale and translation, and saving or redrawing what was drawn.
 */
public interface IDoodle {
    float getUnitSize();
    void setDoodleScale(float scale, float centerX, float centerY);
    float getDoodleScale();
    void setDoodleTranslation(float transX, float transY);
    void setDoodleTranslationX(float transX);
    float getDoodleTranslationX();
    void setDoodleTranslationY(float transY);
    float getDoodleTranslationY();
    void setDoodleMinScale(float minScale);
    float getDoodleMinScale();
    void setDoodleMaxScale(float maxScale);
    float getDoodleMaxScale();
    void save();
    void refresh();
}
