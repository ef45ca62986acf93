package id.go.elrovik.bsre.panter.provider;

import androidx.core.content.FileProvider;

/*
    This class only wraps the original FileProvider for generic use.
 */
public class GenericFileProvider extends FileProvider {

}
