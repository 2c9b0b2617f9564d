/*
 * A spinner that stores its selected position in PrefStore under uniqueKey and restores it exactly
 * once. The restore happens in loadAttributes if an adapter already exists, or otherwise at the
 * first setAdapter call after attributes are loaded; the selectionApplied and attributesLoaded
 * flags keep that order. With dialogMode on, a click opens a bottom-anchored AlertDialog listing
 * the adapter's strings instead of the normal popup, and tapping an entry sets the selection.
 * save() writes getSelectedItemPosition() back under the key.
 */
package com.mirelin.sdk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.mirelin.sdk.R;
import com.mirelin.sdk.prefs.PrefStore;

import java.util.ArrayList;
import java.util.List;

public class SpinnerEx extends AppCompatSpinner implements PersistentView {
    private String uniqueKey = "";
    private int defaultIndex = 0;

    /**
     * Becomes true after the first restore attempt, so later setAdapter calls never overwrite what
     * the user picked.
     */
    private boolean selectionApplied = false;
    /**
     * Stays false until loadAttributes finishes; setAdapter calls made before that, including any
     * from the superclass constructor, skip the restore.
     */
    private boolean attributesLoaded = false;
    private boolean dialogMode = false;// show the items in a bottom dialog instead of a dropdown


    /**
     * This constructor does not call loadAttributes, so attributesLoaded stays false and no stored
     * selection is ever applied.
     */
    public SpinnerEx(Context context) {
        super(context);
    }

    public SpinnerEx(Context context, int mode) {
        super(context, mode);

        // Passing Spinner.MODE_DIALOG turns on the custom bottom dialog; there are no attrs here,
        // so the key stays "".
        if(mode == Spinner.MODE_DIALOG){
            this.dialogMode = true;
        }

        loadAttributes(context, null);
    }

    public SpinnerEx(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle);
        loadAttributes(context, attrs);
    }

    public SpinnerEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerEx);
            this.uniqueKey = a.getString(R.styleable.SpinnerEx_uniqueKey);
            this.defaultIndex = a.getInt(R.styleable.SpinnerEx_defaultIndex, 0);
            this.dialogMode = a.getBoolean(R.styleable.SpinnerEx_dialogMode, false);
            a.recycle();

            if(this.getAdapter() != null){
                // The stored index is applied only when it fits the adapter; for example, a stored
                // 5 with 3 items leaves the selection as it is, but the restore still counts as
                // done.
                if (PrefStore.get(this.uniqueKey, this.defaultIndex) < this.getAdapter().getCount()) {
                    this.setSelection(PrefStore.get(this.uniqueKey, this.defaultIndex));
                }
                this.selectionApplied = true;
            }
        }
        // Set even when attrs is null, so a spinner built with a mode can still restore at its
        // first setAdapter.
        attributesLoaded = true;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);

        if(!selectionApplied && attributesLoaded) {
            // Uses the same bounds check as loadAttributes, against the adapter that was just set.
            if (PrefStore.get(this.uniqueKey, this.defaultIndex) < adapter.getCount()) {
                this.setSelection(PrefStore.get(this.uniqueKey, this.defaultIndex));
            }
            selectionApplied = true;
        }
    }

    @Override
    public boolean performClick(){
        if(dialogMode) {

            List<String> items = new ArrayList<>();
            // Each adapter item is cast to String, so dialog mode needs an adapter whose items are
            // Strings, such as StringListAdapter.
            for (int i = 0; i < getAdapter().getCount(); i++) {
                items.add((String) getAdapter().getItem(i));
            }
            CharSequence[] chars = new CharSequence[items.size()];
            items.toArray(chars);

            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setItems(chars, (a, b) -> onDialogItemSelected(a, b))
                    .create();
            // The window type is set before show(). The lines below place the dialog at the bottom
            // of the screen and clear the dim flag, so the content behind it stays undimmed.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(wlp);
            dialog.show();

            // Returning true without calling super means the normal dropdown or dialog never opens
            // while dialogMode is on.
            return true;
        }
        return super.performClick();
    }

    private void onDialogItemSelected(DialogInterface dialog, int which){
        // which is the tapped row's index, so it maps one-to-one onto the adapter's positions.
        if(which >= 0){
            this.setSelection(which);
        }
    }

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    public int getDefaultIndex(){
        return defaultIndex;
    }

    @Override
    public void save(){
        PrefStore.put(this.uniqueKey, this.getSelectedItemPosition());
    }
}
