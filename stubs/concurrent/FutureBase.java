// Stand-in for the future whose state an AbstractFuture atomic helper updates (a library internal; only its type is named by app.util2.CommonUtils).
package concurrent;

public class FutureBase {
}
