/*
 * Shows a list of strings as centred text rows, colouring the row whose text equals the selected
 * item blue and the others dark grey. Row clicks and the manage button both go to the one listener
 * set with setOnItemListener. With no listener, clicks do nothing, and the dialog never closes
 * itself on a click. setItemTextSize and setSelectedItem store a value that the adapter's getView
 * reads, then notify the adapter so the shown rows are bound again.
 */
package com.zalvivex.hebei.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.hebei.R;

import java.util.List;

/**
 * 列表选择框: a list of texts to pick one from, with the current one marked, and a manage button
 * under it. Clicks go to the {@link PickerDialogListener}; the dialog stays open until it is
 * dismissed.
 */
public class PickerDialog extends Dialog {
    /**
     * Both the adapter's data and the list that setSelectedItem searches for an index.
     */
    private final List<String> items;
    private final TextView titleTv;
    private final ListView listView;
    /**
     * In pixels. It starts as 16sp converted with the screen metrics, so a scaled density of 2
     * gives 32px.
     */
    private float itemTextSize;
    /**
     * Compared with equals against each row's text. Null marks no row.
     */
    private String selectedItem;
    private PickerDialogListener listener;

    /**
     * @param items the texts, in list order
     * @param title the title, shown unless setShowTitle(false)
     */
    public PickerDialog(Context context, List<String> items, String title) {
        super(context);
        this.items = items;
        // Must run before setContentView, since a window feature cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.view_picker_dialog, null);
        titleTv = (TextView) root.findViewById(R.id.view_picker_dialog_title);
        listView = (ListView) root.findViewById(R.id.view_picker_dialog_list);
        titleTv.setText(title);
        // A null or empty title hides the header instead of leaving an empty gap.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        itemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        // Resource id 0 is never inflated, because getView is overridden and builds its own
        // TextView.
        listView.setAdapter(new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row keeps its padding and gravity, so those are set only when a new
                // row is made.
                TextView row = (TextView) convertView;
                if (row == null) {
                    row = new TextView(getContext());
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                            getContext().getResources().getDisplayMetrics());
                    row.setPadding(padding, padding, padding, padding);
                    row.setGravity(Gravity.CENTER);
                }
                String text = getItem(position);
                row.setText(text);
                // Set on every bind, so a size from setItemTextSize also reaches recycled rows.
                // The unit is PX because the stored size is already in pixels.
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                // Matching is by text, so two rows with the same string are both coloured.
                row.setTextColor(text != null && text.equals(selectedItem)
                        ? Color.parseColor("#1E88E5") : Color.parseColor("#DE000000"));
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        root.findViewById(R.id.view_picker_dialog_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onManageClick();
                }
            }
        });
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is 80% of the screen, e.g. 1080px wide gives 864px.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 点击外部是否关闭
     */
    public PickerDialog setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * @param size text size of the rows, in pixels
     */
    public PickerDialog setItemTextSize(float size) {
        this.itemTextSize = size;
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
        return this;
    }

    public PickerDialog setShowTitle(boolean show) {
        // The title shows only when asked and its text is non-empty, so an empty title stays
        // hidden.
        titleTv.setVisibility(show && !TextUtils.isEmpty(titleTv.getText()) ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Marks the row with this text as the current one.
     */
    public PickerDialog setSelectedItem(String item) {
        this.selectedItem = item;
        // indexOf takes the first equal entry. For -1, nothing is checked or scrolled to, and
        // since getView matches by the same text, no row is coloured.
        int index = items.indexOf(item);
        if (index >= 0) {
            listView.setItemChecked(index, true);
            // Scrolls the list so the chosen row is on screen.
            listView.setSelection(index);
        }
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
        return this;
    }

    /**
     * Replaces any earlier listener. Null turns both kinds of click off.
     */
    public void setOnItemListener(PickerDialogListener listener) {
        this.listener = listener;
    }
}
