/*
 * An EditText whose text is stored in PrefStore under the uniqueKey attribute. During inflation,
 * loadAttributes reads the key and defaultText and fills the field from the stored string. save()
 * writes the current text back under the same key, so loading and saving always use that one key.
 */
package com.mirelin.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.mirelin.sdk.R;
import com.mirelin.sdk.prefs.PrefStore;

public class EditTextEx extends AppCompatEditText implements PersistentView {
    private String uniqueKey = "";
    private String defaultText = "";
    public EditTextEx(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public EditTextEx(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        loadAttributes(context, attrs);
    }

    public EditTextEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextEx);
            this.uniqueKey = a.getString(R.styleable.EditTextEx_uniqueKey);
            // When defaultText is absent from the XML, TypedArray.getString returns null, which
            // replaces the "" initializer and is what gets passed as the fallback.
            this.defaultText = a.getString(R.styleable.EditTextEx_defaultText);
            a.recycle();

            this.setText(PrefStore.get(this.uniqueKey, this.defaultText));
        }
    }

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getDefaultText(){
        return defaultText;
    }

    @Override
    public void save(){
        // The Editable is converted to a plain String, so only the text is stored and any spans
        // are dropped.
        PrefStore.put(this.uniqueKey, this.getText().toString());
    }
}
