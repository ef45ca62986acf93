/*
 * Exercises MainActivity's home screen with the intro already skipped. start stores the skip flag,
 * a NIK and granted storage permissions before building the activity, because MainActivity reads
 * them at creation. The tests tap controls through click, which idles the main looper after each
 * tap so that dialog fragments and posted work settle. Bottom-sheet choosers are found by fragment
 * tag, and pickStorage taps the first storage row. The resulting intents are read from the shadow
 * activity's started-activity queue, oldest first. tearDown resets the static connection flag that
 * the offline test clears.
 */
package id.go.elrovik.bsre.panter.ui.activities.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.karumi.dexter.DexterActivity;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.TestServer;
import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.ui.activities.fileexplorer.FileExplorerActivity;
import id.go.elrovik.bsre.panter.ui.activities.main.dialog.SignPickerBottomDialog;
import id.go.elrovik.bsre.panter.ui.activities.pdflist.PdfListActivity;
import id.go.elrovik.bsre.panter.util.broadcast.NetworkChangeReceiver;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The lists fetch the esign token when they open. */
    @Before
    public void setUp() throws Exception {
        // Starting the server here also sets esign.url before MainActivity is built.
        TestServer.get();
    }

    @After
    public void tearDown() {
        NetworkChangeReceiver.IS_CONNECTED = true;
    }

    private MainActivity start(String nik) {
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        preference.setSkipIntroPage(true);
        preference.setNikId(nik);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start and resume; the idle that follows runs the work those steps
        // posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static DialogFragment dialog(FragmentManager manager, String tag) {
        return (DialogFragment) manager.findFragmentByTag(tag);
    }

    /** Taps the first storage root of the chooser and returns the name and path its row shows. */
    private static String[] pickStorage(DialogFragment chooser) {
        RecyclerView list = chooser.requireView().findViewById(R.id.rvAllStorage);
        // The list inside a dialog is never laid out under Robolectric on its own; measuring and
        // laying it out at 1000 by 1000 pixels creates its rows, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        String[] shown = {((TextView) row.findViewById(R.id.txtStorageSource)).getText().toString(),
                ((TextView) row.findViewById(R.id.txtStoragePath)).getText().toString()};
        row.performClick();
        idle();
        return shown;
    }

    @Test
    public void homeShowsBannersAndAnswersBothBars() throws Exception {
        MainActivity main = start("3201234567890001");
        View root = main.getWindow().getDecorView();

        ViewPager pager = main.findViewById(R.id.viewPagerBanner);
        // The banner adapter has three pages, and the indicator's content description names the
        // current page out of that count.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Page 1 of 3", main.findViewById(R.id.indicator).getContentDescription());
        View page = pager.getChildAt(0);
        TextView title = page.findViewById(R.id.txtTitleImageSlider);
        assertTrue(title.getText().toString().startsWith("Kepala Agensi"));
        page.findViewById(R.id.imgViewSlider).performClick();
        // Tapping the image shows the page title as a toast, while tapping the title opens a
        // browser view intent.
        assertEquals(title.getText(), ShadowToast.getTextOfLatestToast());
        title.performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, news.getAction());
        assertEquals("https://elrovik.go.id/info-terkini/", news.getDataString());
        // Advancing the looper clock by 3000 ms moves the pager from page 0 to page 1 on its own,
        // and the indicator follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Page 2 of 3", main.findViewById(R.id.indicator).getContentDescription());

        // The two arrays run in parallel: each bottom item at index i must toast the text at the
        // same index.
        int[] items = {R.id.navigation_homepage, R.id.navigation_whatsapp, R.id.navigation_instagram, R.id.navigation_call};
        String[] toasts = {"Homepage!", "WhatsApp!", "Instagram!", "Call center!"};
        for (int i = 0; i < items.length; i++) {
            click(root, items[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }

        click(root, R.id.navigation_sign);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfListActivity.class.getName(), list.getComponent().getClassName());
        // The sign item opens the PDF list at the root of external storage, passed in the PATH
        // extra.
        assertEquals(Environment.getExternalStorageDirectory().getPath(), list.getStringExtra("PATH"));

        click(root, R.id.navigation_more);
        DialogFragment more = dialog(main.getSupportFragmentManager(), "moremenu");
        click(more.requireView(), R.id.menuSiViral);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        // Coming soon leaves the menu open, and only Hide removes its fragment.
        assertTrue(more.getDialog().isShowing());
        click(more.requireView(), R.id.menuHide);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("moremenu"));

        // Verify: the picker's select-file lists the storage roots and opens the chosen one.
        click(root, R.id.navigation_verif);
        DialogFragment picker = dialog(main.getSupportFragmentManager(), "verifypdf");
        click(picker.requireView(), R.id.btnVerifySelectFile);
        // The verify picker closes before the storage chooser tagged pdflist opens.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("verifypdf"));
        String[] storage = pickStorage(dialog(main.getSupportFragmentManager(), "pdflist"));
        Intent pdfList = shadowOf(main).getNextStartedActivity();
        // storage holds the row's name at index 0 and its path at index 1; the path becomes the
        // PATH extra, and the name becomes the list screen's title.
        assertEquals(storage[1], pdfList.getStringExtra("PATH"));
        assertEquals(storage[0], Robolectric.buildActivity(PdfListActivity.class, pdfList).setup().get().getTitle());

        // Sign picker: its file picker lists the same roots and opens the explorer there.
        new SignPickerBottomDialog().show(main.getSupportFragmentManager(), "sign");
        idle();
        // Each click goes back to the fragment manager because the sign dialog's view is read
        // fresh for every tap.
        click(dialog(main.getSupportFragmentManager(), "sign").requireView(), R.id.btnCloudStorage);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        click(dialog(main.getSupportFragmentManager(), "sign").requireView(), R.id.btnFilePicker);
        storage = pickStorage(dialog(main.getSupportFragmentManager(), "filepicker"));
        Intent explorer = shadowOf(main).getNextStartedActivity();
        assertEquals(FileExplorerActivity.class.getName(), explorer.getComponent().getClassName());
        assertEquals(storage[1], explorer.getStringExtra("PATH"));
    }

    @Test
    public void withoutConnectionSignAndVerifyShowTheErrorDialog() {
        MainActivity main = start("3201234567890001");
        // Clearing the active network and broadcasting the change makes the receiver set
        // IS_CONNECTED to false, which the assertion confirms before any tap.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(NetworkChangeReceiver.IS_CONNECTED);
        for (int id : new int[]{R.id.navigation_sign, R.id.navigation_verif}) {
            click(main.getWindow().getDecorView(), id);
            Dialog error = ShadowDialog.getLatestDialog();
            assertEquals("Please activate internet connection",
                    ((TextView) error.findViewById(android.R.id.message)).getText().toString());
            // Each error dialog is dismissed so that the next tap's dialog becomes the latest one.
            error.dismiss();
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        // Neither offline tap starts an activity or opens the verify picker.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("verifypdf"));
    }

    @Test
    public void withoutNikTheTaskIsClosed() {
        MainActivity main = start("");
        // With an empty NIK, MainActivity finishes itself during setup, and the intro-skipped flag
        // reads false again.
        assertTrue(main.isFinishing());
        assertFalse(new AppPreference(main).isIntroPageSkipped());
    }

    @Test
    public void afterARationaleTheStorageChooserStillAsksAndLists() throws Exception {
        MainActivity main = start("3201234567890001");
        // WRITE comes first because the rationale flag is set for that permission; the granted
        // result below gives one entry for each of the two permissions.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        click(main.getWindow().getDecorView(), R.id.navigation_verif);
        click(dialog(main.getSupportFragmentManager(), "verifypdf").requireView(), R.id.btnVerifySelectFile);
        // Selecting a file without storage permission starts Dexter's activity, and building it is
        // what shows the rationale toast.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Storage Permission Must be Granted", ShadowToast.getTextOfLatestToast());

        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Delivering the granted result to the Dexter activity completes the request, and the
        // chooser tagged pdflist then opens as it does when permission was held from the start.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        pickStorage(dialog(main.getSupportFragmentManager(), "pdflist"));
        assertEquals(PdfListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
