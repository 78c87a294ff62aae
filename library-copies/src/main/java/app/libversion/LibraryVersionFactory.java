/*
 * Creates a LibraryVersion on request. It takes the Context from the component container and asks
 * the extractor for the version string.
 */
package app.libversion;

import android.content.Context;

import app.inject.ComponentContainer;
import app.inject.Provider;

public final class LibraryVersionFactory implements Provider {

    public final String libraryName;
    public final LibraryVersionComponents.VersionExtractor<Context> versionExtractor;

    public LibraryVersionFactory(String str, LibraryVersionComponents.VersionExtractor<Context> versionExtractor) {
        this.libraryName = str;
        this.versionExtractor = versionExtractor;
    }

    @Override
    public final Object provide(ComponentContainer componentContainer) {
        Context context = componentContainer.get(Context.class);
        // If the extractor returns null, the LibraryVersion constructor throws
        // NullPointerException with the message "Null version".
        String extractVersion = this.versionExtractor.extractVersion(context);
        return new LibraryVersion(this.libraryName, extractVersion);
    }
}
