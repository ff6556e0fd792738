package app.diary.prompt

internal class PromptTracker(val prompts: List<DiaryPalPrompt>) {
    var cursor: Int = 0
    var pending: Iterator<DiaryPalPrompt>? = null
    var history: History = History()
    var lastPick: DiaryPalPrompt? = null

    /**
     * history is left untouched; only the cursor, pending iterator and last pick are cleared.
     */
    fun reset() { cursor = 0; pending = null; lastPick = null }

    fun updateHistory(next: History) {
        // A change in recentIDs alone does not restart iteration.
        if (history.day != next.day || history.promptID != next.promptID || history.lastQuestionAt != next.lastQuestionAt) {
            reset()
        }
        // Keeps at most 36 recent prompt ids.
        history = next.copy(recentIDs = next.recentIDs.takeLast(36))
    }
}
