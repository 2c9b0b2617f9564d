/*
 * A list adapter for SpecialMonsterItemModel rows. Each row shows the monster name, a condition
 * label and a spell label, with both labels looked up by index in string arrays loaded at
 * construction. Each row also has a delete button that removes its item and refreshes the list.
 * getItems returns the live backing list, which BaseListViewEx.save serializes.
 */
package com.welletra.bot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mirelin.sdk.adapter.ModelListAdapter;
import com.welletra.bot.model.SpecialMonsterItemModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.welletra.bot.gdlmg.R;

public class SpecialMonsterAdapter extends ModelListAdapter<SpecialMonsterItemModel> {
    /**
     * A weak reference, so the adapter does not keep the context alive; once the context is
     * collected, getView returns null.
     */
    private WeakReference<Context> contextRef;
    private List<SpecialMonsterItemModel> items = new ArrayList<>();

    /**
     * Indexed by getSpellIndex() and getFilterType(); an index must be below the array length, for
     * example filterType 2 needs at least 3 condition entries.
     */
    private String[] spellNames;
    private String[] conditionNames;

    public SpecialMonsterAdapter(Context context){
        this.contextRef = new WeakReference<>(context);

        spellNames = context.getResources().getStringArray(R.array.attack_spell_list);
        conditionNames = context.getResources().getStringArray(R.array.special_monster_condition);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public List<SpecialMonsterItemModel> getItems(){
        // Returns the backing list itself, not a copy; changes made through it bypass
        // notifyDataSetChanged.
        return this.items;
    }

    public void clear(){
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift after a row above is deleted.
        return position;
    }

    public void add(SpecialMonsterItemModel model){
        this.items.add(model);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.contextRef.get();
        if(context == null){
            return null;
        }


        if(convertView == null) {
            // Recycled views are reused as they are, so every field and the delete tag below are
            // rebound on each call.
            convertView = View.inflate(context, R.layout.item_special_monster, null);
        }

        SpecialMonsterItemModel item = this.items.get(position);

        TextView monsterNameTxt   = convertView.findViewById(R.id.monsterNameTxt);
        TextView filterTypeTxt    = convertView.findViewById(R.id.filterTypeTxt);
        TextView filterValueTxt   = convertView.findViewById(R.id.filterValueTxt);
        TextView spellTxt         = convertView.findViewById(R.id.spellTxt);

        ImageButton deleteBtn = convertView.findViewById(R.id.deleteBtn);
        // The tag holds this row's current model, so the listener deletes the right item even
        // after the view has been recycled for another position.
        deleteBtn.setTag(item);

        monsterNameTxt.setText(item.getMonsterName());
        filterTypeTxt.setText(conditionNames[item.getFilterType()]);
        filterValueTxt.setText(String.valueOf(item.getFilterValue()));
        spellTxt.setText(spellNames[item.getSpellIndex()]);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialMonsterItemModel item = (SpecialMonsterItemModel) v.getTag();
                if (item != null) {
                    // List.remove(Object) removes the first element equal to the tagged model.
                    items.remove(item);
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }
}
