package app.diary.ui;

import app.content.Month;

/**
 * Listener of a month diary view: told when the user asks for a month's overview.
 */
public interface EmojiMarker {
    void showMonthOverview(Month day);
}
