package fm.nidaa.www.nidaafm.ui;

import android.view.View;

/**
 * Does nothing on purpose: the Snackbar action closes the bar by itself once clicked.
 */
class NoOpClickListener implements View.OnClickListener {

    // The scope of the enclosing class
    final QiblahFragment qiblah;

    // Constructor that keeps a pointer to the parent class
    NoOpClickListener(QiblahFragment qiblahFragment) {
        qiblah = qiblahFragment;
    }

    @Override
    public void onClick(View view) { }
}
