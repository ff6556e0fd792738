// Replacement for ObjectBox's BoxStore: keeps every box's objects in memory (values by property
// name, keyed by id) and writes them all to data.mdb in the store's directory at the end of each
// transaction that changed something, so they survive a restart. A transaction that throws is undone.
package io.objectbox;

import io.objectbox.annotation.Entity;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class BoxStore implements Closeable {
    static final String DATA_FILE = "data.mdb";

    private final File directory;
    private final Map<Class<?>, EntityInfo<?>> entityInfos;
    private final Map<Class<?>, Box<?>> boxes = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Runnable>> observers = new ConcurrentHashMap<>();
    private final ReentrantLock lock = new ReentrantLock();
    /** Per entity name: its objects by id, each a map of property name to value. */
    private HashMap<String, TreeMap<Long, HashMap<String, Object>>> tables = new HashMap<>();
    /** Per entity name: the last id handed out (ids are not reused after a remove). */
    private HashMap<String, Long> lastIds = new HashMap<>();
    private final Set<Class<?>> changed = new HashSet<>();
    private Object[] undo;
    private volatile boolean closed;

    BoxStore(File directory, Map<Class<?>, EntityInfo<?>> entityInfos) {
        this.directory = directory;
        this.entityInfos = entityInfos;
        load();
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        checkOpen();
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> {
            EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(c);
            if (info == null && !c.isAnnotationPresent(Entity.class)) {
                throw new IllegalArgumentException(c + " is not a known entity");
            }
            return new Box<>(this, entityClass, info);
        });
    }

    public void runInTx(Runnable runnable) {
        callInTxNoException(() -> {
            runnable.run();
            return null;
        });
    }

    public void runInReadTx(Runnable runnable) {
        runInTx(runnable);
    }

    public <R> R callInReadTx(Callable<R> callable) {
        return callInTxNoException(callable);
    }

    public <R> R callInTxNoException(Callable<R> callable) {
        try {
            return callInTx(callable);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the callable as one transaction; nested calls join the outer one. */
    public <R> R callInTx(Callable<R> callable) throws Exception {
        lock.lock();
        boolean outermost = lock.getHoldCount() == 1;
        Set<Class<?>> toNotify = null;
        try {
            checkOpen();
            R result = callable.call();
            if (outermost && !changed.isEmpty()) {
                save();
                toNotify = new HashSet<>(changed);
            }
            return result;
        } catch (Throwable e) {
            if (outermost && undo != null) restore();
            throw e;
        } finally {
            if (outermost) {
                undo = null;
                changed.clear();
            }
            lock.unlock();
            if (toNotify != null) {
                for (Class<?> c : toNotify) {
                    for (Runnable observer : observers.getOrDefault(c, List.of())) observer.run();
                }
            }
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    // ---- used by Box, Query and the reactive classes ----

    /** The objects of one entity, to be read or changed inside a transaction. */
    TreeMap<Long, HashMap<String, Object>> table(String entityName) {
        return tables.computeIfAbsent(entityName, n -> new TreeMap<>());
    }

    /** Called by a box before it changes anything: remembers the state to go back to. */
    @SuppressWarnings("unchecked")
    void changing(Class<?> entityClass) {
        if (undo == null) {
            HashMap<String, TreeMap<Long, HashMap<String, Object>>> copy = new HashMap<>();
            tables.forEach((name, rows) -> copy.put(name, (TreeMap<Long, HashMap<String, Object>>) rows.clone()));
            undo = new Object[]{copy, new HashMap<>(lastIds)};
        }
        changed.add(entityClass);
    }

    long nextId(String entityName, long wanted) {
        long last = lastIds.getOrDefault(entityName, 0L);
        long id = wanted != 0 ? wanted : last + 1;
        lastIds.put(entityName, Math.max(last, id));
        return id;
    }

    /** Runs the observer after each transaction that changed objects of the class (for subscriptions). */
    public void observe(Class<?> entityClass, Runnable observer) {
        observers.computeIfAbsent(entityClass, c -> new CopyOnWriteArrayList<>()).add(observer);
    }

    public void unobserve(Class<?> entityClass, Runnable observer) {
        observers.getOrDefault(entityClass, List.of()).remove(observer);
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("Store is closed");
    }

    @SuppressWarnings("unchecked")
    private void restore() {
        tables = (HashMap<String, TreeMap<Long, HashMap<String, Object>>>) undo[0];
        lastIds = (HashMap<String, Long>) undo[1];
    }

    @SuppressWarnings("unchecked")
    private void load() {
        File file = new File(directory, DATA_FILE);
        if (!file.isFile() || file.length() == 0) return;
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            lastIds = (HashMap<String, Long>) in.readObject();
            tables = (HashMap<String, TreeMap<Long, HashMap<String, Object>>>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new IllegalStateException("Could not read the database file " + file, e);
        }
    }

    private void save() throws IOException {
        File file = new File(directory, DATA_FILE);
        File temp = new File(directory, DATA_FILE + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
            out.writeObject(lastIds);
            out.writeObject(tables);
        }
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
