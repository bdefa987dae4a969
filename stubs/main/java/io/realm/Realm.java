/*
 * Stand-in for io.realm.Realm: the real library runs only on a device (native code and a Gradle
 * bytecode step). This one keeps objects in memory for the life of the process, by class and
 * primary key, with the members this app calls. A transaction that throws leaves the store holding
 * the objects it held before; an async transaction runs on a background thread and reports on the
 * caller's looper.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm {

    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> STORE = new HashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor();

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        // Returns a new instance on every call with nothing to close, while the real library hands
        // out a cached, reference-counted instance per thread that callers must close.
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            Map<Class<?>, LinkedHashMap<Object, RealmObject>> before = new HashMap<>();
            STORE.forEach((clazz, objects) -> before.put(clazz, new LinkedHashMap<>(objects)));
            try {
                transaction.execute(this);
            } catch (RuntimeException e) {
                STORE.clear();
                STORE.putAll(before);
                throw e;
            }
        }
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        Handler caller = new Handler(Looper.myLooper());
        ASYNC.execute(() -> {
            try {
                getDefaultInstance().executeTransaction(transaction);
                caller.post(onSuccess::onSuccess);
            } catch (RuntimeException e) {
                caller.post(() -> onError.onError(e));
            }
        });
    }

    public void deleteAll() {
        synchronized (STORE) {
            STORE.clear();
        }
    }

    public <E extends RealmObject> void delete(Class<E> clazz) {
        synchronized (STORE) {
            STORE.remove(clazz);
        }
    }

    /**
     * Needs no open transaction and silently replaces an object with the same key. The real Realm
     * throws outside a write transaction and on a duplicate primary key.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            Field key = primaryKey(clazz);
            key.set(object, primaryKeyValue);
            put(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " can't be created", e);
        }
    }

    /** Stores the object, replacing the one with the same primary key. */
    public void insertOrUpdate(RealmObject object) {
        put(object);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (STORE) {
            ArrayList<E> objects = new ArrayList<>();
            STORE.getOrDefault(clazz, new LinkedHashMap<>()).values().forEach(o -> objects.add(clazz.cast(o)));
            return new RealmQuery<>(clazz, objects);
        }
    }

    private void put(RealmObject object) {
        synchronized (STORE) {
            Field key = primaryKey(object.getClass());
            Object id = key == null ? new Object() : read(key, object);
            STORE.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>()).put(id, object);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + name + " in " + clazz.getName(), e);
        }
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
