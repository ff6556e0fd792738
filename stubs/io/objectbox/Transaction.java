// Replacement for ObjectBox's Transaction: the store a generated Cursor writes into.
package io.objectbox;

public class Transaction {
    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }
}
