package fm.nidaa.www.nidaafm.ui;

import android.content.DialogInterface;

/**
 * OK-button handler for the qibla notice dialog; it closes the dialog by cancelling it.
 */
class QiblahNoticeCancelListener implements DialogInterface.OnClickListener {

    // The scope of the enclosing class
    final QiblahFragment qiblah;

    // Constructor that keeps a pointer to the parent class
    QiblahNoticeCancelListener(QiblahFragment qiblahFragment) {
        qiblah = qiblahFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // User clicked OK button
        dialog.cancel();
    }
}
