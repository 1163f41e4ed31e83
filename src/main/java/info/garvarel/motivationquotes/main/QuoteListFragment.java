/*
 * Shows the quotes published so far in a grid of two columns in portrait and three in landscape.
 * It asks Parse in the background for motivation_quotes objects whose SHOW_DATE lies between a
 * fixed start date and one day from now, newest first. It then builds a 350x200 thumbnail URL from
 * each object's IMAGE_NAME. The adapter is replaced only when the query succeeds. Parse delivers
 * the callback on the main thread, so the callback can touch the RecyclerView.
 */
package info.garvarel.motivationquotes.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cloudinary.Transformation;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import info.garvarel.motivationquotes.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QuoteListFragment extends Fragment {

    RecyclerView recyclerView;
    QuoteAdapter quoteAdapter;
    LinearLayout layout;
    int gridColumns = 2;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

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

        loadDataWithView();

        return view;
    }

    void initMainRecycleView(List<Quote> data) {
        quoteAdapter = new QuoteAdapter(getActivity(), data);
        recyclerView.setAdapter(quoteAdapter);
    }

    public void loadDataWithView() {

        // Calendar.getInstance starts at the current time and only the day, month and year are
        // replaced, so the lower bound keeps the current time of day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 9);
        c.set(Calendar.MONTH, Calendar.MARCH);
        c.set(Calendar.YEAR, 2015);

        Date today = new Date();
        Date appStartDate = new Date(c.getTimeInMillis());

        // The upper bound is one day after now, so objects with a SHOW_DATE within the next 24
        // hours are included as well.
        Calendar cc = Calendar.getInstance();
        cc.setTime(today);
        cc.add(Calendar.DATE, 1);

        Date tomorrow = new Date(cc.getTimeInMillis());


        ParseQuery<ParseObject> query = ParseQuery.getQuery("motivation_quotes");
        // Sorting SHOW_DATE in descending order puts the most recent quote first in the grid.
        query.orderByDescending("SHOW_DATE");

        // Both bounds are inclusive, so an object dated exactly at either bound is returned.
        query.whereGreaterThanOrEqualTo("SHOW_DATE", appStartDate);
        query.whereLessThanOrEqualTo("SHOW_DATE", tomorrow);

        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> quoteList, ParseException e) {
                if (e == null) {

                    List<Quote> data = new ArrayList<>();

                    for (int i = 0; i < quoteList.size(); i++) {
                        // IMAGE_NAME names the image inside the motivation_quotes folder; for
                        // example, q1 becomes the public id motivation_quotes/q1.
                        String imageName = quoteList.get(i).get("IMAGE_NAME").toString();
                        Quote quote = new Quote();
                        String imageUrl = FBCloudinary.cloudinary.url()
                                .transformation(new Transformation().width(350).quality(50).height(200).crop("fill"))
                                .generate("motivation_quotes/" + imageName);

                        quote.imageUrl = imageUrl;
                        quote.imageName = imageName;
                        data.add(quote);
                    }
                    // Installs a new adapter for the full result; an empty result gives an empty
                    // grid.
                    initMainRecycleView(data);
                } else {
                    // On failure the grid keeps whatever it already showed, and a toast tells the
                    // user.
                    Log.i("score", "Error: " + e.getMessage());
                    Toast.makeText(recyclerView.getContext(), "Quotes couldn't be loaded", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
