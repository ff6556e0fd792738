package app.gesture

/** A touch handler the doodle canvas hands its gestures to. */
interface DoodleTouchTarget
