/*
 * A BaseAdapter over plain strings that puts each item into android.R.id.text1 of the item_spinner
 * layout. The list is filled from a string-array resource through loadArray, or changed through
 * set and clear, and each change calls notifyDataSetChanged. Its items are Strings, which fits
 * SpinnerEx's dialog mode, since that mode casts every item to String.
 */
package com.welletra.bot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.welletra.bot.gdlmg.R;

public class StringListAdapter extends BaseAdapter {

    private WeakReference<Context> contextRef;
    private List<String> items = new ArrayList<>();
    /**
     * The inflated layout must contain a TextView with the id android.R.id.text1, which getView
     * looks up.
     */
    private int layoutRes = R.layout.item_spinner;// default layout file for spinner.

    public StringListAdapter(Context context){
        this.contextRef = new WeakReference<>(context);
    }

    public StringListAdapter(Context context, int listArrayRes){
        this.contextRef = new WeakReference<>(context);
        this.loadArray(listArrayRes);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public void set(int position, String val){
        // List.set throws IndexOutOfBoundsException for a position outside 0..size-1.
        this.items.set(position, val);
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void loadArray(int listArrayRes){
        Context context = this.contextRef.get();
        // If the context has been collected, the current items are left unchanged.
        if(context == null){
            return;
        }

        String[] items = context.getResources().getStringArray(listArrayRes);
        // Clearing first makes the resource array replace the contents rather than append to them;
        // the local items array shadows the field.
        this.items.clear();
        this.items.addAll(Arrays.asList(items));

        this.notifyDataSetChanged();
    }

    public void clear(){
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.contextRef.get();
        if(context == null){
            return null;
        }

        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(this.layoutRes, null);
        }

        TextView txtView = convertView.findViewById(android.R.id.text1);
        // A position past the end leaves the recycled view's old text in place instead of
        // throwing.
        if(position < this.items.size()){
            txtView.setText(this.items.get(position));
        }

        return convertView;
    }
}
