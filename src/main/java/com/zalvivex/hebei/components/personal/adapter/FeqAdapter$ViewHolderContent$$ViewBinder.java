/*
 * Finds the item_feq_content TextView in the source and assigns it to the content holder's
 * itemFeqContent field; unbind sets that field back to null. A missing id makes findRequiredView
 * fail, naming the field.
 */
package com.zalvivex.hebei.components.personal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class FeqAdapter$ViewHolderContent$$ViewBinder<T extends FeqAdapter.ViewHolderContent> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_feq_content, "field 'itemFeqContent'");
        target.itemFeqContent = finder.castView(view, R.id.item_feq_content, "field 'itemFeqContent'");
    }

    @Override
    public void unbind(T target) {
        target.itemFeqContent = null;
    }
}
