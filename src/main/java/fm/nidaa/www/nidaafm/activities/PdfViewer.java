/*
 * Shows a bundled PDF. It reads a raw resource id from the "pdfResource" intent extra and streams
 * that resource into the PDFView.
 */
package fm.nidaa.www.nidaafm.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

import fm.nidaa.www.nidaafm.MyApplication;
import fm.nidaa.www.nidaafm.R;

public class PdfViewer extends AppCompatActivity {
    private PDFView pdfView;
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(MyApplication.getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra yields 0, and openRawResource(0) throws Resources.NotFoundException, so
        // each caller must supply a valid raw id.
        int pdfResource = getIntent().getIntExtra("pdfResource", 0);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        pdfView.fromStream(getResources().openRawResource(pdfResource)).load();
    }
}
