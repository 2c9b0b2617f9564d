package com.welletra.bot.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirelin.sdk.view.CheckBoxEx;
import com.mirelin.sdk.view.EditTextEx;
import com.mirelin.sdk.view.SpinnerEx;
import com.mirelin.sdk.view.TextViewEx;
import com.welletra.bot.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.welletra.bot.gdlmg.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsWindowTest {

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    private static void assertOnlyVisible(View root, int[] ids, int visible) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals("view " + i, i == visible ? View.VISIBLE : View.GONE, root.findViewById(ids[i]).getVisibility());
        }
    }

    private static Overlay openTab(int tab) {
        Overlay overlay = Overlay.create();
        overlay.icon().performClick();
        overlay.tabBar().getChildAt(tab).performClick();
        ShadowLooper.idleMainLooper();
        return overlay;
    }

    @Test
    public void floatingIconOpensAndClosesTheWindowWhoseTabsShowOnePageAtATime() {
        Overlay overlay = Overlay.create();
        overlay.icon().performClick();
        assertEquals(View.VISIBLE, overlay.settings().getVisibility());

        overlay.tabBar().getChildAt(3).performClick();
        ViewGroup pages = overlay.pages();
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, pages.getChildAt(i).getVisibility());
        }

        overlay.icon().performClick();
        assertEquals(View.GONE, overlay.settings().getVisibility());
    }

    @Test
    public void spinnersShowTheirContainersAndMapTypesLoadTheirLists() {
        Overlay overlay = openTab(3);
        select(overlay.find(R.id.dungeon_map), 2);
        assertOnlyVisible(overlay.settings(), new int[]{R.id.dungeon_global_setting, R.id.dungeon_heine, R.id.dungeon_giran,
                R.id.dungeon_dragon, R.id.dungeon_ivory, R.id.dungeon_abandon, R.id.dungeon_dream_island, R.id.dungeon_kings_hunt}, 2);
        select(overlay.find(R.id.dungeonModeSpn), 1);
        assertEquals(View.VISIBLE, overlay.find(R.id.dungeonOrderLayout).getVisibility());
        assertEquals(View.VISIBLE, overlay.find(R.id.giranOrderLayout).getVisibility());
        assertEquals(View.GONE, overlay.find(R.id.giranTimeLayout).getVisibility());

        overlay.tabBar().getChildAt(4).performClick();
        select(overlay.find(R.id.normal_map), 0);
        select(overlay.find(R.id.jobSpellSpn), 4);
        assertOnlyVisible(overlay.settings(), new int[]{R.id.princeSpellLayout, R.id.knightSpellLayout, R.id.elfSpellLayout,
                R.id.magicianSpellLayout, R.id.darkElfSpellLayout, R.id.gunnerSpellLayout, R.id.berserkerSpellLayout}, 4);
        select(overlay.find(R.id.normal_map), 5);
        assertOnlyVisible(overlay.settings(), new int[]{R.id.normal_global_setting, R.id.normal_assist, R.id.normal_still,
                R.id.normal_map_1, R.id.normal_map_2, R.id.normal_map_3, R.id.normal_map_4}, 5);

        select(overlay.find(R.id.autoMapType_3), 1);
        Spinner autoMap = overlay.find(R.id.autoMap_3);
        String[] islands = overlay.service.getResources().getStringArray(R.array.map_island_list);
        assertEquals(islands.length, autoMap.getAdapter().getCount());
        assertEquals(islands[1], autoMap.getAdapter().getItem(1));
    }

    @Test
    public void settingsAreSavedWhenTheWindowClosesOrTheBotStartsAndShownByTheNextService() {
        Overlay overlay = openTab(4);
        ((EditTextEx) overlay.find(R.id.mpWeaponEdt)).setText("Staff");
        ((CheckBoxEx) overlay.find(R.id.stillPickupChk)).setChecked(false);
        ((TextViewEx) overlay.find(R.id.stillPositionTxt)).setText("32,48");
        select(overlay.find(R.id.normal_map), 3);

        SpinnerEx jobs = overlay.find(R.id.jobSpellSpn);
        assertTrue(jobs.performClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        assertEquals(7, items.getCount());
        assertEquals("Gunner", items.getItem(5));
        dialog.getListView().performItemClick(null, 5, 5);
        assertEquals(5, jobs.getSelectedItemPosition());

        overlay.find(R.id.specialMonsterBtn).performClick();
        ((EditText) overlay.find(R.id.specialMonsterNameEdt)).setText("Orc");
        overlay.find(R.id.specialMonsterAddBtn).performClick();

        overlay.icon().performClick();

        Overlay next = Overlay.create();
        assertEquals("Staff", ((EditText) next.find(R.id.mpWeaponEdt)).getText().toString());
        assertFalse(((CheckBoxEx) next.find(R.id.stillPickupChk)).isChecked());
        assertEquals("32,48", ((TextView) next.find(R.id.stillPositionTxt)).getText().toString());
        assertEquals(3, ((Spinner) next.find(R.id.normal_map)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) next.find(R.id.jobSpellSpn)).getSelectedItemPosition());
        assertEquals(1, ((AdapterView<?>) next.find(R.id.specialMonsterLsv)).getAdapter().getCount());

        ((EditTextEx) next.find(R.id.mpWeaponEdt)).setText("Wand");
        try {
            next.startStopButton().performClick();
            fail("onStartBot is expected to stop at the hidden window-service name");
        } catch (NullPointerException expected) {
            // getSystemService gets a hidden name
        }
        assertEquals(View.GONE, next.settings().getVisibility());
        assertEquals("Wand", ((EditText) Overlay.create().find(R.id.mpWeaponEdt)).getText().toString());
    }

    @Test
    public void specialMonstersAreAddedListedAndDeletedInThePopup() {
        Overlay overlay = openTab(4);
        overlay.find(R.id.specialMonsterBtn).performClick();
        View popup = (View) overlay.find(R.id.specialMonsterLsv).getParent();
        assertEquals(View.VISIBLE, popup.getVisibility());

        EditText name = overlay.find(R.id.specialMonsterNameEdt);
        EditText value = overlay.find(R.id.specialMonsterFilterValueEdt);
        View add = overlay.find(R.id.specialMonsterAddBtn);
        name.setText("Orc");
        ((Spinner) overlay.find(R.id.specialMonsterFilterTypeSpn)).setSelection(1);
        value.setText("30");
        ((Spinner) overlay.find(R.id.specialMonsterSpellSpn)).setSelection(2);
        add.performClick();
        name.setText("Elder");
        value.setText("");
        add.performClick();
        name.setText("");
        add.performClick();

        AdapterView<?> list = overlay.find(R.id.specialMonsterLsv);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("Orc", ((TextView) row.findViewById(R.id.monsterNameTxt)).getText().toString());
        assertEquals("HP below", ((TextView) row.findViewById(R.id.filterTypeTxt)).getText().toString());
        assertEquals("30", ((TextView) row.findViewById(R.id.filterValueTxt)).getText().toString());
        assertEquals("Spell 2", ((TextView) row.findViewById(R.id.spellTxt)).getText().toString());
        assertEquals("0", ((TextView) adapter.getView(1, null, list).findViewById(R.id.filterValueTxt)).getText().toString());

        row.findViewById(R.id.deleteBtn).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals("Elder", ((TextView) adapter.getView(0, null, list).findViewById(R.id.monsterNameTxt)).getText().toString());

        overlay.find(R.id.popupCloseBtn).performClick();
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void counterMagicToggleSwitchesImagesWhenTouchedAndFollowsSetFlags() {
        Overlay overlay = Overlay.create();
        View toggle = overlay.toggleButton();
        int off = shadowOf(toggle.getBackground()).getCreatedFromResId();
        assertEquals(R.drawable.btn_countermagic_off, off);

        long now = SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(R.drawable.btn_countermagic_on, shadowOf(toggle.getBackground()).getCreatedFromResId());
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(R.drawable.btn_countermagic_off, shadowOf(toggle.getBackground()).getCreatedFromResId());

        overlay.service.setFlags(true, true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(R.drawable.btn_countermagic_on, shadowOf(toggle.getBackground()).getCreatedFromResId());
        overlay.service.setFlags(false, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, toggle.getVisibility());
        assertNotEquals(R.drawable.btn_countermagic_on, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }
}
