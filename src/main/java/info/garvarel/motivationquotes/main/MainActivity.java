package info.garvarel.motivationquotes.main;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import info.garvarel.motivationquotes.R;

/**
 * The launcher screen. Its layout declares both grids, today's quotes above the favourites.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
