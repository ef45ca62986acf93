package id.go.elrovik.bsre.panter.entity;

/**
 * A storage root: its display name and its path.
 */
public class StorageItem {

    private String storageName;
    private String storagePath;

    public StorageItem(String storageName, String storagePath) {
        this.storageName = storageName;
        this.storagePath = storagePath;
    }

    public String getStorageName() {
        return storageName;
    }

    public String getStoragePath() {
        return storagePath;
    }
}
