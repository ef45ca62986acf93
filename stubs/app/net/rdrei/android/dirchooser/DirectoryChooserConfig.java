// Stand-in for the DirectoryChooser library's DirectoryChooserConfig (the library is served only
// for the old support library, which the androidx classes here cannot use): the chooser's
// settings, passed to DirectoryChooserActivity in its Intent.
package net.rdrei.android.dirchooser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of DirectoryChooserActivity, made with builder().
 */
public class DirectoryChooserConfig implements Parcelable {

    public static final Creator<DirectoryChooserConfig> CREATOR = new Creator<DirectoryChooserConfig>() {
        @Override
        public DirectoryChooserConfig createFromParcel(Parcel in) {
            return new DirectoryChooserConfig(in.readString(), in.readString(), in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public DirectoryChooserConfig[] newArray(int size) {
            return new DirectoryChooserConfig[size];
        }
    };

    private final String newDirectoryName;
    private final String initialDirectory;
    private final boolean allowReadOnlyDirectory;
    private final boolean allowNewDirectoryNameModification;

    private DirectoryChooserConfig(String newDirectoryName, String initialDirectory, boolean allowReadOnlyDirectory, boolean allowNewDirectoryNameModification) {
        this.newDirectoryName = newDirectoryName;
        this.initialDirectory = initialDirectory;
        this.allowReadOnlyDirectory = allowReadOnlyDirectory;
        this.allowNewDirectoryNameModification = allowNewDirectoryNameModification;
    }

    public static Builder builder() {
        return new Builder();
    }

    String getNewDirectoryName() {
        return newDirectoryName;
    }

    String getInitialDirectory() {
        return initialDirectory;
    }

    boolean isAllowReadOnlyDirectory() {
        return allowReadOnlyDirectory;
    }

    boolean isAllowNewDirectoryNameModification() {
        return allowNewDirectoryNameModification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newDirectoryName);
        dest.writeString(initialDirectory);
        dest.writeInt(allowReadOnlyDirectory ? 1 : 0);
        dest.writeInt(allowNewDirectoryNameModification ? 1 : 0);
    }

    public static class Builder {

        private String newDirectoryName = "";
        private String initialDirectory = "";
        private boolean allowReadOnlyDirectory;
        private boolean allowNewDirectoryNameModification;

        /**
         * Name suggested for a folder made with the chooser's "New folder" button.
         */
        public Builder newDirectoryName(String newDirectoryName) {
            this.newDirectoryName = newDirectoryName;
            return this;
        }

        public Builder initialDirectory(String initialDirectory) {
            this.initialDirectory = initialDirectory;
            return this;
        }

        /**
         * Whether a folder that cannot be written may be chosen.
         */
        public Builder allowReadOnlyDirectory(boolean allowReadOnlyDirectory) {
            this.allowReadOnlyDirectory = allowReadOnlyDirectory;
            return this;
        }

        /**
         * Whether the user may edit the suggested new folder name.
         */
        public Builder allowNewDirectoryNameModification(boolean allowNewDirectoryNameModification) {
            this.allowNewDirectoryNameModification = allowNewDirectoryNameModification;
            return this;
        }

        public DirectoryChooserConfig build() {
            return new DirectoryChooserConfig(newDirectoryName, initialDirectory, allowReadOnlyDirectory, allowNewDirectoryNameModification);
        }
    }
}
