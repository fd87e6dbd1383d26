/*
 * Lists events in a ListView. addEvent appends an event, and getView binds its thumbnail, title
 * and content into a recycled row. Tapping anywhere on the row opens the event's link through
 * AppUtils.openUrl. Child views are cached in an EventHolder kept in the row's tag, and rows
 * follow insertion order.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.FourTextFields;

import com.bumptech.glide.Glide;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter {
    private ArrayList<FourTextFields> items = new ArrayList<FourTextFields>();
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    EventHolder holder;

    /**
     * thumbnail is the image and link is the page opened on tap, so each event carries two
     * separate addresses.
     */
    public void addEvent(String idx, String thumbnail, String link, String title, String content) {
        FourTextFields item = new FourTextFields();
        item.setIdx(idx);
        item.setThumbnail(thumbnail);
        item.setLink(link);
        item.setTitle(title);
        item.setContent(content);
        items.add(item);
    }
    @Override
    public int getCount() { return items.size(); }
    @Override
    public Object getItem(int position) { return items.get(position); }
    @Override
    public long getItemId(int position) { return position; }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        // Inflates the row and caches its views only on first use. A recycled row reuses the
        // holder stored in its tag.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_event, parent, false);
            holder = new EventHolder();
            holder.background = (LinearLayout)convertView.findViewById(R.id.ll_event_back);
            holder.image = (ImageView)convertView.findViewById(R.id.iv_thumnail);
            holder.title = (TextView)convertView.findViewById(R.id.tv_event_title);
            holder.content = (TextView)convertView.findViewById(R.id.tv_event_content);

            convertView.setTag(holder);
        } else {
            holder = (EventHolder)convertView.getTag();
        }
        final FourTextFields item = items.get(position);
        // Glide loads the thumbnail asynchronously. A newer load into the same recycled ImageView
        // replaces any earlier request still pending for it.
        Glide.with(context).load(item.getThumbnail()).into(holder.image);
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());

        // Replaced on each bind. It captures the final item, so a tap opens the link of the event
        // the row currently shows, not of the one it showed before recycling.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUrl(context, item.getLink());
            }
        });

        return convertView;
    }

    class EventHolder {
        LinearLayout background;
        ImageView image;
        TextView title, content;
    }
}
