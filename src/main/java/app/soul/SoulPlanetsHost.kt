package app.soul

/** Tag-click listener of the planets view; the view hands taps on to its host's screen. */
interface SoulPlanetsHost
