/*
 * Pairs the tagging screen's view, which is told whether tags were written, with the presenter
 * that writes a list of tags into a list of files.
 */
package id.go.elrovik.bsre.panter.ui.activities.tag;

import id.go.elrovik.bsre.panter.base.BaseView;

import java.io.File;
import java.util.List;

public interface TaggingActContract {
    interface View extends BaseView{
        void onSetTagsSuccess(Boolean success);
    }

    interface Presenter {
        void setTagToPDF(List<File> files, List<String> tags);
    }
}
