/*
 * Builds injection components that provide a LibraryInfo. The version is either fixed when the
 * component is built, or read from a Context by a LibraryVersionFactory each time the component is
 * provided.
 */
package app.libversion;

import android.content.Context;

import app.inject.Component;
import app.inject.Dependency;
import app.inject.InstanceProvider;

public final class LibraryVersionComponents {

    public interface VersionExtractor<T> {
        String extractVersion(Context context);
    }

    public static Component<?> createComponent(String libraryName, String version) {
        LibraryVersion library = new LibraryVersion(libraryName, version);
        Component.ComponentBuilder builder = Component.builder(LibraryInfo.class);
        builder.instantiation = 1;
        builder.factory = new InstanceProvider(library);
        return builder.build();
    }

    public static Component<?> createComponentWithExtractor(String libraryName, VersionExtractor<Context> extractor) {
        Component.ComponentBuilder builder = Component.builder(LibraryInfo.class);
        builder.instantiation = 1;
        // Declares Context as a dependency so the container can hand one to the factory's
        // provide().
        builder.dependency(new Dependency(1, 0, Context.class));
        builder.factory = new LibraryVersionFactory(libraryName, extractor);
        return builder.build();
    }
}
