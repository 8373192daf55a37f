/*
 * Maps a tapped row of the Aqida menu to a bundled PDF and opens it in PdfViewer. The raw resource
 * id is passed under the "pdfResource" extra, and the row position alone picks which of the five
 * language files is shown.
 */
package fm.nidaa.www.nidaafm.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fm.nidaa.www.nidaafm.R;

/**
 * Handles click events on our list menu in the Aqida activity.
 */
class AqidaItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Supplies the context for the launch intent and starts the viewer; set once in the
     * constructor.
     */
    final AqidaActivity activity;

    AqidaItemClickListener(AqidaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The switch is on the row position i, so the adapter's row order must match these cases:
        // inserting a row would shift every later language by one.
        switch(i) {
            case 0:
                Intent viewArabic = new Intent(activity, PdfViewer.class);
                viewArabic.putExtra("pdfResource", R.raw.aqida_ar);
                activity.startActivity(viewArabic);
                break;
            case 1:
                Intent viewEnglish = new Intent(activity, PdfViewer.class);
                viewEnglish.putExtra("pdfResource", R.raw.aqida_en);
                activity.startActivity(viewEnglish);
                break;
            case 2:
                Intent viewFrench = new Intent(activity, PdfViewer.class);
                viewFrench.putExtra("pdfResource", R.raw.aqida_fr);
                activity.startActivity(viewFrench);
                break;
            case 3:
                Intent viewGerman = new Intent(activity, PdfViewer.class);
                viewGerman.putExtra("pdfResource", R.raw.aqida_de);
                activity.startActivity(viewGerman);
                break;
            case 4:
                Intent viewKurdish = new Intent(activity, PdfViewer.class);
                viewKurdish.putExtra("pdfResource", R.raw.aqida_ku);
                activity.startActivity(viewKurdish);
                break;
            // Positions beyond 4 are ignored, so any extra rows do nothing when tapped.
            default:
                break;
        }
    }
}
