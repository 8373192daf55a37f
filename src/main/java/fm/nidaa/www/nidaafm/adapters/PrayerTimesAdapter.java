package fm.nidaa.www.nidaafm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.helpers.PrayerStorage;

/**
 * Binds rows of a prayer name and its time, inflated from item_prayer, from two parallel string
 * arrays. The constructor also creates a PrayerStorage for the given context.
 */
public class PrayerTimesAdapter extends BaseAdapter {
    private Context context;
    private String[] names;
    private String[] times;
    private PrayerStorage store;
    public PrayerTimesAdapter(Context context,String[] names ,String[] times){
        this.context = context;
        this.names = names;
        this.times = times;
        store =new PrayerStorage(context);

    }
    @Override
    public Object getItem(int i){
         // No item object is exposed; the id equals the position.
         return null;
    }
    @Override
    public long getItemId(int i){
        return i;
    }
    @Override
    public int getCount() {
        // The row count follows names, so times must have at least as many entries.
        return names.length;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Both values are read before the view is prepared, so a shorter times array fails here
        // instead of showing a blank time.
        String name = names[i];
        String time  = times[i];
        if(convertView==null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with the parent for layout params but not attached, because the list
            // attaches the row itself.
            convertView = inflater.inflate(R.layout.item_prayer, parent, false);
        }
        ((TextView)convertView.findViewById(R.id.text_view_prayer_name)).setText(name);
        ((TextView)convertView.findViewById(R.id.text_view_prayer_time)).setText(time);
        return convertView;
    }
}
