// Stand-in for a node of an AbstractFuture's waiter stack (a library internal; only its type is named by app.util2.CommonUtils).
package concurrent;

public class WaiterNode {
}
