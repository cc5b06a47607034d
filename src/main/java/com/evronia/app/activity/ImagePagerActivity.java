/*
 * Shows a full-screen, swipeable viewer for images given as URLs, starting at a given index.
 * initListeners reads the intent extras, leaves the screen if they are missing, and only then
 * attaches the adapter. Each page view downloads its image to a file with Glide and hands that
 * file to a LargeImageView for decoding. A single tap closes the viewer.
 */
package com.evronia.app.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.evronia.app.R;
import com.evronia.app.base.StepActivity;
import com.evronia.app.glide.FileTarget;
import com.evronia.app.pageradapter.RecyclingPagerAdapter;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;
import java.util.List;

public class ImagePagerActivity extends StepActivity {
    private ViewPager viewPager;
    List<String> imageUrls;
    int currentIndex;

    /**
     * Created together with the activity, but it reads imageUrls only when pages are requested, so
     * imageUrls must be set before setAdapter; initListeners guarantees this order.
     */
    private RecyclingPagerAdapter pagerAdapter = new RecyclingPagerAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // A recycled view is reused; a new LargeImageView is inflated only when none is
            // offered.
            if (convertView == null) {
                convertView = (LargeImageView) getLayoutInflater().inflate(R.layout.ttt, container, false);
            }

            final LargeImageView imageView = (LargeImageView) convertView;
            imageView.setBackgroundColor(getActivityContext().getResources().getColor(R.color.black));
            final String url = imageUrls.get(position);
            // The view is tagged with its URL. If a download finishes after the view has been
            // recycled for another position, the tag no longer matches and the file is dropped
            // instead of showing the wrong image.
            imageView.setTag(url);

            Glide.with(getActivityContext()).load(imageUrls.get(position)).downloadOnly(new FileTarget(imageUrls.get(position), null) {
                public void onFileReady(File file, GlideAnimation<? super File> glideAnimation) {
                    super.onResourceReady(file, glideAnimation);
                    if (!url.equals(imageView.getTag())) {
                        return;
                    }
                    FileBitmapDecoderFactory image = new FileBitmapDecoderFactory(file);
                    imageView.setImage(image);
                }

                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> transition) {
                    // Every Glide result goes through onFileReady, so the tag check always runs.
                    onFileReady(resource, transition);
                }

                @Override
                public void getSize(SizeReadyCallback cb) {
                    // 按原图尺寸加载
                    cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
                }

                @Override
                public void onProgress(long current, long total) {

                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A single tap on any image closes the viewer.
                    exitWithSlideOut();
                }
            });

            imageView.setOnDoubleClickListener(new LargeImageView.OnDoubleClickListener() {
                @Override

                public boolean onDoubleClick(LargeImageView largeImageView, MotionEvent motionEvent) {
                    float scaleLevel = largeImageView.getFitScale();
                    float maxScaleLevel = largeImageView.getMaxScale();
                    float minScaleLevel = largeImageView.getMinScale();
                    String msg = "双击事件 minScale:" + minScaleLevel + " maxScale:" + maxScaleLevel + " fitScale:" + scaleLevel;

                    // Reports the double tap as not handled.
                    return false;
                }
            });

            return convertView;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }
    };

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        int pagerPosition = viewPager.getCurrentItem();

    }

    @Override
    protected void initListeners() {
        // The start index comes from the int extra "ImageUrls" and the URL list from the
        // string-list extra "currentItem"; callers must use exactly these keys.
        currentIndex = getIntent().getIntExtra("ImageUrls", -1);
        imageUrls = getIntent().getStringArrayListExtra("currentItem");
        // A missing index starts the exit but does not return, so the URL check below still runs.
        if (currentIndex == -1) {
            exitWithSlideOut();
        }
        // Without URLs the adapter is never attached, so getCount never runs on a null list.
        if (imageUrls == null || imageUrls.isEmpty()) {
            exitWithSlideOut();
            return;
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.activity_viewpagerdemo;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initState() {

    }

    @Override
    public void beforeExit() {

    }


    @Override
    public void onReload() {

    }
}
