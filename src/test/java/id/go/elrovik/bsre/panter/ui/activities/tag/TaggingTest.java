/*
 * Robolectric tests for the tagging screen, reached by selecting files in the PDF list and tapping
 * the file bar's tag item. setUp makes a.pdf with the keyword Alpha and b.pdf with none, then
 * opens a list of their folder. The list is kept as a controller so that tests can pause and
 * resume it to reload the rows. Tags are shown trimmed and lowercased. Saving writes them
 * comma-joined into each PDF's info Keywords and XMP metadata, and records them as recent tags in
 * TagPreference. The keywords helper reads back both places as "keywords|containedInXmp".
 */
package id.go.elrovik.bsre.panter.ui.activities.tag;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.TestServer;
import id.go.elrovik.bsre.panter.entity.FileItem;
import id.go.elrovik.bsre.panter.entity.PdfFileItem;
import id.go.elrovik.bsre.panter.model.file.FileModelImpl;
import id.go.elrovik.bsre.panter.preference.TagPreference;
import id.go.elrovik.bsre.panter.ui.activities.pdflist.PdfListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.dialog;
import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.idle;
import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.pdf;
import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.row;
import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.started;
import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaggingTest {

    private File a, b;
    /**
     * Held as a controller rather than an activity so that pause().resume() can refresh the rows
     * after tags are written.
     */
    private ActivityController<PdfListActivity> list;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        File root = new File(Environment.getExternalStorageDirectory(), "Tagging");
        a = pdf(root, "a.pdf", null, "Alpha", 1600000000000L);
        b = pdf(root, "b.pdf", null, null, 1600000000000L);
        PdfListActivity.newIntent(RuntimeEnvironment.getApplication(), root.getPath(), null);
        list = Robolectric.buildActivity(PdfListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** Selects the named PDFs in the list and taps the file bar's tag item. */
    private TaggingActivity tag(String... names) throws InterruptedException {
        // The long click starts selection with the first name. Plain clicks then add each further
        // name, so the order of names does not matter past the first.
        row(list.get(), names[0]).performLongClick();
        for (int i = 1; i < names.length; i++) row(list.get(), names[i]).performClick();
        list.get().findViewById(R.id.navTagFiles).performClick();
        return started(TaggingActivity.class);
    }

    /**
     * Measures and lays out the grid so that the RecyclerView creates its row views; otherwise
     * getChildCount is zero. The 1000 by 1000 area must fit every tag the tests add.
     */
    private static List<String> tags(RecyclerView grid) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) tags.add(text(grid.getChildAt(i), R.id.txtContentTag));
        return tags;
    }

    private static View tagRow(RecyclerView grid, String tag) {
        // A tag that is not shown gives index -1, and getChildAt(-1) returns null, so the caller's
        // click fails.
        return grid.getChildAt(tags(grid).indexOf(tag));
    }

    /**
     * The fab opens the ADD_TAG_DIALOG fragment. The test types the tag, confirms it, then idles
     * so that the list update is applied.
     */
    private static void add(TaggingActivity tagging, String tag) {
        tagging.findViewById(R.id.fab).performClick();
        AlertDialog dialog = dialog(tagging, "ADD_TAG_DIALOG");
        ((TextView) dialog.findViewById(R.id.txtAddTag)).setText(tag);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String keywords(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        // Gives, for example, "alpha,beta,old|true": the info Keywords, then whether the XMP
        // metadata contains that same string.
        String keywords = reader.getInfo().get("Keywords") + "|" + new String(reader.getMetadata(), "UTF-8").contains(reader.getInfo().get("Keywords"));
        reader.close();
        return keywords;
    }

    @Test
    public void singleFileTagsAreLoadedEditedAndSavedIntoThePdf() throws Exception {
        // Seeds the recent tags so that the recent grid has entries to tap and delete.
        new TagPreference(RuntimeEnvironment.getApplication()).savePrevTags(new ArrayList<>(Arrays.asList("old", "gone")));
        TaggingActivity tagging = tag("a.pdf");
        RecyclerView added = tagging.findViewById(R.id.rvTagsAdded);
        RecyclerView recent = tagging.findViewById(R.id.rvRecentTags);
        // a.pdf's stored keyword "Alpha" is loaded as "alpha".
        assertEquals(Arrays.asList("alpha"), tags(added));
        assertEquals(new HashSet<>(Arrays.asList("old", "gone")), new HashSet<>(tags(recent)));

        // " Beta " is trimmed and lowercased to "beta". "ALPHA" then matches the existing "alpha"
        // and is refused with a toast.
        add(tagging, " Beta ");
        assertEquals(Arrays.asList("alpha", "beta"), tags(added));
        add(tagging, "ALPHA");
        assertEquals("Tag already exists", ShadowToast.getTextOfLatestToast());
        // Tapping a recent tag adds it to the file's tags, and a second tap on the same tag is
        // refused as a duplicate.
        tagRow(recent, "old").performClick();
        tagRow(recent, "old").performClick();
        assertEquals("Tag already exists", ShadowToast.getTextOfLatestToast());
        // The delete icon removes "gone" from the recent tags only; the tags being added keep
        // "old".
        tagRow(recent, "gone").findViewById(R.id.imgDeleteTag).performClick();
        assertEquals(Arrays.asList("old"), tags(recent));
        assertEquals(Arrays.asList("alpha", "beta", "old"), tags(added));

        shadowOf(tagging).clickMenuItem(R.id.actionAddTag);
        TestServer.waitUntil(tagging::isFinishing);
        assertEquals("Tags Has Been Added", ShadowToast.getTextOfLatestToast());
        // The keywords are written in the order added. The recent tags become exactly the saved
        // ones, so "gone" is no longer listed.
        assertEquals("alpha,beta,old|true", keywords(a));
        assertEquals(new HashSet<>(Arrays.asList("old", "alpha", "beta")),
                new HashSet<>(new TagPreference(tagging).getPrevTags()));
        list.pause().resume();
        assertEquals("alpha,beta,old", text(row(list.get(), "a.pdf"), R.id.txtPDFItemTags));
    }

    @Test
    public void severalFilesStartWithoutTagsAndAFailedWriteKeepsTheScreen() throws Exception {
        // With two files selected the screen starts empty, even though a.pdf has Alpha. Saving
        // then overwrites each file's keywords with "shared", and Alpha is gone.
        TaggingActivity tagging = tag("a.pdf", "b.pdf");
        assertTrue(tags(tagging.findViewById(R.id.rvTagsAdded)).isEmpty());
        add(tagging, "shared");
        shadowOf(tagging).clickMenuItem(R.id.actionAddTag);
        TestServer.waitUntil(tagging::isFinishing);
        assertEquals("shared|true", keywords(a));
        assertEquals("shared|true", keywords(b));

        list.pause().resume();
        tagging = tag("a.pdf", "b.pdf");
        add(tagging, "lost");
        // Deleting b.pdf before saving makes the write fail. The screen must stay open and show
        // the failure toast.
        b.delete();
        shadowOf(tagging).clickMenuItem(R.id.actionAddTag);
        TestServer.waitUntil(() -> "Tagging Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tagging.isFinishing());
    }

    @Test
    public void theSingleFileStarterOpensWithThatFilesTags() throws Exception {
        // Loads the folder through the file model, blocking until done, and starts the tagging
        // screen directly for the PdfFileItem of a.pdf.
        for (FileItem item : new FileModelImpl(RuntimeEnvironment.getApplication()).loadFileAsync(a.getParent()).blockingGet()) {
            if (item.getFileName().equals("a.pdf")) TaggingActivity.newIntent(RuntimeEnvironment.getApplication(), (PdfFileItem) item);
        }
        assertEquals(Arrays.asList("alpha"), tags(started(TaggingActivity.class).findViewById(R.id.rvTagsAdded)));
    }
}
