/*
 * Robolectric tests for browsing, sorting, filtering and searching the file lists: the PDF list,
 * the file explorer with its breadcrumb, the signing list and search results. The public static
 * helpers are shared with the other screen tests. pdf writes a one-page PDF with chosen metadata
 * and modification time. started builds whichever activity a newIntent call started from the
 * application. rows waits for the progress bar to hide and lays the list out so that its row views
 * exist; names and row build on it. dialog drains the main looper before looking up a dialog
 * fragment by tag.
 */
package id.go.elrovik.bsre.panter.ui.fragments.filelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.TestServer;
import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.ui.activities.fileexplorer.FileExplorerActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PdfActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdflist.PdfListActivity;
import id.go.elrovik.bsre.panter.ui.activities.search.SearchActivity;
import id.go.elrovik.bsre.panter.util.ListUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing, sorting, filtering and searching the file lists; its helpers serve the other list tests. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** A one-page PDF with the given author and keywords (null for none), last modified at the given time. */
    public static File pdf(File dir, String name, String author, String keywords, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        // A null author or keywords means the entry is left out, so the list shows no creator or
        // tags for that file.
        if (author != null) document.addAuthor(author);
        if (keywords != null) document.addKeywords(keywords);
        document.add(new Paragraph(name));
        document.close();
        // The timestamp is set after the document is closed, because writing the file would
        // otherwise replace it.
        file.setLastModified(modified);
        return file;
    }

    /** Builds the activity that the app's own newIntent just started from the application. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails fast if the last started activity is not the expected type, instead of building
        // the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The rows of the shown list once its load has finished, laid out. */
    public static List<View> rows(Activity activity) throws InterruptedException {
        // Loading is asynchronous; the list is only complete once the progress bar is GONE.
        TestServer.waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        RecyclerView list = activity.findViewById(R.id.filesRecyclerView);
        list.measure(0, 0);
        // The 5000-pixel height lets every row in these tests get a view; rows outside the
        // laid-out area would be missing from the result.
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    public static List<String> names(Activity activity) throws InterruptedException {
        List<String> names = new ArrayList<>();
        // PDF rows carry txtPDFItemName and folder rows carry txtFolderName, so the name is read
        // from whichever view the row has.
        for (View row : rows(activity)) names.add(text(row, row.findViewById(R.id.txtPDFItemName) != null ? R.id.txtPDFItemName : R.id.txtFolderName));
        return names;
    }

    public static View row(Activity activity, String name) throws InterruptedException {
        // An absent name gives index -1, and get(-1) throws IndexOutOfBoundsException.
        return rows(activity).get(names(activity).indexOf(name));
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AlertDialog dialog(Activity activity, String tag) {
        // Idling first lets the pending fragment transaction run, so that the tagged
        // DialogFragment and its dialog exist.
        idle();
        return (AlertDialog) ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Depth-first search of the view tree for the first SearchView, returning null if there is
     * none.
     */
    private static SearchView searchView(View view) {
        if (view instanceof SearchView) return (SearchView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The lists fetch the esign token when they open. */
    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    @Test
    public void pdfListOpensFoldersInPlaceAndPdfsInTheViewer() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "Browse");
        long time = 1600000000000L;
        File a = pdf(root, "a.pdf", "Ani", "alpha,beta", time);
        pdf(new File(root, "Docs/Deep"), "c.pdf", null, null, time);
        // Besides a.pdf the root holds a folder of nested PDFs, an empty folder and a text file.
        // The list must show the two folders first, then a.pdf, and must hide notes.txt.
        new File(root, "Empty").mkdirs();
        new File(root, "notes.txt").createNewFile();

        PdfListActivity.newIntent(RuntimeEnvironment.getApplication(), root.getPath(), null);
        PdfListActivity list = started(PdfListActivity.class);
        assertEquals("PDF List", list.getTitle());
        assertEquals(Arrays.asList("Docs", "Empty", "a.pdf"), names(list));
        View pdfRow = row(list, "a.pdf");
        assertEquals("Ani", text(pdfRow, R.id.txtPDFItemCreatedBy));
        assertEquals("alpha,beta", text(pdfRow, R.id.txtPDFItemTags));
        // The date uses the default locale and time zone, the same ones the test formats with.
        assertEquals("Last Modified : " + new SimpleDateFormat("dd MMM yyyy HH:mm").format(new Date(time)),
                text(pdfRow, R.id.txtPDFItemDateModified));

        // Opening the empty folder shows the empty-folder layout; rows is called only to wait for
        // that load to finish.
        row(list, "Empty").performClick();
        rows(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyFolderLayout).getVisibility());
        list.onBackPressed();
        row(list, "Docs").performClick();
        // Docs holds only the folder Deep, because c.pdf sits one level further down.
        assertEquals(Arrays.asList("Deep"), names(list));
        list.onBackPressed();
        assertEquals(Arrays.asList("Docs", "Empty", "a.pdf"), names(list));
        row(list, "a.pdf").performClick();
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), viewer.getComponent().getClassName());
        // Tapping a PDF starts the viewer with the file's absolute path, not the list's root path.
        assertEquals(a.getAbsolutePath(), viewer.getStringExtra(PdfActivity.TAG_FILE_PATH));
    }

    @Test
    public void explorerBreadcrumbReturnsToTheTappedFolder() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "Explore");
        pdf(new File(root, "Docs/Deep"), "c.pdf", null, null, 1600000000000L);

        FileExplorerActivity.newIntent(RuntimeEnvironment.getApplication(), root.getPath());
        FileExplorerActivity explorer = started(FileExplorerActivity.class);
        row(explorer, "Docs").performClick();
        row(explorer, "Deep").performClick();
        assertEquals(Arrays.asList("c.pdf"), names(explorer));
        RecyclerView crumbs = explorer.findViewById(R.id.breadcrumb);
        crumbs.measure(0, 0);
        crumbs.layout(0, 0, 5000, 100);
        // After two taps the breadcrumb holds three entries: the root as its full path, then Docs,
        // then Deep.
        assertEquals(3, crumbs.getChildCount());
        assertEquals(root.getPath(), text(crumbs.getChildAt(0), R.id.txtNamePath));
        assertEquals("Deep", text(crumbs.getChildAt(2), R.id.txtNamePath));

        // Tapping the middle crumb returns to Docs and drops later crumbs, leaving 2. Back then
        // reaches the root with 1 crumb, and one more back finishes the explorer.
        crumbs.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Deep"), names(explorer));
        assertEquals(2, crumbs.getAdapter().getItemCount());
        explorer.onBackPressed();
        assertEquals(Arrays.asList("Docs"), names(explorer));
        assertEquals(1, crumbs.getAdapter().getItemCount());
        explorer.onBackPressed();
        assertTrue(explorer.isFinishing());
    }

    @Test
    public void explorerBreadcrumbIsRebuiltWhenTheScreenIsRecreated() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "Recreate");
        pdf(new File(root, "Docs/Deep"), "c.pdf", null, null, 1600000000000L);

        FileExplorerActivity.newIntent(RuntimeEnvironment.getApplication(), root.getPath());
        ActivityController<FileExplorerActivity> controller = Robolectric.buildActivity(FileExplorerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        row(controller.get(), "Docs").performClick();
        row(controller.get(), "Deep").performClick();
        // After recreation the screen must still show Deep's contents and rebuild all three
        // crumbs. Back must still step up one level.
        FileExplorerActivity explorer = controller.recreate().get();
        assertEquals(Arrays.asList("c.pdf"), names(explorer));
        RecyclerView crumbs = explorer.findViewById(R.id.breadcrumb);
        assertEquals(3, crumbs.getAdapter().getItemCount());
        explorer.onBackPressed();
        assertEquals(Arrays.asList("Deep"), names(explorer));
        assertEquals(2, crumbs.getAdapter().getItemCount());
    }

    @Test
    public void signingListShowsThePdfsBelowItsFolder() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "Signing");
        pdf(root, "a.pdf", null, null, 1600000000000L);
        pdf(new File(root, "Docs"), "b.pdf", null, null, 1600000000000L);

        PdfListActivity.newIntent(RuntimeEnvironment.getApplication(), root.getPath(), null);
        PdfListActivity list = started(PdfListActivity.class);
        // The signing instance lists PDFs from the folder and its subfolders without folder rows,
        // so b.pdf from Docs appears next to a.pdf.
        list.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, FileListFragment.signingInstance(root.getPath())).commitNow();
        assertEquals(Arrays.asList("a.pdf", "b.pdf"), names(list));
    }

    @Test
    public void sortIsAppliedAndKeptAndTagFilterNarrows() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "Sort");
        pdf(root, "b.pdf", null, "Work", 1600000000000L);
        pdf(root, "a.pdf", null, "home,work", 1400000000000L);
        pdf(root, "c.pdf", null, null, 1500000000000L);

        PdfListActivity.newIntent(RuntimeEnvironment.getApplication(), root.getPath(), null);
        PdfListActivity list = started(PdfListActivity.class);
        // The default is name ascending. With date descending, the times 1600…, 1500… and 1400…
        // put b, c, a in that order.
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "c.pdf"), names(list));
        shadowOf(list).clickMenuItem(R.id.action_sort_by);
        AlertDialog sort = dialog(list, "SORT_DIALOG");
        ((RadioButton) sort.findViewById(R.id.rbDateModified)).setChecked(true);
        ((RadioButton) sort.findViewById(R.id.rbDescending)).setChecked(true);
        sort.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("b.pdf", "c.pdf", "a.pdf"), names(list));

        // A newly started list keeps date descending, so the choice is stored rather than held by
        // the first screen.
        PdfListActivity.newIntent(list, root.getPath(), null);
        PdfListActivity next = started(PdfListActivity.class);
        assertEquals(Arrays.asList("b.pdf", "c.pdf", "a.pdf"), names(next));

        shadowOf(next).clickMenuItem(R.id.action_tag_filter);
        AlertDialog filter = dialog(next, "FILTER_DIALOG");
        ((TextView) filter.findViewById(R.id.txtTagFiler)).setText(" WORK ");
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("b.pdf", "a.pdf"), names(next));
    }

    @Test
    public void aSavedDateSortKeepsFoldersAtOneEnd() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "Dated");
        pdf(root, "memo.pdf", null, null, 1720000000000L);
        pdf(root, "zebra_report.pdf", null, null, 1705000000000L);
        pdf(root, "notes.pdf", null, null, 1650000000000L);
        pdf(root, "Alpha_budget.pdf", null, null, 1590000000000L);
        new File(root, "Receipts").mkdirs();
        // The sort is saved before the list opens. The folder Receipts stays at the top while the
        // PDFs follow by descending time; the names are not alphabetical in that order, so only
        // the date can produce it.
        new AppPreference(RuntimeEnvironment.getApplication()).setOrderAndSortList(ListUtils.SortBy.LAST_MODIFIED, ListUtils.OrderBy.DESC);

        PdfListActivity.newIntent(RuntimeEnvironment.getApplication(), root.getPath(), null);
        assertEquals(Arrays.asList("Receipts", "memo.pdf", "zebra_report.pdf", "notes.pdf", "Alpha_budget.pdf"),
                names(started(PdfListActivity.class)));
    }

    @Test
    public void searchListsMatchingPdfsAtAnyDepth() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "Find");
        // The match ignores case and reaches nested folders. other.pdf does not match, and
        // report-outside.pdf lies outside root, so both are left out.
        File top = pdf(root, "Report-2020.pdf", null, null, 1600000000000L);
        pdf(new File(root, "Docs/Deep"), "monthly report.pdf", null, null, 1600000000000L);
        pdf(root, "other.pdf", null, null, 1600000000000L);
        pdf(root.getParentFile(), "report-outside.pdf", null, null, 1600000000000L);

        PdfListActivity.newIntent(RuntimeEnvironment.getApplication(), root.getPath(), null);
        PdfListActivity list = started(PdfListActivity.class);
        rows(list);
        // Submitting the query (the second argument, true) starts SearchActivity instead of
        // filtering in place.
        searchView(list.getWindow().getDecorView()).setQuery("report", true);
        SearchActivity search = started(SearchActivity.class);
        assertEquals("Search Result : report", search.getTitle());
        assertEquals(Arrays.asList("Report-2020.pdf", "monthly report.pdf"), names(search));
        row(search, "Report-2020.pdf").performClick();
        assertEquals(top.getAbsolutePath(), shadowOf(search).getNextStartedActivity().getStringExtra(PdfActivity.TAG_FILE_PATH));
    }
}
