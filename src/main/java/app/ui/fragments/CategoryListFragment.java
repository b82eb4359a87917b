/*
 * Lists the animals of one Category in a three-column grid, or shows a message in its place when
 * the category has none. newInstance puts the Category in the arguments under "categoryBundle".
 * onCreateView reads it back, loads that category's animals through AnimalDatabase, hands the list
 * to BirdListAdapter, and then sets visibility with updateEmptyView.
 */
package app.ui.fragments;

import adapters.BirdListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aswdc_AnimalANDBirdSound.R;

import java.util.ArrayList;

import database.AnimalDatabase;
import model.Animal;
import model.Category;

public class CategoryListFragment extends Fragment {


    RecyclerView recyclerView;
    ArrayList<Animal> items;
    private BirdListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    Category category;
    TextView noItemsText;

    public static CategoryListFragment newInstance(Category category) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        args.putSerializable("categoryBundle", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps exactly one of the grid and the empty-message text visible. It reads items,
     * recyclerView and noItemsText, which are only assigned in onCreateView, so it must not run
     * before the view exists.
     */
    void updateEmptyView() {
        if (items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noItemsText.setVisibility(View.VISIBLE);
        } else {
            noItemsText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bird, container, false);

        recyclerView = view.findViewById(R.id.recycleView);
        noItemsText = view.findViewById(R.id.noFavoriteTextBird);
        layoutManager = new GridLayoutManager(getContext(), 3);
        category = (Category) getArguments().getSerializable("categoryBundle");

        recyclerView.setLayoutManager(layoutManager);
        // The list is loaded once, each time the view is created; nothing in this fragment reloads
        // it afterwards.
        items = AnimalDatabase.getInstance().getAnimalsByCategory(category.getCategoryId(), getActivity());
        adapter = new BirdListAdapter(items, getActivity(), category.getCategoryId());
        recyclerView.setAdapter(adapter);
        // Called after the adapter is set so the first visible state already matches the loaded
        // list.
        updateEmptyView();
        return view;
    }


}
