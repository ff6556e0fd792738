/*
 * Shows one ViewPager page per attachment, choosing per page between a zoomable PhotoView loaded
 * through Glide and a subsampling view for very tall images. Only the image bounds are decoded to
 * make that choice. Pages are added to and removed from the container by hand, and destroyItem
 * also clears the Glide request tied to the page's PhotoView. getItemPosition returns
 * POSITION_NONE, so every page is rebuilt after notifyDataSetChanged.
 */
package emmo.diary.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

import app.diary.ui.ClickDispatcher;
import emmo.diary.app.R;
import emmo.diary.app.model.AttachAttr;
import emmo.diary.app.util.Utils;

import java.io.File;
import java.util.List;

public class PictPagerAdapter extends PagerAdapter {

    private List<AttachAttr> mDataList;
    private LayoutInflater mInflater;
    private RequestManager mRequestManager;

    /**
     * MAX_SIZE is a height in pixels and MAX_SCALE is a height-to-width ratio; passing either
     * sends an image to the subsampling view.
     */
    private final static int MAX_SIZE = 6144;
    private final static int MAX_SCALE = 8;

    public PictPagerAdapter(Context context, List<AttachAttr> pictList) {
        mInflater = LayoutInflater.from(context);
        mRequestManager = Glide.with(context);
        // The list is held, not copied, so changes to it need notifyDataSetChanged.
        mDataList = pictList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mRequestManager.clear(view.<View>findViewById(R.id.photoView));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context ctx = container.getContext();
        View main = mInflater.inflate(R.layout.pict_pager_item_view, null);
        PhotoView photoView = main.findViewById(R.id.photoView);
        SubsamplingScaleImageView mImgView = main.findViewById(R.id.sub_imageview);
        photoView.setVisibility(View.VISIBLE);
        mImgView.setVisibility(View.GONE);
        mImgView.setMaxScale(2.0f);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mDataList.get(position).getPath(), options);
        int w = options.outWidth;
        int h = options.outHeight;

        // h / w is integer division: 500x4500 gives 9, which is above 8, so it goes to
        // subsampling; 500x4400 gives 8 and stays with Glide, as does any image under 6144 px
        // high.
        File file = new File(mDataList.get(position).getPath());

        // very tall or very long images are shown with the subsampling view instead of Glide
        if (h >= MAX_SIZE || h / w > MAX_SCALE) {
            photoView.setVisibility(View.GONE);
            mImgView.setVisibility(View.VISIBLE);
            float scale = Utils.getImageScale(ctx, file.getAbsolutePath());
            mImgView.setImage(ImageSource.uri(file.getAbsolutePath()), new ImageViewState(scale, new PointF(0, 0), 0));
        } else {
            mRequestManager.load(Uri.fromFile(file)).into(photoView);
        }
        // A video's page shows its frame; a tap plays it.
        if (mDataList.get(position).getType() == 2) {
            photoView.setOnClickListener(new ClickDispatcher(19, ctx, file.getPath()));
        }

        container.addView(main);
        return main;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object is the inflated root view itself, so an identity comparison is enough.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
