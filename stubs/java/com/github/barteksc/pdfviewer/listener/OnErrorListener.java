// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served by the registries here):
// told when a document cannot be loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
