// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served by the registries here):
// told when a document has loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
