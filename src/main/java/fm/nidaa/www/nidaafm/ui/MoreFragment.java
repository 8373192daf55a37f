/*
 * Builds a screen of extra features and social links. Once the layout is inflated, onViewCreated
 * tints the background and floating menu with theme colors. It routes all seven floating buttons
 * to this fragment's own onClick, and fills a list from the more_titles string array paired with
 * five icons; row clicks go to MoreMenuItemListener. onClick picks the action by view id: six
 * buttons open a link string from resources through an ACTION_VIEW intent, the WhatsApp button
 * shows an info dialog, and every branch then closes the floating menu.
 */
package fm.nidaa.www.nidaafm.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.adapters.IconTitleAdapter;
import fm.nidaa.www.nidaafm.util.ThemeColors;

/**
 * Shows other app features and Social Media buttons.
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept as a field because onClick must close the menu after a button is used, long after
     * onViewCreated has returned.
     */
    private FloatingActionMenu fabMenu;

    public MoreFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Apply the theme background color to the parent layout
        FrameLayout parentLayout = ((FrameLayout) view.findViewById(R.id.layoutParentMore));
        // Colors come from ThemeColors for the host activity rather than from the layout, so this
        // screen follows whatever ThemeColors returns.
        parentLayout.setBackgroundColor(ThemeColors.getBackgroundColor(getActivity()));

        // Setup floating action menu
        fabMenu = (FloatingActionMenu) view.findViewById(R.id.famSocialMedia);
        fabMenu.setMenuButtonColorNormal(ThemeColors.getButtonColor(getActivity()));
        // The pressed state reuses the background color instead of a separate pressed color.
        fabMenu.setMenuButtonColorPressed(ThemeColors.getBackgroundColor(getActivity()));
        fabMenu.setMenuButtonColorRipple(ThemeColors.getRippleColor(getActivity()));
        FloatingActionButton fabFacebook = (FloatingActionButton) view.findViewById(R.id.fabFacebook);
        FloatingActionButton fabTwitter = (FloatingActionButton) view.findViewById(R.id.fabTwitter);
        FloatingActionButton fabSoundcloud = (FloatingActionButton) view.findViewById(R.id.fabSoundcloud);
        FloatingActionButton fabInstagram = (FloatingActionButton) view.findViewById(R.id.fabInstagram);
        FloatingActionButton fabYoutube = (FloatingActionButton) view.findViewById(R.id.fabYoutube);
        FloatingActionButton fabTelegram = (FloatingActionButton) view.findViewById(R.id.fabTelegram);
        FloatingActionButton fabWhatsApp = (FloatingActionButton) view.findViewById(R.id.fabWhatsApp);
        // All seven buttons share this fragment as their listener and onClick tells them apart by
        // view id, so a new button needs both a listener here and a case there.
        fabFacebook.setOnClickListener(this);
        fabTwitter.setOnClickListener(this);
        fabSoundcloud.setOnClickListener(this);
        fabInstagram.setOnClickListener(this);
        fabYoutube.setOnClickListener(this);
        fabTelegram.setOnClickListener(this);
        fabWhatsApp.setOnClickListener(this);

        // Setup list of icon titles
        String[] moreTitles = getActivity().getResources().getStringArray(R.array.more_titles);
        // Icons are matched to moreTitles by index, so this order must follow the more_titles
        // array, and adding a feature means adding to both.
        int[] moreIcons = new int[] {
                R.drawable.ic_aqida_36dp,
                R.drawable.ic_subha_36dp,
                R.drawable.ic_islamic_calendar_36dp,
                R.drawable.ic_color_lens_36dp,
                R.drawable.ic_square_info_36dp
        };

        // Create ListView of the features
        IconTitleAdapter iconTitleAdapter = new IconTitleAdapter(getActivity(), moreTitles, moreIcons);
        ListView moreFeaturesList = (ListView) view.findViewById(R.id.list_view_more_features);
        moreFeaturesList.setAdapter(iconTitleAdapter);

        // ListView click listener
        moreFeaturesList.setOnItemClickListener(new MoreMenuItemListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabFacebook:
                // Each link is a string resource parsed into a URI; ACTION_VIEW leaves it to the
                // system to choose which installed app opens it.
                Intent faceback = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getString(R.string.facebook_link)));
                startActivity(faceback);
                // Passing true animates the menu closed after the link has been launched.
                fabMenu.close(true);
                break;
            case R.id.fabTwitter:
                Intent twitter = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getString(R.string.twitter_link)));
                startActivity(twitter);
                fabMenu.close(true);
                break;
            case R.id.fabSoundcloud:
                Intent soundcloud = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getString(R.string.soundcloud_link)));
                startActivity(soundcloud);
                fabMenu.close(true);
                break;
            case R.id.fabInstagram:
                Intent instagram = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getString(R.string.instagram_link)));
                startActivity(instagram);
                fabMenu.close(true);
                break;
            case R.id.fabYoutube:
                Intent youtube = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getString(R.string.youtube_link)));
                startActivity(youtube);
                fabMenu.close(true);
                break;
            case R.id.fabTelegram:
                Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getString(R.string.telegram_link)));
                startActivity(telegram);
                fabMenu.close(true);
                break;
            case R.id.fabWhatsApp:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getActivity().getString(R.string.whatsapp_info));
                // Not cancelable, so back or an outside tap will not dismiss it; only the OK
                // button, handled by DialogCancelListener, closes it.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogCancelListener(this));
                builder.show();
                // The menu folds away at once while the dialog stays on screen.
                fabMenu.close(true);
                break;
        }
    }
}
