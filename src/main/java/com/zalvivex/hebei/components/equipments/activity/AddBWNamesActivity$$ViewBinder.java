/*
 * Binds the add/black-white-names activity's view fields to its layout by resource id, and wires
 * the confirm button's click to the activity's onViewClicked. bind must run after the layout is
 * set and before any field is used. unbind then clears the same fields.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class AddBWNamesActivity$$ViewBinder<T extends com.zalvivex.hebei.components.equipments.activity.AddBWNamesActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
		// headerView is declared as a plain View, so no castView step is needed here.
		target.headerView = view;
		
		view = finder.findRequiredView(source, R.id.bwnames_bw_tv, "field 'bwnamesBwTv'");
		target.bwnamesBwTv = (android.widget.TextView) finder.castView(view, R.id.bwnames_bw_tv, "field 'bwnamesBwTv'");
		
		view = finder.findRequiredView(source, R.id.bwnames_input_et, "field 'bwnamesInputEt'");
		target.bwnamesInputEt = (com.zalvivex.hebei.view.ClearEditText) finder.castView(view, R.id.bwnames_input_et, "field 'bwnamesInputEt'");
		
		view = finder.findRequiredView(source, R.id.bwnames_rv, "field 'bwnamesRv'");
		target.bwnamesRv = (android.support.v7.widget.RecyclerView) finder.castView(view, R.id.bwnames_rv, "field 'bwnamesRv'");
		
		view = finder.findRequiredView(source, R.id.bwnames_et_ll, "field 'bwnamesEtLl'");
		target.bwnamesEtLl = (android.widget.LinearLayout) finder.castView(view, R.id.bwnames_et_ll, "field 'bwnamesEtLl'");
		
		// The description names both the field and the method because this one view backs the
		// bwnamesSure field and the click handler.
		view = finder.findRequiredView(source, R.id.bwnames_sure, "field 'bwnamesSure' and method 'onViewClicked'");
		target.bwnamesSure = (android.widget.Button) finder.castView(view, R.id.bwnames_sure, "field 'bwnamesSure'");
		// ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before doClick
		// runs; the clicked view argument is not used.
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onViewClicked();
				}
			});
		
		view = finder.findRequiredView(source, R.id.bw_nodata_tv, "field 'bwNodataTv'");
		target.bwNodataTv = (android.widget.TextView) finder.castView(view, R.id.bw_nodata_tv, "field 'bwNodataTv'");
		
		view = finder.findRequiredView(source, R.id.bw_nodata_ll, "field 'bwNodataLl'");
		target.bwNodataLl = (android.widget.LinearLayout) finder.castView(view, R.id.bw_nodata_ll, "field 'bwNodataLl'");
	}

	@Override
	public void unbind(T target) {
		target.headerView = null;
		
		target.bwnamesBwTv = null;
		
		target.bwnamesInputEt = null;
		
		target.bwnamesRv = null;
		
		target.bwnamesEtLl = null;
		
		target.bwnamesSure = null;
		
		target.bwNodataTv = null;
		
		target.bwNodataLl = null;
		
	}
}
