/*
 * Wires WisdomHomeFragment's annotated view fields and its click handler to an inflated layout, in
 * the form ButterKnife generates from the fragment's Bind and OnClick annotations. bind looks up
 * each of the eight ids in the source view and stores the typed view in the matching target field.
 * For the six image ids it also installs a listener that forwards to target.onClick. unbind later
 * clears the same eight fields, so bind must run after inflation and unbind once the view is gone.
 */
package com.zalvivex.hebei.components.wisdom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class WisdomHomeFragment$$ViewBinder<T extends WisdomHomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted field description if
     * the id is absent from the layout. Renaming an id in the layout without updating the fragment
     * therefore breaks binding at runtime rather than leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.wisdomLl = finder.castView((View) finder.findRequiredView(source, R.id.wisdom_ll, "field 'wisdomLl'"), R.id.wisdom_ll, "field 'wisdomLl'");
        target.wisdomNodataLl = finder.castView((View) finder.findRequiredView(source, R.id.wisdom_nodata_ll, "field 'wisdomNodataLl'"), R.id.wisdom_nodata_ll, "field 'wisdomNodataLl'");
        view = (View) finder.findRequiredView(source, R.id.wisdom_wojzg, "field 'mWisdomWojzg' and method 'onClick'");
        target.mWisdomWojzg = finder.castView(view, R.id.wisdom_wojzg, "field 'mWisdomWojzg'");
        // The debouncing listener drops a click that arrives before the previous one has finished
        // posting, so a quick double tap cannot push two pages. All six listeners share the single
        // onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wisdom_woportal, "field 'mWisdomWoportal' and method 'onClick'");
        target.mWisdomWoportal = finder.castView(view, R.id.wisdom_woportal, "field 'mWisdomWoportal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wisdom_woemail, "field 'mWisdomWoemail' and method 'onClick'");
        target.mWisdomWoemail = finder.castView(view, R.id.wisdom_woemail, "field 'mWisdomWoemail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wisdom_wotv, "field 'mWisdomWotv' and method 'onClick'");
        target.mWisdomWotv = finder.castView(view, R.id.wisdom_wotv, "field 'mWisdomWotv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wisdom_wotraffic, "field 'mWisdomWotraffic' and method 'onClick'");
        target.mWisdomWotraffic = finder.castView(view, R.id.wisdom_wotraffic, "field 'mWisdomWotraffic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wisdom_womeng, "field 'mWisdomWomeng' and method 'onClick'");
        target.mWisdomWomeng = finder.castView(view, R.id.wisdom_womeng, "field 'mWisdomWomeng'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the old views.
     */
    @Override public void unbind(T target) {
        target.wisdomLl = null;
        target.wisdomNodataLl = null;
        target.mWisdomWojzg = null;
        target.mWisdomWoportal = null;
        target.mWisdomWoemail = null;
        target.mWisdomWotv = null;
        target.mWisdomWotraffic = null;
        target.mWisdomWomeng = null;
    }
}
