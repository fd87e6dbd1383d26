/*
 * Shows one page of a six-page help pager, picking one of six help images from the page index in
 * the fragment's arguments. Pages 0 to 4 show a next button that scrolls HelpDescActivity's static
 * ViewPager forward one page. Page 5 shows a confirm button instead, which finishes the activity
 * and stores the help flag as true through PrefsStore. Create instances with newInstance so that
 * onCreate has arguments to read.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.prefs.PrefsStore;

import com.quanerio.iclip.R;
import com.quanerio.iclip.activity.HelpDescActivity;

public class HelpPageFragment extends Fragment {

    /**
     * Zero-based page, fixed in onCreate; only 0 to 5 choose an image.
     */
    private int pageIndex;

    public static HelpPageFragment newInstance(int index) {
        HelpPageFragment f = new HelpPageFragment();

        Bundle args = new Bundle();
        // The key "someInt" must match the read in onCreate. A missing value reads as 0, the first page.
        args.putInt("someInt", index);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless setArguments ran, so this line depends on the fragment
        // coming from newInstance.
        pageIndex = getArguments().getInt("someInt", 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int layoutId = R.layout.fragment_help_desc;
        View v;

        v = inflater.inflate(layoutId, container, false);
        ImageView iv = (ImageView) v.findViewById(R.id.iv_desc);
        Button confirmButton = (Button) v.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(clickListener);
        Button nextButton = (Button) v.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(clickListener);
        // This is the default state for pages 0 to 4; only case 5 swaps the two buttons.
        confirmButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);


        // There is no default case, so an index outside 0 to 5 leaves the image empty and the next
        // button showing.
        switch (pageIndex) {
            case 0:
                iv.setImageResource(R.drawable.help_desc1);
                break;
            case 1:
                iv.setImageResource(R.drawable.help_desc2);
                break;
            case 2:
                iv.setImageResource(R.drawable.help_desc3);
                break;
            case 3:
                iv.setImageResource(R.drawable.help_desc4);
                break;
            case 4:
                iv.setImageResource(R.drawable.help_desc5);
                break;
            case 5:
                iv.setImageResource(R.drawable.help_desc6);
                nextButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                break;
        }

        return v;

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_next:
                    // Reads the activity's static field, so that field must be set while this page
                    // is on screen.
                    ViewPager pager = HelpDescActivity.viewPager;
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    break;
                case R.id.btn_confirm:
                    // finish() only schedules the close, so getActivity() still returns the
                    // activity for the write below, which PrefsStore commits synchronously.
                    getActivity().finish();
                    PrefsStore.setHelp(getActivity(), true);
                    break;
            }
        }
    };


}
