package com.mirelin.sdk.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class ModelListAdapter<T> extends BaseAdapter {
    public abstract List<T> getItems();
}
