/*
 * Pages through a list of image locations, loading each into its own inflated page view with Glide
 * and reporting taps by page position. instantiateItem adds the page view to the container and
 * returns that same view as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.meltarex.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    /**
     * The caller's list, held by reference; getCount reads its size directly.
     */
    ArrayList<String> images;
    LayoutInflater inflater;


    private final OnImageClickListener listener;

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public ImagePagerAdapter(Context context, ArrayList<String> images, OnImageClickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pager_item, container, false);

        // Glide skips both the memory and the disk cache here, so each time a page is instantiated
        // its image is fetched and decoded again.
        ImageView myImage = view.findViewById(R.id.imageView);

        ((RequestBuilder) ((RequestBuilder) Glide.with(myImage.getContext())
                .load(images.get(position))
                .skipMemoryCache(true))
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(myImage);

        container.addView(view);

        myImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onImageClick(position);
                    }
                });

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
