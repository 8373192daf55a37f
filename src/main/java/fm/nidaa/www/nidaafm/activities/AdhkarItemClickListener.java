/*
 * Turns a tapped row position into a raw PDF resource id and starts PdfViewer with it. Position 0
 * opens awrad_sabah_ar, position 1 opens awrad_masaa_ar, and any other position does nothing.
 */
package fm.nidaa.www.nidaafm.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fm.nidaa.www.nidaafm.R;

class AdhkarItemClickListener implements AdapterView.OnItemClickListener {
    final AdhkarActivity activity;

    AdhkarItemClickListener(AdhkarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: {
                Intent intent = new Intent(this.activity,PdfViewer.class);
                // The "pdfResource" key must match the one PdfViewer reads with getIntExtra, or
                // the viewer falls back to 0.
                intent.putExtra("pdfResource",R.raw.awrad_sabah_ar);
                this.activity.startActivity(intent);
            }
            break;
            case 1: {
                Intent intent = new Intent(this.activity,PdfViewer.class);
                intent.putExtra("pdfResource",R.raw.awrad_masaa_ar);
                this.activity.startActivity(intent);
            }
            break;
        }
    }
}
