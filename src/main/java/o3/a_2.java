package o3;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

public final class a_2 {

    // Resetter that leaves released objects untouched
    public static final e_2<Object> a = new e_2<Object>() {
        @Override
        public void a(Object item) {
        }
    };

    public static <T extends d_2> Pool<T> a(int size, b_2<T> factory) {
        SynchronizedPool pool = new SynchronizedPool<>(size);
        e_2 resetter = a;
        return new c_2<>(pool, factory, resetter);
    }

    public static final class c_2<T> implements Pool<T> {

        public final Pool<T> c;
        public final b_2<T> a;
        public final e_2<T> b;

        public c_2(Pool<T> pool, b_2<T> factory, e_2<T> resetter) {
            c = pool;
            a = factory;
            b = resetter;
        }

        @Override
        public boolean release(T released) {
            if (released instanceof d_2) {
                ((StateVerifier.DefaultStateVerifier) ((d_2) released).d()).isReleased = true;
            }
            b.a(released);
            return c.release(released);
        }

        @Override
        public T acquire() {
            T result = c.acquire();
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", 2)) {
                    result.getClass().toString();
                }
            }
            if (result instanceof d_2) {
                ((StateVerifier.DefaultStateVerifier) ((d_2) result).d()).isReleased = false;
            }
            return result;
        }
    }

    public interface d_2 {
        StateVerifier d();
    }

    public interface e_2<T> {
        void a(T item);
    }

    public interface b_2<T> {
        T a();
    }
}
