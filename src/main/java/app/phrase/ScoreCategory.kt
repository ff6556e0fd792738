package app.phrase

/**
 * The stages of loading the pal world screen. Each stage reports a score from 0 to 1; the weights
 * sum to 1 so the weighted total is the shown progress.
 */
enum class ScoreCategory(val weight: Double) {
    // The weights are not knowable from the code; the image preload is the longest stage.
    PROFILE(0.1),
    IMAGES(0.4),
    FURNITURE(0.2),
    WORLD(0.1),
    PAL(0.1),
    VISITORS(0.1),
}
