/*
 * Turns a tap on a row of the More screen's menu into a screen launch. Rows 0 to 3 open the Aqida,
 * Adhkar, Islamic calendar and theme activities. Row 4 opens PdfViewer with the bundled
 * about_nidaa_ar PDF passed as the "pdfResource" extra. Position, not item id, decides the target,
 * so the adapter's row order must match these cases.
 */
package fm.nidaa.www.nidaafm.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.activities.AdhkarActivity;
import fm.nidaa.www.nidaafm.activities.AqidaActivity;
import fm.nidaa.www.nidaafm.activities.ColorThemeActivity;
import fm.nidaa.www.nidaafm.activities.IslamicCalendarActivity;
import fm.nidaa.www.nidaafm.activities.PdfViewer;

/**
 * Handles click events on the menu in the more fragment.
 */
class MoreMenuItemListener implements AdapterView.OnItemClickListener {

    final MoreFragment moreFragment;

    MoreMenuItemListener(MoreFragment fragment) {
        this.moreFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch(i) {
            case 0:
                Intent viewAqida = new Intent(moreFragment.getActivity(), AqidaActivity.class);
                moreFragment.startActivity(viewAqida);
                break;
            case 1:
                Intent openAdhkar = new Intent(moreFragment.getActivity(), AdhkarActivity.class);
                moreFragment.startActivity(openAdhkar);
                break;
            case 2:
                Intent viewCalendar = new Intent(moreFragment.getActivity(), IslamicCalendarActivity.class);
                moreFragment.startActivity(viewCalendar);
                break;
            case 3:
                Intent changeTheme = new Intent(moreFragment.getActivity(), ColorThemeActivity.class);
                moreFragment.startActivity(changeTheme);
                break;
            case 4:
                Intent viewAbout = new Intent(moreFragment.getActivity(), PdfViewer.class);
                // Uses the same "pdfResource" key as the Aqida menu, so the viewer is driven the
                // same way from both places.
                viewAbout.putExtra("pdfResource", R.raw.about_nidaa_ar);
                moreFragment.startActivity(viewAbout);
                break;
            // Positions beyond 4 are ignored.
            default:
                break;
        }
    }
}
