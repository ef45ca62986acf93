package id.go.elrovik.bsre.panter.ui.activities.pdfeditor.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseDialogFragment;
import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.ui.activities.fileexplorer.FileExplorerActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PdfActivity;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * Given a PDF path in its arguments, shows the file's name with three choices. Open reopens
 * PdfActivity on the file and finishes the host, share sends the file as a FileProvider content
 * URI, and the storage label opens FileExplorerActivity on the app's folder. The path is kept in
 * the fragment arguments, so a recreated dialog reads it back in onCreate.
 */
public class ShareOpenDialog extends BaseDialogFragment {
    @BindView(R.id.text_document_name)
    TextView txtDocument;
    @BindView(R.id.txt_panterMobile)
    TextView txtPanterMobileStorage;
    @BindView(R.id.btn_open)
    Button btnOpen;
    @BindView(R.id.btn_share)
    Button btnShare;


    private static final String PDF_PATH = "pdf_path";
    private static final String ARG_PARAM2 = "param2";


    private String pdfPath;

    public static ShareOpenDialog newInstance(String pdf_path) {
        ShareOpenDialog fragment = new ShareOpenDialog();
        Bundle args = new Bundle();
        args.putString(PDF_PATH, pdf_path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // pdfPath stays null when the dialog was created without arguments.
            pdfPath = getArguments().getString(PDF_PATH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_open, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnOpen.setOnClickListener(view1 -> openPDF());
        btnShare.setOnClickListener(view1 -> sharePDF());

        // getName keeps the last path segment, e.g. /a/b/doc.pdf shows as doc.pdf.
        txtDocument.setText(FilenameUtils.getName(pdfPath));

        // The folder is the external storage root plus the Constants.PANTER_FOLDER_NAME directory.
        txtPanterMobileStorage.setOnClickListener(view1 -> FileExplorerActivity.newIntent(getContext(), new File(Environment.getExternalStorageDirectory() + File.separator + Constants.PANTER_FOLDER_NAME).getPath()));


    }


    private void openPDF() {
        Intent openIntent = new Intent(getContext(), PdfActivity.class);
        openIntent.putExtra(PdfActivity.TAG_FILE_PATH, pdfPath);
        startActivity(openIntent);
        // Finishing the host makes the new PdfActivity replace the current one rather than stack
        // on it.
        getActivity().finish();

    }

    private void sharePDF() {
        Uri filePath = Uri.parse(this.pdfPath);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> files = new ArrayList<>();
        File file = new File(filePath.getPath());
        // The FileProvider authority must match the provider declared for the app, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(getContext(), "id.go.elrovik.bsre.panter", file);
        files.add(uri);
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        share.setType("application/pdf");
        startActivity(share);
    }

}
