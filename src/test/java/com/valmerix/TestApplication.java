package com.valmerix;

import androidx.work.impl.WorkManagerImpl;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * The app as the tests start it. Android starts the app's process once; Robolectric creates the
 * application again for every test in the same class loader, so the singletons a new process would
 * not have are cleared first.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        Glide.tearDown();
        clear(Picasso.class, "singleton");
        clear(WorkManagerImpl.class, "sDefaultInstance");
        super.onCreate();
    }

    private static void clear(Class<?> owner, String staticField) {
        try {
            Field field = owner.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
