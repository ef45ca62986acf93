/*
 * Robolectric tests of the PDF lists' selection mode, where a long press starts a selection, taps
 * toggle rows and the bottom file bar acts on the selected PDFs. setUp fills an external-storage
 * folder "Selection" with a.pdf, b.pdf, c.pdf and a subfolder, stores the demo NIK, grants storage
 * permissions and opens PdfListActivity on that folder. Private helpers press rows, pick from the
 * bar's "more" menu, drive the storage and folder choosers and fill the sign dialog. Each test
 * then checks the files on disk, the intents started, the toasts and the dialog fragments left
 * open.
 */
package id.go.elrovik.bsre.panter.ui.fragments.filelist;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import esignstub.EsignServer;

import id.go.elrovik.bsre.digitalsignature.pdfsignature.PdfSign;
import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.TestServer;
import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.VerifyDocument;
import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.ui.activities.fileexplorer.FileExplorerActivity;
import id.go.elrovik.bsre.panter.ui.activities.infosignature.InfoSignatureActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PdfActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.SignTest;
import id.go.elrovik.bsre.panter.ui.activities.pdflist.PdfListActivity;
import id.go.elrovik.bsre.panter.ui.activities.search.SearchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.idle;
import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.names;
import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.pdf;
import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.row;
import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

    private File root;
    /**
     * Signed copies are looked up here as <name>_signed.pdf, not next to the source PDF.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), Constants.PANTER_FOLDER_NAME);
    private PdfListActivity list;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // The signer checks expect "CN=User " + DEMO_NIK, so the NIK stored here must be the one
        // the server signs for.
        new AppPreference(RuntimeEnvironment.getApplication()).setNikId(EsignServer.DEMO_NIK);
        root = new File(Environment.getExternalStorageDirectory(), "Selection");
        // Three PDFs with one fixed timestamp; the tests find rows only by these names.
        for (String name : new String[]{"a.pdf", "b.pdf", "c.pdf"}) pdf(root, name, null, null, 1600000000000L);
        new File(root, "Folder").mkdirs();
        // Granted before the activity starts, so any permission check it makes on launch passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PdfListActivity.newIntent(RuntimeEnvironment.getApplication(), root.getPath(), null);
        list = started(PdfListActivity.class);
    }

    private void longPress(String name) throws InterruptedException {
        row(list, name).performLongClick();
        idle();
    }

    private void tap(String name) throws InterruptedException {
        row(list, name).performClick();
        idle();
    }

    /**
     * In selection mode the action bar title holds the selection count as text, for example "2"
     * after two PDFs are picked.
     */
    private String title() {
        return ((TextView) list.findViewById(androidx.appcompat.R.id.action_bar_title)).getText().toString();
    }

    /**
     * The tests expect VISIBLE while at least one PDF is selected and GONE otherwise.
     */
    private int bar() {
        return list.findViewById(R.id.btmNavActionFiles).getVisibility();
    }

    /** Opens the file bar's "more" menu and picks the entry of that title; returns the titles shown. */
    private List<String> more(String title) {
        list.findViewById(R.id.navMoreActionFiles).performClick();
        idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        List<String> titles = new ArrayList<>();
        // The titles are collected before the click so the caller can check which entries were
        // offered, as the Share test does.
        for (int i = 0; i < items.getAdapter().getCount(); i++) titles.add(items.getAdapter().getItem(i).toString());
        shadowOf(menu).clickOnItem(titles.indexOf(title));
        idle();
        return titles;
    }

    /** Copies or moves through the storage chooser and the folder chooser into a new folder "Dest". */
    private File pickFolder(String action) throws InterruptedException {
        more(action);
        DialogFragment chooser = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("filepicker");
        RecyclerView storages = chooser.requireView().findViewById(R.id.rvAllStorage);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) below would be null.
        storages.measure(0, 0);
        storages.layout(0, 0, 1000, 1000);
        // Dest goes under the first storage's shown path, the same storage the click below
        // chooses.
        File dest = new File(((TextView) storages.getChildAt(0).findViewById(R.id.txtStoragePath)).getText().toString(), "Dest");
        // Created before the folder chooser is built so that it shows up in the chooser's list.
        dest.mkdirs();
        storages.getChildAt(0).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        // Robolectric only records the started intent, so the chooser is built from it by hand and
        // driven here.
        DirectoryChooserActivity folders = Robolectric.buildActivity(DirectoryChooserActivity.class, request.intent).setup().get();
        ListView folderList = folders.getWindow().getDecorView().findViewWithTag("list");
        int i = 0;
        while (!"Dest".equals(folderList.getAdapter().getItem(i))) i++;
        shadowOf(folderList).performItemClick(i);
        folders.getWindow().getDecorView().findViewWithTag("choose").performClick();
        // Hands the chooser's result back to the list as the system would through
        // onActivityResult, which starts the copy or move.
        shadowOf(list).receiveResult(request.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        return dest;
    }

    /** Selects the PDFs of those names in the host's list, taps Sign and enters the passphrase. */
    private static void sign(FragmentActivity host, String passphrase, String... names) throws InterruptedException {
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        // Waits until an access token is stored, since signing needs a logged-in session.
        TestServer.waitUntil(() -> !preference.getAccessToken().isEmpty());
        for (String name : names) row(host, name).performLongClick();
        host.findViewById(R.id.navSignFiles).performClick();
        idle();
        View dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("sign")).requireView();
        ((TextView) dialog.findViewById(R.id.edit_text_passphrase)).setText(passphrase);
        // No idle here; callers wait for the outcome with TestServer.waitUntil.
        dialog.findViewById(R.id.btn_sign).performClick();
    }

    private static long shareDialogs(FragmentActivity host) {
        // Counts fragments tagged "share"; the tests expect one per signed file.
        return host.getSupportFragmentManager().getFragments().stream().filter(f -> "share".equals(f.getTag())).count();
    }

    @Test
    public void signingTheSelectionSavesASignedCopyOfEachAndOffersToShareIt() throws Exception {
        sign(list, EsignServer.DEMO_PASSPHRASE, "a.pdf", "b.pdf");
        // Two selected files give two share dialogs once both are signed.
        TestServer.waitUntil(() -> shareDialogs(list) == 2);
        assertTrue(SignTest.signer(new File(folder, "a_signed.pdf")).contains("CN=User " + EsignServer.DEMO_NIK));
        assertTrue(SignTest.signer(new File(folder, "b_signed.pdf")).contains("CN=User " + EsignServer.DEMO_NIK));
        // The passphrase must not be echoed in a toast.
        assertFalse(ShadowToast.showedToast(EsignServer.DEMO_PASSPHRASE));
    }

    @Test
    public void verifyingTheSelectionShowsItsSignatureInformation() throws Exception {
        // Signs a.pdf directly into Folder/signed.pdf, so the file to verify holds exactly one
        // signature, as the count check below expects.
        new PdfSign(EsignServer.DEMO_NIK, EsignServer.DEMO_PASSPHRASE, new File(root, "a.pdf").getPath(), new File(root, "Folder/signed.pdf"))
                .signHashInvisible("Approved", "Jakarta", null);
        // Opens Folder before the token wait; verification is only started after the token is
        // stored.
        row(list, "Folder").performClick();
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        TestServer.waitUntil(() -> !preference.getAccessToken().isEmpty());
        longPress("signed.pdf");
        list.findViewById(R.id.navVerifFiles).performClick();
        Intent info = SignTest.next(list);
        assertEquals(InfoSignatureActivity.class.getName(), info.getComponent().getClassName());
        VerifyDocument verified = info.getParcelableExtra(PdfActivity.SIGNATURE_INFO);
        assertEquals("signed.pdf", verified.getDocumentName());
        assertEquals(1, (int) verified.getSignatureNumber());
        // A summary free of "NOT" is taken as a valid signature.
        assertFalse(verified.getSummary().contains("NOT"));
    }

    @Test
    public void explorerAndSearchListsSignTheirSelectionToo() throws Exception {
        FileExplorerActivity.newIntent(RuntimeEnvironment.getApplication(), root.getPath());
        FileExplorerActivity explorer = started(FileExplorerActivity.class);
        // With a wrong passphrase the test expects a "Wrong passphrase" toast, no share dialog and
        // no b_signed.pdf.
        sign(explorer, "wrong", "b.pdf");
        TestServer.waitUntil(() -> "Wrong passphrase".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shareDialogs(explorer));
        assertFalse(new File(folder, "b_signed.pdf").exists());

        // The query "c" is expected to list c.pdf, which is then signed from the search results.
        SearchActivity.newIntent(RuntimeEnvironment.getApplication(), root.getPath(), "c");
        SearchActivity search = started(SearchActivity.class);
        sign(search, EsignServer.DEMO_PASSPHRASE, "c.pdf");
        TestServer.waitUntil(() -> shareDialogs(search) == 1);
        assertTrue(SignTest.signer(new File(folder, "c_signed.pdf")).contains("CN=User " + EsignServer.DEMO_NIK));
    }

    @Test
    public void longPressSelectsPdfsTapsToggleSelectAllAndDeleteAfterConfirmation() throws Exception {
        // A folder cannot be selected: a long press on it only shows a toast, and the bar stays
        // hidden.
        longPress("Folder");
        assertEquals("Only File Can be selected", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bar());

        longPress("a.pdf");
        assertEquals(View.VISIBLE, bar());
        assertEquals("1", title());
        int selected = list.getResources().getColor(R.color.listItemSelectedState, null);
        // A selected row's background is the listItemSelectedState colour.
        assertEquals(selected, ((ColorDrawable) row(list, "a.pdf").getBackground()).getColor());
        tap("b.pdf");
        assertEquals("2", title());
        // Tapping a selected row deselects it, so the count drops from 2 to 1.
        tap("a.pdf");
        assertEquals("1", title());
        // A folder tap during selection also gives the toast and leaves the count at 1.
        tap("Folder");
        assertEquals("Only File Can be selected", ShadowToast.getTextOfLatestToast());
        // Deselecting the last selected PDF ends selection mode and hides the bar.
        tap("b.pdf");
        assertEquals(View.GONE, bar());
        // Outside selection mode a tap opens the PDF, passing its absolute path as TAG_FILE_PATH.
        tap("a.pdf");
        assertEquals(new File(root, "a.pdf").getAbsolutePath(),
                shadowOf(list).getNextStartedActivity().getStringExtra(PdfActivity.TAG_FILE_PATH));

        longPress("c.pdf");
        // Select all takes only the three PDFs, so the count is "3", not 4.
        list.findViewById(R.id.actionSelectAll).performClick();
        assertEquals("3", title());
        list.findViewById(R.id.navDeleteFiles).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Selected item ?", shadowOf(confirm).getMessage().toString());
        // Cancelling the confirmation leaves every file in place.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(root, "a.pdf").exists());
        list.findViewById(R.id.navDeleteFiles).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, only Folder is left in both the list and the directory, and selection
        // mode has ended.
        assertEquals(Arrays.asList("Folder"), names(list));
        assertEquals(Arrays.asList("Folder"), Arrays.asList(root.list()));
        assertEquals(View.GONE, bar());
    }

    @Test
    public void renameShareCopyAndMoveActOnTheSelection() throws Exception {
        longPress("a.pdf");
        more("Rename");
        AlertDialog rename = BrowseTest.dialog(list, "RENAME_DIALOG");
        TextView name = rename.findViewById(R.id.txtNewName);
        // The rename field is prefilled with the name without ".pdf", and entering "renamed"
        // yields renamed.pdf.
        assertEquals("a", name.getText().toString());
        name.setText("renamed");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The expected order puts Folder first, then the PDFs by name.
        assertEquals(Arrays.asList("Folder", "b.pdf", "c.pdf", "renamed.pdf"), names(list));

        longPress("renamed.pdf");
        tap("b.pdf");
        List<String> titles = more("Share");
        // With two PDFs selected the menu offers only Share, Copy and Move; Rename was offered
        // when one was selected.
        assertEquals(Arrays.asList("Share", "Copy", "Move"), titles);
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("application/pdf", share.getType());
        List<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // Files are shared as content URIs under the app's authority, not as file paths.
        assertEquals("content", uris.get(0).getScheme());
        assertEquals("id.go.elrovik.bsre.panter", uris.get(0).getAuthority());
        assertEquals("renamed.pdf", uris.get(0).getLastPathSegment());

        File dest = pickFolder("Copy");
        assertTrue(new File(dest, "renamed.pdf").exists() && new File(dest, "b.pdf").exists());
        // A copy leaves both originals in root.
        assertTrue(new File(root, "renamed.pdf").exists() && new File(root, "b.pdf").exists());

        longPress("c.pdf");
        pickFolder("Move");
        assertTrue(new File(dest, "c.pdf").exists());
        assertFalse(new File(root, "c.pdf").exists());
        // The move takes c.pdf out of root and out of the list.
        assertEquals(Arrays.asList("Folder", "b.pdf", "renamed.pdf"), names(list));
    }
}
