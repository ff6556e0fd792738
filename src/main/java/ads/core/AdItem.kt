package ads.core

/** A loaded ad that a container can show. */
interface AdItem
