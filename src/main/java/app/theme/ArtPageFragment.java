/*
 * Fragment for one art page. The page index is stored in its arguments. At view time the index
 * selects a string-array id from art_pages, and those texts are shown in a RecyclerView through
 * ArtAdapter.
 */
package app.theme;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import java.util.ArrayList;
import java.util.Arrays;

/** One ArtActivity tab: the texts of art_pages[page] through ArtAdapter. */
public class ArtPageFragment extends Fragment {
    public ArtPageFragment() {
    }

    /**
     * The page goes into the arguments, which the framework restores when it re-creates the
     * fragment with the no-argument constructor.
     */
    public ArtPageFragment(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fancy_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        TypedArray pages = getResources().obtainTypedArray(R.array.art_pages);
        // An entry that is not a resource gives 0, and getStringArray(0) then throws
        // Resources.NotFoundException.
        int texts = pages.getResourceId(requireArguments().getInt("page"), 0);
        // The TypedArray is recycled as soon as the id has been read.
        pages.recycle();
        // Copied into an ArrayList, because Arrays.asList is fixed-size.
        recyclerView.setAdapter(new ArtAdapter(requireActivity(), new ArrayList<>(Arrays.asList(getResources().getStringArray(texts)))));
        return recyclerView;
    }
}
