package com.valmerix;

import android.Manifest;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.impl.WorkManagerImpl;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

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
        clear(LocalBroadcastManager.class, "mInstance");
        // FileProvider keeps the folders it found for the first app; each test's app has its own
        empty(FileProvider.class, "sCache");
        // Installing the app grants the normal permissions its manifest asks for.
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.REORDER_TASKS);
        // No Google Play services answer the advertising id binding here, and the Facebook SDK would wait
        // for it for good on a pool thread at every start; the binding is refused as on a phone without them.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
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

    private static void empty(Class<?> owner, String staticMap) {
        try {
            Field field = owner.getDeclaredField(staticMap);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
