/*
 * Binds the views of PersonalFragment's layout into its fields and sends clicks on seven of them
 * to the fragment's single onClick. bind looks up each id in the source, casts the view into the
 * matching target field, and attaches a debouncing listener to every clickable row. unbind nulls
 * the same nine fields, so the fragment holds no view references once its view is torn down.
 */
package com.zalvivex.hebei.components.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source and puts the quoted description
   * into the message. castView then assigns to the field's declared type, so a layout whose view
   * class differs from the field fails here, at bind time, rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all ids: each listener is attached right after its cast, before the
    // variable moves on to the next id, so the order of these three steps per id matters.
    View view;
    view = finder.findRequiredView(source, R.id.personal_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.personal_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.my_head_portrait, "field 'mMyHeadPortrait'");
    target.mMyHeadPortrait = finder.castView(view, R.id.my_head_portrait, "field 'mMyHeadPortrait'");
    view = finder.findRequiredView(source, R.id.personal_tv_faq, "field 'personalTvFaq' and method 'onClick'");
    target.personalTvFaq = finder.castView(view, R.id.personal_tv_faq, "field 'personalTvFaq'");
    // DebouncingOnClickListener drops a second click that arrives before the first one's handling
    // has finished. A quick double tap therefore pushes one fragment or opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_tv_userdata, "field 'mUserdata' and method 'onClick'");
    target.mUserdata = finder.castView(view, R.id.personal_tv_userdata, "field 'mUserdata'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_tv_pushnotification, "field 'mPushnotification' and method 'onClick'");
    target.mPushnotification = finder.castView(view, R.id.personal_tv_pushnotification, "field 'mPushnotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_tv_msg, "field 'mMsg' and method 'onClick'");
    target.mMsg = finder.castView(view, R.id.personal_tv_msg, "field 'mMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_tv_aboutgateway, "field 'mAboutgateway' and method 'onClick'");
    target.mAboutgateway = finder.castView(view, R.id.personal_tv_aboutgateway, "field 'mAboutgateway'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_tv_versionupdate, "field 'mVersionupdate' and method 'onClick'");
    target.mVersionupdate = finder.castView(view, R.id.personal_tv_versionupdate, "field 'mVersionupdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_tv_exitaccount, "field 'mExitaccount' and method 'onClick'");
    target.mExitaccount = finder.castView(view, R.id.personal_tv_exitaccount, "field 'mExitaccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the nine fields set in bind. The click listeners set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mMyHeadPortrait = null;
    target.personalTvFaq = null;
    target.mUserdata = null;
    target.mPushnotification = null;
    target.mMsg = null;
    target.mAboutgateway = null;
    target.mVersionupdate = null;
    target.mExitaccount = null;
  }
}
