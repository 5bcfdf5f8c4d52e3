// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served by the registries here):
// which side of the view a page is scaled to fit.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    /**
     * The library's FitPolicy also has HEIGHT and BOTH; only WIDTH exists here.
     */
    WIDTH
}
