/*
 * Wraps an androidx Pool so that acquire never returns null: an empty pool falls back to the
 * Factory. Every Poolable object handed out or taken back has its verifier's isReleased flag
 * updated. threadSafe builds this wrapper around a SynchronizedPool of the given capacity, with a
 * resetter that changes nothing.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

public final class FactoryPools {

    // Resetter that leaves released objects untouched
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object item) {
        }
    };

    public static <T extends Poolable> Pool<T> threadSafe(int size, Factory<T> factory) {
        SynchronizedPool pool = new SynchronizedPool<>(size);
        Resetter resetter = EMPTY_RESETTER;
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static final class FactoryPool<T> implements Pool<T> {

        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(T released) {
            // A Poolable must return a StateVerifier.DefaultStateVerifier from getVerifier, or
            // this cast throws ClassCastException.
            if (released instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) released).getVerifier()).isReleased = true;
            }
            resetter.reset(released);
            // When the underlying pool is already full it returns false and the object is not
            // kept.
            return pool.release(released);
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }
            // Acquired objects, new or reused, are marked as not released.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
            }
            return result;
        }
    }

    public interface Poolable {
        StateVerifier getVerifier();
    }

    public interface Resetter<T> {
        void reset(T item);
    }

    public interface Factory<T> {
        T create();
    }
}
