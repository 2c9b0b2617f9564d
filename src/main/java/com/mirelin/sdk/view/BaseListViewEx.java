/*
 * A ListView base class that can write its adapter's items to PrefStore under a key taken from the
 * layout XML. The uniqueKey styleable is read once, during construction. save() then turns the
 * adapter's item list into JSON with GsonHelper and stores that string under the key. This class
 * never reads the stored value back; restoring the items is left to other code.
 */
package com.mirelin.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mirelin.sdk.R;
import com.mirelin.sdk.adapter.ModelListAdapter;
import com.mirelin.sdk.prefs.PrefStore;
import com.mirelin.sdk.util.GsonHelper;

import java.util.List;

public abstract class BaseListViewEx extends ListView implements PersistentView {
    private String uniqueKey = "";

    public BaseListViewEx(Context context) {
        super(context);

        loadAttributes(context, null);
    }

    public BaseListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
    }

    public BaseListViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs);
    }

    /**
     * With null attrs, as from the one-argument constructor, uniqueKey keeps its "" initializer;
     * with attrs but no uniqueKey attribute, TypedArray.getString sets it to null.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseListViewEx);
            this.uniqueKey = a.getString(R.styleable.BaseListViewEx_uniqueKey);
            a.recycle();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter){
        super.setAdapter(adapter);
    }

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    @Override
    public void save(){
        // save() expects the current adapter to be a ModelListAdapter, because the cast is
        // unchecked; the list it gets back is serialized as it stands at the moment of the call.
        List items = ((ModelListAdapter) this.getAdapter()).getItems();
        PrefStore.put(this.uniqueKey, GsonHelper.toJson(items));
    }
}
