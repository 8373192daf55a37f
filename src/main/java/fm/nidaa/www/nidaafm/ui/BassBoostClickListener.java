/*
 * Toggles bass boost on tap. It sends the toggle action to the app's own service, flips the saved
 * preference, tints the button with the accent colour or white to match, and shows a toast.
 */
package fm.nidaa.www.nidaafm.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

import fm.nidaa.www.nidaafm.util.ThemeColors;

/**
 * Handles click events on the bass-boost button.
 */
class BassBoostClickListener implements View.OnClickListener {

    final LiveStreamFragment fragment;

    BassBoostClickListener(LiveStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("fm.nidaa.www.nidaafm.ACTION_TOGGLE_BASS_BOOST");
        // setPackage limits the implicit action intent to this app, which startService requires
        // for implicit intents on newer Android versions.
        intent.setPackage(fragment.getActivity().getPackageName());
        fragment.getActivity().startService(intent);
        String toastMessage;
        // The preference is read before it is changed, so the service toggle and the saved flag
        // stay in step only if both start in the same state.
        if (!fragment.playerPreferences.isBassBoostEnabled()) {
            fragment.bassBoostButton.setColorFilter(ThemeColors.getAccentColor(fragment.getActivity()),
                    PorterDuff.Mode.MULTIPLY);
            fragment.playerPreferences.setBassBoostEnabled(true);
            toastMessage = "Bass boost on";


        } else {
            fragment.bassBoostButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            fragment.playerPreferences.setBassBoostEnabled(false);
            toastMessage = "Bass boost off";
        }
        Toast.makeText(fragment.getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
    }
}
