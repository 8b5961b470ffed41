/*
 * Binds the item_feq_title TextView of a title holder to its itemFeqTitle field and clears it
 * again on unbind; the layout must contain that id or findRequiredView fails.
 */
package com.zalvivex.hebei.components.personal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class FeqAdapter$ViewHolderTitle$$ViewBinder<T extends FeqAdapter.ViewHolderTitle> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_feq_title, "field 'itemFeqTitle'");
        target.itemFeqTitle = finder.castView(view, R.id.item_feq_title, "field 'itemFeqTitle'");
    }

    @Override
    public void unbind(T target) {
        target.itemFeqTitle = null;
    }
}
