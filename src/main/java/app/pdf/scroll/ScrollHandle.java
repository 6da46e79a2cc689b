/*
 * Contract for a scroll handle attached to a PDFView: setup and teardown, position and page
 * updates, and visibility.
 */
package app.pdf.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void refresh();

    void setScroll(float position);

    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();
}
