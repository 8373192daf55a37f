package fm.nidaa.www.nidaafm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import fm.nidaa.www.nidaafm.R;

/**
 * Binds list rows that each show an icon and a title, inflated from item_more. The several list
 * screens use it with a titles array from resources and a matching array of drawable ids. Position
 * i shows icons[i] next to titles[i], and the count follows titles.
 */
public class MoreItemAdapter extends BaseAdapter {
    private Context context;
    private String[] titles ;
    private int[] icons ;
    public MoreItemAdapter(Context context , String[] titles, int[] icons){
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item object; listeners get the position, which is also the id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both arrays are read by position before inflating. If titles is longer than icons,
        // binding the extra rows throws ArrayIndexOutOfBoundsException.
        int icon = icons[position];
        String title = titles[position];
        // Reuses a recycled row when there is one. Otherwise it inflates item_more with the
        // parent's layout params but leaves attaching to the list.
        if(convertView==null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_more, parent, false);
        }
        ImageView icon_view = (ImageView)convertView.findViewById(R.id.image_view_item_icon);
        // Each icon entry is a drawable resource id, resolved against the adapter's context.
        icon_view.setImageDrawable(ContextCompat.getDrawable(context, icon));
        TextView title_view = (TextView)convertView.findViewById(R.id.text_view_item_title);
        title_view.setText(title);
        return convertView ;
    }
}
