/*
 * ButterKnife binder for the gateway credential screen. It finds the name field, the password
 * field, the Next button and the visibility icon by ID and stores them in the fragment's fields.
 * findRequiredView fails if an ID is missing from the inflated layout, and the quoted field name
 * appears in that error. unbind sets all four fields back to null after the view is destroyed.
 */
package com.zalvivex.hebei.components.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.ClearEditText;

public class UserPWDFragment$$ViewBinder<T extends UserPWDFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.configUsermsgEtName = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.config_usermsg_et_name, "field 'configUsermsgEtName'"), R.id.config_usermsg_et_name, "field 'configUsermsgEtName'");
    target.configUsermsgEtKey = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.config_usermsg_et_key, "field 'configUsermsgEtKey'"), R.id.config_usermsg_et_key, "field 'configUsermsgEtKey'");
    target.mUserpwdNext = (Button) finder.castView((View) finder.findRequiredView(source, R.id.userpwd_next, "field 'mUserpwdNext'"), R.id.userpwd_next, "field 'mUserpwdNext'");
    target.configUsermsgEtKeyEye = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.config_usermsg_et_key_eye, "field 'configUsermsgEtKeyEye'"), R.id.config_usermsg_et_key_eye, "field 'configUsermsgEtKeyEye'");
  }

  @Override public void unbind(T target) {
    target.configUsermsgEtName = null;
    target.configUsermsgEtKey = null;
    target.mUserpwdNext = null;
    target.configUsermsgEtKeyEye = null;
  }
}
