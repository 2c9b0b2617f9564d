package com.welletra.bot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.mirelin.sdk.prefs.PrefStore;
import com.mirelin.sdk.util.GsonHelper;
import com.mirelin.sdk.view.BaseListViewEx;
import com.welletra.bot.adapter.SpecialMonsterAdapter;
import com.welletra.bot.model.SpecialMonsterItemModel;

public class SpecialMonsterListView extends BaseListViewEx {
    public SpecialMonsterListView(Context context) {
        super(context);
    }

    public SpecialMonsterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialMonsterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the list saved under this view's key again. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        String saved = PrefStore.get(getUniqueKey(), (String) null);
        if (saved != null) {
            for (SpecialMonsterItemModel model : GsonHelper.fromJson(saved, SpecialMonsterItemModel[].class)) {
                ((SpecialMonsterAdapter) adapter).add(model);
            }
        }
    }
}
