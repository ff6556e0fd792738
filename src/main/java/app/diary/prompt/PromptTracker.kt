package app.diary.prompt

import app.pal.DiaryPalCompanionGesture

internal class PromptTracker(val prompts: List<DiaryPalPrompt>) {
    var cursor: Int = 0
    var pending: Iterator<DiaryPalPrompt>? = null
    var history: History = History()
    var lastPick: DiaryPalPrompt? = null
    /** The last clarification gesture and when (uptime) it was given. */
    var lastPrompt: DiaryPalCompanionGesture? = null
    var lastPromptAt: Long? = null
    /** The tap streak: its length, its last tap (uptime) and the editor context it belongs to. */
    var tapCount: Int = 0
    var lastTapAt: Long? = null
    var lastTapContext: DiaryPalPromptContext? = null

    /**
     * history is left untouched; the cursor, pending iterator, last pick and tap streak are cleared.
     */
    fun reset() { cursor = 0; pending = null; lastPick = null; tapCount = 0; lastTapAt = null; lastTapContext = null }

    fun updateHistory(next: History) {
        // A change in recentIDs alone does not restart iteration.
        if (history.day != next.day || history.promptID != next.promptID || history.lastQuestionAt != next.lastQuestionAt) {
            reset()
        }
        // Keeps at most 36 recent prompt ids.
        history = next.copy(recentIDs = next.recentIDs.takeLast(36))
    }
}
