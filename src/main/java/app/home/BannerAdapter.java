/*
 * Gives a ViewPager one full-width ImageView for each map in the images list, loading each picture
 * with Glide from a resource id parsed out of the map. instantiateItem builds pages and
 * destroyItem removes them, and the ImageView itself is the page key. Page events go only to the
 * shared ReportViewModel, as banner-state and menu-event calls.
 */
package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Banner pages: each an image whose resource id is held as text in "gambar". A touch pauses the
 * flip (banner state false); a click on a page whose "jenis" is "4" opens the menu in its "link".
 */
public class BannerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<HashMap<String, String>> images;
    private final int heightPx;
    private final ReportViewModel reportViewModel;

    public BannerAdapter(Activity activity, ArrayList<HashMap<String, String>> images, int heightDp, ReportViewModel reportViewModel) {
        this.activity = activity;
        this.images = images;
        // Converts dp to px. For example, 180 dp at density 2.0 gives 360. The cast truncates, so
        // 101 dp at 1.5 gives 151, not 152.
        this.heightPx = (int) (heightDp * activity.getResources().getDisplayMetrics().density);
        this.reportViewModel = reportViewModel;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HashMap<String, String> item = images.get(position);
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Integer.parseInt throws NumberFormatException when "gambar" is missing or is not all
        // digits, so one bad entry makes page creation fail.
        Glide.with(activity).load(Integer.parseInt(item.get("gambar"))).into(image);
        image.setOnTouchListener((v, event) -> {
            reportViewModel.setBannerState(false);
            // Returning false leaves the touch unconsumed, so the pager can still swipe and the
            // click listener below still fires.
            return false;
        });
        if ("4".equals(item.get("jenis"))) {
            image.setOnClickListener(v -> reportViewModel.setMenuEvent(item.get("link")));
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
