/*
 * An immutable pair of library name and version, neither of which may be null. Equality and
 * hashing use only these two strings, so it equals any LibraryInfo that reports the same pair.
 */
package app.libversion;

import app.util.ImageCaptureHelper;

public final class LibraryVersion extends LibraryInfo {

    public final String libraryName;
    public final String version;

    /**
     * The name is checked before the version, so when both are null the exception message names
     * libraryName.
     */
    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the LibraryInfo getters, not fields, so any other LibraryInfo
        // implementation with the same name and version compares equal.
        if (obj instanceof LibraryInfo) {
            LibraryInfo libraryInfo = (LibraryInfo) obj;
            return this.libraryName.equals(libraryInfo.getLibraryName()) && this.version.equals(libraryInfo.getVersion());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the hash of each string, so two objects equal by name and version always get
        // equal hashes.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return ImageCaptureHelper.appendTwo(sb, this.version, "}");
    }
}
