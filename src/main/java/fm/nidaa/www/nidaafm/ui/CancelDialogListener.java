package fm.nidaa.www.nidaafm.ui;

import android.content.DialogInterface;

/**
 * OK-button handler for the prayer notice dialog; it closes the dialog by cancelling it.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    // The scope of the enclosing class
    final PrayersFragment prayers;

    // Constructor that keeps a pointer to the parent class
    CancelDialogListener(PrayersFragment prayersFragment) {
        prayers = prayersFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // User clicked OK button
        dialog.cancel();
    }
}
