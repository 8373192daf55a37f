/*
 * Sends the toggle action to this app's service on each tap. The button's appearance is updated
 * later from playback broadcasts and the service connection, not here.
 */
package fm.nidaa.www.nidaafm.ui;

import android.content.Intent;
import android.view.View;

/**
 * Handles click events on the play button.
 */
class PlayButtonClickListener implements View.OnClickListener {

    final LiveStreamFragment fragment;

    PlayButtonClickListener(LiveStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent startStreaming = new Intent("fm.nidaa.www.nidaafm.ACTION_TOGGLE");
        startStreaming.setPackage(fragment.getActivity().getPackageName());
        fragment.getActivity().startService(startStreaming);
    }
}
