package module;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

/**
 * Provides the app's Moshi: the generated adapters of the models, and reflection for the Kotlin
 * classes that have none.
 */
public final class DispatcherFactory {
    private DispatcherFactory() {
    }

    public static Moshi provide() {
        return new Moshi.Builder().addLast(new KotlinJsonAdapterFactory()).build();
    }
}
