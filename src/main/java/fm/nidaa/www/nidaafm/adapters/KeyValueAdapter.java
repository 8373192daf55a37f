package fm.nidaa.www.nidaafm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fm.nidaa.www.nidaafm.R;
import fm.nidaa.www.nidaafm.util.ThemeColors;

/**
 * Binds two-column rows, inflated from item_key_value, from parallel string arrays. The left text
 * is shown as it is, and the right text is recolored with the current theme's primary color.
 */
public class KeyValueAdapter extends BaseAdapter {

    private Context context ;
    private String[] leftTexts;
    private String[] rightTexts;
    public KeyValueAdapter(Context context, String[] leftTexts , String[] rightTexts){
        this.context = context;
        this.leftTexts = leftTexts;
        this.rightTexts = rightTexts;
    }
    /**
     * No item object is exposed; the id equals the position.
     */
    public Object getItem(int i){
        return null;
    }
    public long getItemId(int i){
        return i;
    }
    /**
     * The row count follows leftTexts, so rightTexts must be at least as long or getView throws
     * for the extra rows.
     */
    public int getCount(){
        return leftTexts.length;
    }
    public View getView(int i, View convertView, ViewGroup parent){
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Inflated without attaching to the parent, because the list adds the row itself.
            convertView = inflater.inflate(R.layout.item_key_value, parent, false);
        }
        ((TextView)convertView.findViewById(R.id.text_view_left)).setText(this.leftTexts[i]);
        TextView rightTextView = ((TextView)convertView.findViewById(R.id.text_view_right));
        rightTextView.setText(this.rightTexts[i]);
        // The color is set on every bind, so recycled rows also pick up the theme's primary color.
        rightTextView.setTextColor(ThemeColors.getPrimaryColor(context));
        return convertView;
    }
}
