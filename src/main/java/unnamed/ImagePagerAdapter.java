/*
 * A PagerAdapter that creates a fresh ImageView for each page, has Glide load that page's path
 * into it, and removes the view when the pager drops the page. The view itself serves as the page
 * key, and isViewFromObject compares it by identity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/** The image viewer's pages: one picture file each, fitted into the page. */
public final class ImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final List paths;

    public ImagePagerAdapter(Activity activity, List paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public final int getCount() {
        // paths must not be null; its size is the page count.
        return paths.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide fills the view asynchronously, so the page is added at once and its picture
        // appears later.
        Glide.with(activity).load((String) paths.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
