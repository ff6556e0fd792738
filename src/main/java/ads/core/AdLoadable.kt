package ads.core

/** A source that loads ads for one placement. */
interface AdLoadable
