package com.zalvivex.hebei.view.banner;

/**
 * 翻页动画 of a {@link Banner}.
 */
public enum BannerStyle {
    /**
     * Pages slide side by side.
     */
    DEFAULT,
    /**
     * Pages slide, shrinking and fading as they leave the middle.
     */
    PAGE_ANIMATION
}
