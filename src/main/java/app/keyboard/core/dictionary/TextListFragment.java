/*
 * Shows one fancy-text list in a RecyclerView with a FancyTextAdapter for its mode. It installs
 * FancyTextActivity's static textProcessor, which stores the typed text in Globals.inputText and
 * redraws the rows. Each tab's onCreateView replaces that processor, so only the tab created last
 * responds to typing.
 */
package app.keyboard.core.dictionary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldavik.arabickeybaord.activities.FancyTextActivity;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import java.util.ArrayList;

import app.dictionary.Globals;
import app.theme.FancyTextAdapter;

/** One fancy-text tab: the list for its mode, restyled as the user types. */
public class TextListFragment extends Fragment {
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Mode 1 is used when the no-argument constructor creates the fragment.
     */
    private int mode = 1;

    public TextListFragment() {
    }

    public TextListFragment(ArrayList<String> list, int mode) {
        this.list = list;
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fancy_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        FancyTextAdapter adapter = new FancyTextAdapter(requireActivity(), list, mode);
        recyclerView.setAdapter(adapter);
        // A static hook, so a later tab's view replaces this one.
        FancyTextActivity.textProcessor = text -> {
            // Stored before the redraw, because the rows read the text from Globals.
            Globals.inputText = text;
            // Every row is redrawn, since each row shows the same input in a different style.
            adapter.notifyDataSetChanged();
        };
        return recyclerView;
    }
}
