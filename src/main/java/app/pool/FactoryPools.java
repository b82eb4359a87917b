/*
 * Builds androidx object pools that never come back empty. Each pool is wrapped in a ManagedPool,
 * which calls a factory when the inner pool has nothing to give and runs a resetter on every
 * release. For Poolable objects it also clears the StateHolder released flag on acquire and sets
 * it on release. List pools clear each list on release, while Poolable pools use a resetter that
 * does nothing.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    private static final String TAG = "FactoryPools";

    public interface Poolable {
        StateHolder getStateHolder();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * One instance is shared by every element type through the unchecked cast in
     * noOpResetterInstance. The cast cannot misfire at use because reset never touches its
     * argument.
     */
    private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    private static <T extends Poolable> Pools.Pool<T> wrapPool(Pools.Pool<T> pool, Factory<T> factory) {

        return createPool(pool, factory, noOpResetterInstance());
    }

    private static <T> Pools.Pool<T> createPool(
            Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new ManagedPool<>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> noOpResetterInstance() {
        return (Resetter<T>) noOpResetter;
    }

    /**
     * size caps how many released instances are kept. When the pool is full, SimplePool.release
     * returns false and the instance is simply not retained. Releasing an instance that is already
     * in the pool makes SimplePool throw.
     */
    public static <T extends Poolable> Pools.Pool<T> createSimplePool(int size, Factory<T> factory) {
        Pools.Pool<T> pool = new Pools.SimplePool<>(size);
        return wrapPool(pool, factory);
    }

    public static <T> Pools.Pool<List<T>> createListPool() {
        // Default capacity of 20 retained lists.
        return createListPoolOfSize(20);
    }

    public static <T> Pools.Pool<List<T>> createListPoolOfSize(int size) {
        Pools.Pool<List<T>> pool = new Pools.SimplePool<>(size);
        Factory<List<T>> factory = new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        };
        Resetter<List<T>> resetter = new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        };
        return createPool(pool, factory, resetter);
    }

    private static final class ManagedPool<T> implements Pools.Pool<T> {
        private final Factory<T> factory;

        @NonNull
        private final Resetter<T> resetter;
        private final Pools.Pool<T> pool;

        ManagedPool(
                @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Takes an instance from the pool, creating one when the pool is empty
        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();

                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }

            // Marks the instance as in use whether it was reused or freshly created, so the flag
            // never keeps a stale released state.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateHolder().setReleased(false);
            }
            return result;
        }

        // Resets the instance and hands it back to the pool
        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateHolder().setReleased(true);
            }
            // The resetter runs before the inner release, so even an instance the full pool turns
            // away has already been cleared.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
