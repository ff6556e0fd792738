/*
 * Exposes one shared, lazily created value, built by ExecutorHost.create from a Listener(12).
 */
package app.sync2;

import executors.ExecutorHost;
import kotlin.Lazy;
import listeners2.Listener;

public abstract class ChartConstants {
    public static final Lazy lazyDefault = ExecutorHost.create(new Listener(12));
}
