/*
 * Finds storage roots the app can offer for browsing, and checks free space and storage
 * permission. getStorageDirectories first builds a list from the storage environment variables.
 * From Android M on, it drops that list when write permission is granted. It then adds each
 * readable volume root, taken from the app's external files directories, that is not yet listed.
 * The instance keeps a context, which the permission check and the volume lookup both need.
 */
package id.go.elrovik.bsre.panter.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import id.go.elrovik.bsre.panter.entity.StorageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StorageUtils {

    private static final String LOG = PanterFileUtils.class.getSimpleName();

    private static final String DEFAULT_FALLBACK_STORAGE_PATH = "/storage/sdcard0";

    private Context mContext;

    public StorageUtils(Context context) {
        this.mContext = context;
    }

    private static final long MIN_DISK_SPACE_MB = 100;
    /**
     * At 100 MB this comes to 104,857,600 bytes. verifyDiskSpace compares the usable space of the
     * volume holding the given file against it.
     */
    private static final long MIN_DISK_SPACE = MIN_DISK_SPACE_MB * 1024 * 1024;

    public static boolean verifyDiskSpace(File destination) {
        return destination.getUsableSpace() >= MIN_DISK_SPACE;
    }

    public static boolean canListFiles(File f) {
        return f.canRead() && f.isDirectory();
    }

    public boolean checkStoragePermission() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public static String[] getExtSdCardPathsForActivity(Context context) {
        //cari list semua daftar direktori file yang terekstraksi (storage)
        List<String> paths = new ArrayList<>();
        // getExternalFilesDirs returns one app-specific directory per volume, with null for a
        // volume that is not currently available.
        for (File file : context.getExternalFilesDirs("external")) {
            //CEK APAKAH FILE TIDAK KOSONG
            if (file != null) {
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.w(LOG, "Unexpected external file dir: " + file.getAbsolutePath());
                } else {
                    // Cutting at the app data folder gives the volume root. For example, a files
                    // directory under /storage/emulated/0/Android/data becomes
                    // /storage/emulated/0.
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        // If canonicalizing fails, the uncanonical root is kept.
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                        //gak usah diisi, karena langsung di buang ajah
                    }
                    paths.add(path);
                }
            }
        }

        // When no usable directory is found, one fixed path is returned, so callers always get at
        // least one entry.
        if (paths.isEmpty()) {
            paths.add("/storage/sdcard1");
        }

        return paths.toArray(new String[0]);
    }

    public static final Pattern DIR_SEPARATOR = Pattern.compile("/");

    public synchronized ArrayList<StorageItem> getStorageDirectories() {

        //buat list
        ArrayList<StorageItem> storageList = new ArrayList<>();

        String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
        String rawSecondaryStorage = System.getenv("SECONDARY_STORAGE");
        String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

        // Without an emulated storage target, the entry comes from EXTERNAL_STORAGE. If that is
        // empty too, it is the fixed fallback path when that path exists, and otherwise the
        // external storage directory.
        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            if (TextUtils.isEmpty(rawExternalStorage)) {
                if (new File(DEFAULT_FALLBACK_STORAGE_PATH).exists()) {
                    storageList.add(new StorageItem("External Memory", DEFAULT_FALLBACK_STORAGE_PATH));
                } else {
                    //else default to use deprecated method.
                    storageList.add(new StorageItem("External Memory", Environment.getExternalStorageDirectory().getAbsolutePath()));
                }
            } else {
                storageList.add(new StorageItem("Internal Memory", rawExternalStorage));
            }
        } else {
            final String rawUserId;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rawUserId = "";
            } else {
                // A trailing numeric folder is taken as a user ID. Splitting /storage/emulated/0
                // gives an empty first item, then storage, emulated and 0, and the last item, 0,
                // is appended to the emulated target.
                final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                final String[] folders = DIR_SEPARATOR.split(path);
                final String lastFolder = folders[folders.length - 1];
                boolean isDigit = false;
                try {
                    Integer.valueOf(lastFolder);
                    isDigit = true;
                } catch (NumberFormatException ignored) {
                }
                rawUserId = isDigit ? lastFolder : "";
            }

            if (TextUtils.isEmpty(rawUserId)) {
                storageList.add(new StorageItem("External Memory", rawEmulatedStorageTarget));
            } else {
                storageList.add(new StorageItem("External Memory", rawEmulatedStorageTarget + File.separator + rawUserId));
            }
        }

        //jika lebih dari 1 Device External Memory memiliki lebih dari 1 path
        if (!TextUtils.isEmpty(rawSecondaryStorage)) {
            // SECONDARY_STORAGE may hold several paths joined by the path separator, and each
            // becomes its own entry.
            final String[] rawSecondaryStorages = rawSecondaryStorage.split(File.pathSeparator);
            for (String secondaryStorages : rawSecondaryStorages) {
                storageList.add(new StorageItem("External Memory", secondaryStorages));
            }
        }

        // From Android M on, with the permission granted, the entries taken from the environment
        // are dropped, so only the volume roots added below remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkStoragePermission()) {
            storageList.clear();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String paths[] = getExtSdCardPathsForActivity(mContext);
            for (int i = 0; i < paths.length; i++) {
                File file = new File(paths[i]);
                boolean listed = false;
                for (StorageItem item : storageList) {
                    // The check compares exact strings against every entry, so a root listed under
                    // another spelling is not seen as a duplicate.
                    listed |= item.getStoragePath().equals(paths[i]);
                }
                if (!listed && canListFiles(file)) {
                    // A root whose path contains "emulated" is labelled internal memory; any other
                    // readable root is labelled external memory.
                    if (paths[i].contains("emulated")) {
                        storageList.add(new StorageItem("Internal Memory", paths[i]));
                    } else {
                        storageList.add(new StorageItem("External Memory", paths[i]));
                    }
                }
            }
        }
        return storageList;
    }

}
