// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served by the registries here):
// told when one page cannot be rendered.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
