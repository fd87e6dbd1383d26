/*
 * Lists game rankings in a ListView. addRank appends a rank, a nickname and a score, all as
 * strings, and getView copies them unchanged into the row's three text views. Nothing is sorted,
 * so rows appear in the order they were added, whatever their rank values are.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.LabelTriple;

import com.quanerio.iclip.R;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter {
    private ArrayList<LabelTriple> items = new ArrayList<LabelTriple>();

    public RankAdapter() {}

    /**
     * Stores the values as given; rank is not checked against the row's position.
     */
    public void addRank(String rank, String nickname, String score) {
        LabelTriple item = new LabelTriple();
        item.setRank(rank);
        item.setName(nickname);
        item.setScore(score);
        items.add(item);
    }
    @Override public int getCount() { return items.size(); }
    @Override public Object getItem(int position) { return items.get(position);	}
    @Override public long getItemId(int position) { return position; }
    /**
     * Inflates the row layout only when no recycled view is given, then looks up the three text
     * views on every call.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_game_rank, parent, false);
        }
        TextView ranking = (TextView)convertView.findViewById(R.id.txt_game_rank);
        TextView nickname = (TextView)convertView.findViewById(R.id.txt_game_nickname);
        TextView score = (TextView)convertView.findViewById(R.id.txt_game_score);
        LabelTriple item = items.get(position);
        ranking.setText(item.getRank());
        nickname.setText(item.getName());
        score.setText(item.getScore());
        return convertView;
    }
}
