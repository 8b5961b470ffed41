/*
 * Connects the fifteen annotated view fields of PluginFragment to the views of its inflated layout
 * and detaches them again. bind looks each view up by resource id in source, casts it to the
 * field's declared type and stores it on target. Four of those views also get a click listener
 * that forwards to target.onViewClicked. unbind clears every field that bind set, so it only makes
 * sense after a bind on the same target.
 */
package com.zalvivex.hebei.components.plugin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

// Generated code from Butter Knife. Do not modify!
public class PluginFragment$$ViewBinder<T extends com.zalvivex.hebei.components.plugin.PluginFragment> extends Object implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, and castView throws if the view is
   * not of the field's type. A layout that lacks or retypes any of these fifteen views therefore
   * fails here rather than later with a null field. The quoted strings only describe the field or
   * method in those error messages.
   */
  @Override
  @SuppressWarnings("ResourceType")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plugin_uninstalled_rv, "field 'pluginInstalledRv'");
    // The field pluginInstalledRv is filled from the plugin_uninstalled_rv id, as paired by the
    // @Bind annotation on that field.
    target.pluginInstalledRv = (RecyclerView) finder.castView(view, R.id.plugin_uninstalled_rv, "field 'pluginInstalledRv'");
    view = finder.findRequiredView(source, R.id.plugin_detail_tv, "field 'pluginDetailTv'");
    target.pluginDetailTv = (TextView) finder.castView(view, R.id.plugin_detail_tv, "field 'pluginDetailTv'");
    view = finder.findRequiredView(source, R.id.plugin_btn_fl, "field 'pluginBtnFl'");
    target.pluginBtnFl = (LinearLayout) finder.castView(view, R.id.plugin_btn_fl, "field 'pluginBtnFl'");
    view = finder.findRequiredView(source, R.id.plugin_runstatus_tv, "field 'pluginRunstatusTv' and method 'onViewClicked'");
    target.pluginRunstatusTv = (TextView) finder.castView(view, R.id.plugin_runstatus_tv, "field 'pluginRunstatusTv'");
    // The listener is attached while view still refers to the runstatus view. The next lookup
    // reassigns view, so this call must stay right after its own lookup. DebouncingOnClickListener
    // drops clicks that follow too closely on an earlier one before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.plugin_stopstatus_tv, "field 'pluginStopstatusTv' and method 'onViewClicked'");
    target.pluginStopstatusTv = (TextView) finder.castView(view, R.id.plugin_stopstatus_tv, "field 'pluginStopstatusTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.plugin_progress, "field 'pluginProgress' and method 'onViewClicked'");
    target.pluginProgress = (ProgressBar) finder.castView(view, R.id.plugin_progress, "field 'pluginProgress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.plugin_tv, "field 'pluginTv'");
    target.pluginTv = (TextView) finder.castView(view, R.id.plugin_tv, "field 'pluginTv'");
    // The version text forwards to onViewClicked like the two status views and the progress bar.
    // That makes four click sources sharing one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.plugin_detail_version_tv, "field 'pluginDetailVersionTv' and method 'onViewClicked'");
    target.pluginDetailVersionTv = (TextView) finder.castView(view, R.id.plugin_detail_version_tv, "field 'pluginDetailVersionTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.plugin_nodata_tv, "field 'pluginNodataTv'");
    target.pluginNodataTv = (TextView) finder.castView(view, R.id.plugin_nodata_tv, "field 'pluginNodataTv'");
    view = finder.findRequiredView(source, R.id.plugin_nodata_ll, "field 'pluginNodataLl'");
    target.pluginNodataLl = (LinearLayout) finder.castView(view, R.id.plugin_nodata_ll, "field 'pluginNodataLl'");
    view = finder.findRequiredView(source, R.id.plugin_bottom_tv, "field 'pluginBottomTv'");
    target.pluginBottomTv = (TextView) finder.castView(view, R.id.plugin_bottom_tv, "field 'pluginBottomTv'");
    view = finder.findRequiredView(source, R.id.plugin_title, "field 'pluginTitle'");
    target.pluginTitle = (TextView) finder.castView(view, R.id.plugin_title, "field 'pluginTitle'");
    view = finder.findRequiredView(source, R.id.plugin_ll, "field 'pluginLl'");
    target.pluginLl = (LinearLayout) finder.castView(view, R.id.plugin_ll, "field 'pluginLl'");
    view = finder.findRequiredView(source, R.id.plugin_nodata_iv, "field 'pluginNodataIv'");
    target.pluginNodataIv = (ImageView) finder.castView(view, R.id.plugin_nodata_iv, "field 'pluginNodataIv'");
    view = finder.findRequiredView(source, R.id.plugin_hasdata_ll, "field 'pluginHasdataLl'");
    target.pluginHasdataLl = (LinearLayout) finder.castView(view, R.id.plugin_hasdata_ll, "field 'pluginHasdataLl'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The click listeners set in bind stay on the views and still hold
    // target until the views themselves are released.
    target.pluginInstalledRv = null;
    target.pluginDetailTv = null;
    target.pluginBtnFl = null;
    target.pluginRunstatusTv = null;
    target.pluginStopstatusTv = null;
    target.pluginProgress = null;
    target.pluginTv = null;
    target.pluginDetailVersionTv = null;
    target.pluginNodataTv = null;
    target.pluginNodataLl = null;
    target.pluginBottomTv = null;
    target.pluginTitle = null;
    target.pluginLl = null;
    target.pluginNodataIv = null;
    target.pluginHasdataLl = null;
  }
}
