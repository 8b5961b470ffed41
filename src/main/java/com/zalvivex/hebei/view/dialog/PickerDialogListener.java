package com.zalvivex.hebei.view.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Clicks in a {@link PickerDialog}: a row of the list, or the manage button under it.
 */
public interface PickerDialogListener {
    void onItemClick(AdapterView<?> parent, View item, int index, long id);

    void onManageClick();
}
