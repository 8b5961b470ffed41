/*
 * A FrameLayout stacking a ViewPager and a dot indicator row, with start() as the step that turns
 * the current settings into views: it builds every page view up front, wraps them in an adapter,
 * applies the optional page transformer, rebuilds the dots and moves to startItem. The page-change
 * listener keeps the dots in step and, once scrolling settles on an end copy, jumps without
 * animation to the matching real page, which lets auto play simply advance by one each time. Auto
 * play is a self-reposting Runnable on a Handler, paused by touch and by detaching.
 */
package com.zalvivex.hebei.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvivex.hebei.view.banner.listener.OnBannerItemClickListener;
import com.zalvivex.hebei.view.banner.loader.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: one page per image of setImages, drawn by the image loader, with a row of dots for the
 * current page. With more than one image the pages wrap around: the ViewPager holds a copy of the
 * last image before the first and of the first after the last, so ViewPager position 1 is image 0
 * and toRealPosition turns a position back into an image index.
 * <p>
 * Set the loader, images and options, then call start().
 */
public class Banner extends FrameLayout {
    /**
     * setBannerStyle: 0 no indicator, 1 dots.
     */
    private static final int STYLE_CIRCLE_INDICATOR = 1;
    /**
     * setIndicatorGravity: 5 left, 6 centre, 7 right.
     */
    private static final int INDICATOR_LEFT = 5;
    private static final int INDICATOR_RIGHT = 7;

    protected final ViewPager viewPager;
    /**
     * ViewPager position shown by start().
     */
    protected int startItem = 1;
    private final LinearLayout indicator;
    /**
     * dots is rebuilt by buildIndicator and pages by start(), one view per ViewPager position.
     */
    private final List<View> dots = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private BannerImageLoader imageLoader;
    private int bannerStyle = STYLE_CIRCLE_INDICATOR;
    private BannerStyle animation = BannerStyle.DEFAULT;
    private int indicatorGravity = 6;
    private boolean autoPlay;
    private int delayTime = 3000;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private OnBannerItemClickListener onItemClickListener;
    /**
     * Handler() binds to the looper of the thread constructing the banner, so the auto-play task
     * runs on that same thread.
     */
    private final Handler handler = new Handler();

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With one image or none the task neither moves nor reposts, so the chain ends;
            // otherwise it advances one ViewPager position and schedules itself again, so a single
            // startAutoPlay keeps it going.
            if (images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dots use the image index, while the client listener receives the raw
                // ViewPager position.
                selectDot(toRealPosition(position));
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On the copy at either end, jump to the real page without animation.
                int count = images.size();
                // Example with 3 images: pages 0..4; settling on 0 jumps to 3 (image 2), settling
                // on 4 jumps to 1 (image 0). Waiting for the idle state keeps a swipe from being
                // cut short.
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (viewPager.getCurrentItem() == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setImageLoader(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    /**
     * Replaces the images and shows the banner again from its first page.
     */
    public void update(List<?> images) {
        this.images = images;
        start();
    }

    /**
     * @param style 0 no indicator, 1 dots
     */
    public void setBannerStyle(int style) {
        this.bannerStyle = style;
    }

    public void setBannerAnimation(BannerStyle animation) {
        this.animation = animation;
    }

    /**
     * @param gravity 5 left, 6 centre, 7 right
     */
    public void setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * @param delayTime time each page stays while playing by itself, in milliseconds
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setOnItemClickListener(OnBannerItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Image index shown at a ViewPager position.
     */
    public int toRealPosition(int position) {
        int count = images.size();
        // With one image there are no wrap copies, so position and index match; with none, 0 is
        // returned.
        if (count <= 1) {
            return 0;
        }
        // Java's % keeps the sign of the dividend, so position 0 gives -1 and needs count added:
        // with 3 images, 0 → 2, 1 → 0, 4 → 0.
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    /**
     * Moves to a ViewPager position (see the class comment).
     */
    public void setVpCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    /**
     * Builds the pages and the indicator, shows the first page and starts playing if set to.
     */
    public void start() {
        // Stopping first means a repeated start(), as from update(), never leaves two auto-play
        // chains running.
        stopAutoPlay();
        int count = images.size();
        pages.clear();
        // Two extra pages hold the wrap copies; with one image or none the count is unchanged, so
        // an empty list gives an empty pager.
        int pageCount = count > 1 ? count + 2 : count;
        for (int i = 0; i < pageCount; i++) {
            // toRealPosition(i) maps page 0 to the last image and page count+1 to the first, which
            // is what makes those pages copies.
            pages.add(createPage(toRealPosition(i)));
        }
        // The adapter hands out the prebuilt views, so instantiateItem adds and destroyItem
        // removes the same view objects instead of creating new ones.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setPageTransformer(false, animation == BannerStyle.PAGE_ANIMATION ? new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // A page at rest (position 0) is unchanged; one page away it shrinks to 85% at
                // half opacity, and halfway (0.5) gives 92.5% and 0.75.
                float distance = Math.min(1f, Math.abs(position));
                page.setScaleX(1f - distance * 0.15f);
                page.setScaleY(1f - distance * 0.15f);
                page.setAlpha(1f - distance * 0.5f);
            }
        } : null);
        buildIndicator(count);
        // Without wrap copies the pager stays at position 0, which already shows image 0.
        if (count > 1) {
            viewPager.setCurrentItem(startItem, false);
        }
        // Runs after buildIndicator so the freshly created dots get their colours.
        selectDot(toRealPosition(viewPager.getCurrentItem()));
        if (autoPlay) {
            startAutoPlay();
        }
    }

    private View createPage(final int realPosition) {
        // A loader may supply its own view; without a loader, or when it returns null, a
        // centre-cropping ImageView is used.
        View page = imageLoader == null ? null : imageLoader.createImageView(getContext());
        if (page == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page = imageView;
        }
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (imageLoader != null) {
            // Without a loader the page stays empty; the index comes from toRealPosition, so it
            // lies within 0..count-1.
            imageLoader.displayImage(getContext(), images.get(realPosition), page);
        }
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Listeners receive the image index, so a click on a wrap copy reports the
                    // same index as the real page.
                    onItemClickListener.onItemClick(realPosition);
                }
            }
        });
        return page;
    }

    private void buildIndicator(int count) {
        indicator.removeAllViews();
        dots.clear();
        // Dots appear only for the dot style and more than one image; otherwise the row holds no
        // dots, so selectDot then does nothing.
        if (bannerStyle != STYLE_CIRCLE_INDICATOR || count <= 1) {
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            indicator.addView(dot, params);
            dots.add(dot);
        }
        // Any value other than 5 or 7 centres the row.
        int horizontal = indicatorGravity == INDICATOR_LEFT ? Gravity.LEFT
                : indicatorGravity == INDICATOR_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | horizontal);
        params.setMargins(dp(10), 0, dp(10), dp(8));
        indicator.setLayoutParams(params);
    }

    private void selectDot(int realPosition) {
        // Each dot's background is the GradientDrawable set in buildIndicator, which is why the
        // cast holds.
        for (int i = 0; i < dots.size(); i++) {
            ((GradientDrawable) dots.get(i).getBackground())
                    .setColor(i == realPosition ? Color.WHITE : Color.parseColor("#80FFFFFF"));
        }
    }

    public void startAutoPlay() {
        // Removing first means repeated calls, such as one on each touch release, never queue the
        // task twice.
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Playing pauses while a finger is on the banner.
        if (autoPlay) {
            int action = ev.getActionMasked();
            // Restarting posts with a fresh full delay, so the page stays for delayTime after the
            // finger lifts.
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending task so the Handler stops moving a banner that is no longer
        // attached.
        stopAutoPlay();
    }

    private int dp(float value) {
        // Truncates: 6dp at density 1.5 is 9px, 3dp is 4.5, giving 4px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
