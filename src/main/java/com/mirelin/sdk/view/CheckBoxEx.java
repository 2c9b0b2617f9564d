/*
 * A checkbox whose checked state is stored in PrefStore under the uniqueKey attribute. When the
 * view is inflated from XML, loadAttributes reads the key and defaultValue and applies the stored
 * boolean straight away. After that, the owner only needs to call save() to write the current
 * state back under the same key.
 */
package com.mirelin.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.mirelin.sdk.R;
import com.mirelin.sdk.prefs.PrefStore;

public class CheckBoxEx extends AppCompatCheckBox implements PersistentView {
    private String uniqueKey = "";
    private boolean defaultValue = false;

    public CheckBoxEx(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public CheckBoxEx(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.checkboxStyle);
        loadAttributes(context, attrs);
    }

    public CheckBoxEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /**
     * The restore runs only with non-null attrs, so a box built in code keeps key "" and starts
     * unchecked.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxEx);
            this.uniqueKey = a.getString(R.styleable.CheckBoxEx_uniqueKey);
            this.defaultValue = a.getBoolean(R.styleable.CheckBoxEx_defaultValue, false);
            a.recycle();

            // Runs after recycle() because the key and fallback were already copied into fields;
            // defaultValue is passed as the fallback for a key with nothing stored.
            this.setChecked(PrefStore.get(this.uniqueKey, this.defaultValue));
        }
    }

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    public boolean getDefaultValue(){
        return defaultValue;
    }

    @Override
    public void save(){
        PrefStore.put(this.uniqueKey, this.isChecked());
    }
}
