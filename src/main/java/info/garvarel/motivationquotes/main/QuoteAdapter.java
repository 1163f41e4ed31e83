/*
 * Feeds a list of quotes into a RecyclerView. It inflates one quote_item cell per row and loads
 * each cell's image by URL through the shared image loader. Each holder remembers the image name
 * of the quote last bound to it. A tap on the cell opens QuoteDetailActivity with that name passed
 * as the imageName extra.
 */
package info.garvarel.motivationquotes.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import info.garvarel.motivationquotes.R;

import java.util.Collections;
import java.util.List;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {
    LayoutInflater layoutInflater;
    List<Quote> data = Collections.emptyList();
    Context context;

    public QuoteAdapter(Context context, List<Quote> data) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.quote_item, parent, false);
        return new QuoteViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(QuoteViewHolder holder, int position) {
        // Holders are recycled, so imageName is reassigned on every bind. Without that, a tap
        // could open the quote the cell showed before.
        Quote current = data.get(position);
        holder.imageName = current.imageName;
        holder.context = context;
        FBImageLoading.displayImage(current.imageUrl, holder.imageView);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        Context context;
        String imageName;

        public QuoteViewHolder(View itemView, Context context) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The extra key must match the key that QuoteDetailActivity reads with getStringExtra.
            Intent intent = new Intent(context, QuoteDetailActivity.class);
            intent.putExtra("imageName", imageName);
            context.startActivity(intent);
        }

    }
}
