/*
 * Lists point history in a ListView. addPoint appends a date, a description and an amount, and
 * getView writes them into the row's three text views. It adds "P" after the amount. Rows keep
 * insertion order.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.StringTriple;

import com.quanerio.iclip.R;

import java.util.ArrayList;

public class PointAdapter extends BaseAdapter {
    private ArrayList<StringTriple> items = new ArrayList<StringTriple>();

    public PointAdapter() {}

    /**
     * Stores the three strings as given, with no parsing or checks.
     */
    public void addPoint(String date, String info, String amount) {
        StringTriple item = new StringTriple();
        item.setRegdate(date);
        item.setInfo(info);
        item.setPoint(amount);
        items.add(item);
    }
    @Override public int getCount() { return items.size(); }
    @Override public Object getItem(int position) { return items.get(position);	}
    @Override public long getItemId(int position) { return position; }
    /**
     * Reuses convertView when one is given and inflates only when it is null. The child views are
     * looked up again on every bind.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_my_point, parent, false);
        }
        TextView save_date = (TextView)convertView.findViewById(R.id.txt_save_date);
        TextView save_info = (TextView)convertView.findViewById(R.id.txt_save_info);
        TextView save_point = (TextView)convertView.findViewById(R.id.txt_save_point);
        StringTriple item = items.get(position);
        save_date.setText(item.getRegdate());
        save_info.setText(item.getInfo());
        // The amount is joined as text without parsing, so it shows exactly as passed; for
        // example, "500" becomes "500P" and "" becomes "P".
        save_point.setText(item.getPoint() + "P");
        return convertView;
    }
}
