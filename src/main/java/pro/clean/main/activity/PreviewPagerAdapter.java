/*
 * Feeds a ViewPager with image previews of PreviewActivity's items. instantiateItem creates an
 * ImageView, asks the shared ImageLoader to load the item's path into it, and returns the view as
 * the page key. destroyItem removes that view and evicts a matching request from the loader.
 */
package pro.clean.main.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * One ImageView page per entry of the activity's items, loaded at screenWidth by screenHeight.
 */
final class PreviewPagerAdapter extends PagerAdapter
{
    final PreviewActivity activity;
    private Context context;

    public PreviewPagerAdapter(PreviewActivity previewActivity, Context context){
        this.activity = previewActivity;
        this.context = context;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object){
        container.removeView((View)object);
        // The request repeats the uri, size and crop flag used in instantiateItem, so evict
        // targets the same image.
        ImageRequest request = new ImageRequest();
        request.cropToFit = true;
        request.uri = this.activity.items.get(position).getPath();
        request.width = this.activity.screenWidth;
        request.height = this.activity.screenHeight;
        ImageLoader.getInstance().evict(request);
    }

    @Override
    public final int getCount(){
        // A null items list yields no pages.
        if (this.activity.items != null)
            return this.activity.items.size();
        return 0;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position){
        // The application context keeps the page view from holding a reference to the activity.
        ImageView imageView = new ImageView(this.context.getApplicationContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        ImageRequest request = new ImageRequest();
        request.cropToFit = true;
        request.uri = this.activity.items.get(position).getPath();
        request.width = this.activity.screenWidth;
        request.height = this.activity.screenHeight;
        request.type = 0;
        request.resId = R.drawable.default_picture_icon;
        ImageLoader.getInstance().display(imageView, request);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object){
        // This works because instantiateItem returns the ImageView itself as the page object.
        return view == object;
    }
}
