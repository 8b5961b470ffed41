/*
 * Binds the four view fields of CameraFragment from an inflated layout and releases them again.
 * bind looks up each id in the source, casts it and assigns it to the target. unbind nulls the
 * same fields, and CameraFragment checks for that null state in its network callbacks.
 */
package com.zalvivex.hebei.components.plugin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.banner.CameraBanner;

public class CameraFragment$$ViewBinder<T extends CameraFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails at bind time if an id is missing from the layout, so a renamed id in
    // fragment_camera breaks binding at once instead of later at first use.
    View view;
    view = finder.findRequiredView(source, (int) R.id.camera_nodata_ll, "field 'cameraNodataLl'");
    target.cameraNodataLl = finder.castView(view, (int) R.id.camera_nodata_ll, "field 'cameraNodataLl'");
    view = finder.findRequiredView(source, (int) R.id.camera_loading_iv, "field 'cameraLoadingIv'");
    target.cameraLoadingIv = finder.castView(view, (int) R.id.camera_loading_iv, "field 'cameraLoadingIv'");
    view = finder.findRequiredView(source, (int) R.id.eq_rv, "field 'eqRv'");
    target.eqRv = finder.castView(view, (int) R.id.eq_rv, "field 'eqRv'");
    view = finder.findRequiredView(source, (int) R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, (int) R.id.banner, "field 'banner'");
  }

  /**
   * After this runs, any code that still holds the fragment must null-check these views before
   * touching them.
   */
  @Override
  public void unbind(T target) {
    target.cameraNodataLl = null;
    target.cameraLoadingIv = null;
    target.eqRv = null;
    target.banner = null;
  }
}
