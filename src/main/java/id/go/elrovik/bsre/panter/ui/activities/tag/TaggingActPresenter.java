/*
 * Writes tags into PDF files off the UI thread and reports the outcome to the tagging view. The
 * model is built once from the view's context, and each request's subscription is handed to the
 * base class's subscribe.
 */
package id.go.elrovik.bsre.panter.ui.activities.tag;

import id.go.elrovik.bsre.panter.base.BasePresenterImpl;
import id.go.elrovik.bsre.panter.model.pdf.PDFModel;
import id.go.elrovik.bsre.panter.model.pdf.PDFModelImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class TaggingActPresenter
        extends BasePresenterImpl
        implements TaggingActContract.Presenter{

    PDFModel pdfModel;
    TaggingActContract.View view;

    public TaggingActPresenter(TaggingActContract.View view) {
        this.view = view;
        this.pdfModel = new PDFModelImpl(view.getContextUsed());
    }

    @Override
    public void setTagToPDF(List<File> files, List<String> tags) {

        // Model work runs on the IO scheduler and results arrive on the main thread, so the view
        // callbacks can touch the UI; a failure reaches the view as its message, not as a false
        // flag.
        subscribe(this.pdfModel.setTagsFromFiles(files, tags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> view.onSetTagsSuccess(success)
                        ,error -> view.showErrorMessage(error.getMessage())
                )
        );
    }
}
