/*
 * Dismisses a dialog by cancelling it when the button this listener is attached to is pressed,
 * whichever button index arrives.
 */
package fm.nidaa.www.nidaafm.ui;

import android.content.DialogInterface;

/**
 * Handles dialog cancellation events.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

    final MoreFragment moreFragment;

    DialogCancelListener(MoreFragment fragment) {
        this.moreFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
