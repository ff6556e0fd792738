/*
 * Keeps a single AppLogger, built with argument 22, in the static field cache.
 */
package app.constants;

import app.holder.AppLogger;

public abstract class Constants {

    public static final AppLogger cache = new AppLogger(22);
}
