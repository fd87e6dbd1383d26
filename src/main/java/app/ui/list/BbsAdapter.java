/*
 * Keeps a collapsible list of posts for a ListView. addPost appends a row, and getView shows its
 * subject as plain text and its content parsed as HTML. Tapping the subject area shows or hides
 * the content area, so each row expands and collapses on its own. Rows stay in the order they were
 * added and are found by list position.
 */
package app.ui.list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.TwoTextFields;

import com.quanerio.iclip.R;

import java.util.ArrayList;

public class BbsAdapter extends BaseAdapter {
    private ArrayList<TwoTextFields> items = new ArrayList<TwoTextFields>();
    public BbsAdapter() {}
    /**
     * Appends at the end, so a post's list position is the order it was added in. regdate and idx
     * are stored, but getView shows neither.
     */
    public void addPost(String regdate, String subject, String idx, String content) {
        TwoTextFields item = new TwoTextFields();
        item.setRegdate(regdate);
        item.setSubject(subject);
        item.setIdx(idx);
        item.setContent(content);
        items.add(item);
    }
    @Override public int getCount() { return items.size(); }
    @Override public Object getItem(int position) { return items.get(position);	}
    @Override public long getItemId(int position) { return position; }
    /**
     * Reuses convertView when the ListView passes one back and inflates the row layout only when
     * it is null. The child views are looked up again on every call.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_bbs, parent, false);
        }
        TextView subject = (TextView)convertView.findViewById(R.id.txt_bbs_subject);
        TextView content = (TextView)convertView.findViewById(R.id.txt_bbs_content);
        final LinearLayout ll_content = (LinearLayout)convertView.findViewById(R.id.ll_bbs_content);
        LinearLayout ll_subject = (LinearLayout)convertView.findViewById(R.id.ll_bbs_subject);

        final TwoTextFields item = items.get(position);

        subject.setText(item.getSubject());
        // Html.fromHtml turns markup in the content into styled text, so tags are rendered rather
        // than shown as they are.
        content.setText(Html.fromHtml(item.getContent()));

        // Each bind replaces the earlier listener. The listener captures this row's ll_content, so
        // the toggle acts on the view it was bound with.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(ll_content.getVisibility() == View.VISIBLE){
                   ll_content.setVisibility(View.GONE);
               }else {
                   ll_content.setVisibility(View.VISIBLE);
               }

            }
        });
        return convertView;
    }
}
