package com.zalvivex.hebei.view.banner.listener;

public interface OnBannerItemClickListener {
    /**
     * @param position index of the clicked image in the list given to setImages
     */
    void onItemClick(int position);
}
