/*
 * Pairs an optional companion gesture with an optional prompt to show.
 */
package app.diary.prompt

import app.pal.DiaryPalCompanionGesture

internal data class Response(val gesture: DiaryPalCompanionGesture?, val prompt: DiaryPalPrompt?)
