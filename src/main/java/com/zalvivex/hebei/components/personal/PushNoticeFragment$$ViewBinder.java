/*
 * Looks up the four views of a PushNoticeFragment by id in the given source, casts each to its
 * field type and stores it on the target; unbind clears the same four fields so the target stops
 * holding the views.
 */
package com.zalvivex.hebei.components.personal;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.SwitchButton;

public class PushNoticeFragment$$ViewBinder<T extends PushNoticeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so every
        // one of these ids must exist in the layout being bound.
        view = finder.findRequiredView(source, R.id.push_notified_sb, "field 'mPushNotifiedSb'");
        target.mPushNotifiedSb = finder.castView(view, R.id.push_notified_sb, "field 'mPushNotifiedSb'");
        view = finder.findRequiredView(source, R.id.notified_ll, "field 'mNotifiedLl'");
        target.mNotifiedLl = finder.castView(view, R.id.notified_ll, "field 'mNotifiedLl'");
        view = finder.findRequiredView(source, R.id.voice_notified_sb, "field 'mVoiceNotifiedSb'");
        target.mVoiceNotifiedSb = finder.castView(view, R.id.voice_notified_sb, "field 'mVoiceNotifiedSb'");
        view = finder.findRequiredView(source, R.id.vibration_notified_sb, "field 'mVibrationNotifiedSb'");
        target.mVibrationNotifiedSb = finder.castView(view, R.id.vibration_notified_sb, "field 'mVibrationNotifiedSb'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the references lets the views be released once the fragment's view hierarchy is
        // destroyed.
        target.mPushNotifiedSb = null;
        target.mNotifiedLl = null;
        target.mVoiceNotifiedSb = null;
        target.mVibrationNotifiedSb = null;
    }
}
