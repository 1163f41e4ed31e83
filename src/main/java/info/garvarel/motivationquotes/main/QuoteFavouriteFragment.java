/*
 * Shows the user's favourite quotes in a grid of two columns in portrait and three in landscape.
 * It reads image names from the local database and turns each one into a 350x200 thumbnail URL.
 * The list is rebuilt in onCreateView and again in onResume, so favourites toggled in the detail
 * screen show up on return. Each rebuild installs a new adapter instead of updating the old one.
 */
package info.garvarel.motivationquotes.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cloudinary.Transformation;

import info.garvarel.motivationquotes.R;
import info.garvarel.motivationquotes.db.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class QuoteFavouriteFragment extends Fragment {

    RecyclerView recyclerView;
    QuoteAdapter quoteAdapter;
    LinearLayout layout;
    int gridColumns = 2;

    DatabaseHandler db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The handler must exist before loadFavouriteDataWithView runs, because that method reads
        // through this field.
        db = new DatabaseHandler(getActivity());

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.quote_list_fragment, container, false);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridColumns = 2;
        } else {
            gridColumns = 3;
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.quoteGrid);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), gridColumns);
        recyclerView.setLayoutManager(gridLayoutManager);

        loadFavouriteDataWithView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreateView when the fragment first appears, so the
        // first display queries the table twice. After that, this call refreshes the grid on
        // return from QuoteDetailActivity.
        loadFavouriteDataWithView();
    }

    void initMainRecycleView(List<Quote> data) {
        quoteAdapter = new QuoteAdapter(getActivity(), data);
        recyclerView.setAdapter(quoteAdapter);
    }

    public void loadFavouriteDataWithView() {

        List<Quote> data = new ArrayList<>();
        // The handler returns a raw List whose elements are String image names, so toString gives
        // each name unchanged.
        List favouriteList = this.db.getAllFavouriteQuoteImageNames();

        for (int i = 0; i < favouriteList.size(); i++) {
            String imageName = favouriteList.get(i).toString();
            Quote quote = new Quote();
            // Uses the same folder prefix as the detail screen but a smaller width, height and
            // quality, so the grid loads thumbnails. For example, q1 becomes motivation_quotes/q1
            // at 350x200.
            String imageUrl = FBCloudinary.cloudinary.url()
                    .transformation(new Transformation().width(350).quality(50).height(200).crop("fill"))
                    .generate("motivation_quotes/" + imageName);

            quote.imageUrl = imageUrl;
            quote.imageName = imageName;
            data.add(quote);
        }

        initMainRecycleView(data);
    }
}
