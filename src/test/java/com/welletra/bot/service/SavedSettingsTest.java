package com.welletra.bot.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.util.Base64;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirelin.sdk.prefs.PrefStore;
import com.mirelin.sdk.util.GsonHelper;
import com.mirelin.sdk.view.CheckBoxEx;
import com.welletra.bot.Overlay;
import com.welletra.bot.model.SpecialMonsterItemModel;
import com.welletra.bot.util.BackupStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.welletra.bot.gdlmg.R;

/** Backups in BackupStorage restored into the window, and the stores they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SavedSettingsTest {

    private static void putBackup(int slot, String name) {
        Map<String, Object> settings = new HashMap<>();
        settings.put("mp_weapon", "Bow");
        settings.put("still_pickup", false);
        settings.put("normal_map", 2);
        settings.put("special_monster", GsonHelper.toJson(Collections.singletonList(new SpecialMonsterItemModel("Orc", 1, 30, 2))));
        String data = Base64.encodeToString(GsonHelper.toJson(settings).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        BackupStorage.put(String.valueOf(slot), name, data);
    }

    private static void assertRestored(Overlay overlay, String name) {
        assertEquals("Bow", ((EditText) overlay.find(R.id.mpWeaponEdt)).getText().toString());
        assertFalse(((CheckBoxEx) overlay.find(R.id.stillPickupChk)).isChecked());
        assertEquals(2, ((Spinner) overlay.find(R.id.normal_map)).getSelectedItemPosition());
        assertEquals(1, ((AdapterView<?>) overlay.find(R.id.specialMonsterLsv)).getAdapter().getCount());
        assertEquals("0,0", ((TextView) overlay.find(R.id.stillPositionTxt)).getText().toString());
        assertEquals(name, ((EditText) overlay.find(R.id.backupNameEdt)).getText().toString());
        assertEquals("Bow", PrefStore.get("mp_weapon", ""));
        assertEquals(2, PrefStore.get("normal_map", 0));
    }

    private static void restoreSlot(Overlay overlay, int position) {
        overlay.find(R.id.restoreSettingBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.backupIdSpn)).setSelection(position);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void localRestorePutsTheSlotsSettingsIntoViewsAndPreferences() {
        putBackup(3, "Farm");
        Overlay overlay = Overlay.create();
        ((TextView) overlay.find(R.id.stillPositionTxt)).setText("9,9");

        restoreSlot(overlay, 2);
        assertRestored(overlay, "Farm");
        assertEquals(overlay.service.getString(R.string.msg_backup_restore), ShadowToast.getTextOfLatestToast());

        restoreSlot(overlay, 4);
        assertEquals(overlay.service.getString(R.string.msg_backup_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadBackupLoadsTheNextSlot() {
        putBackup(2, "Night");
        Overlay overlay = Overlay.create();

        assertTrue(overlay.service.loadBackup(1));
        ShadowLooper.idleMainLooper();
        assertRestored(overlay, "Night");
        assertFalse(overlay.service.loadBackup(6));
    }

    @Test
    public void storesKeepEachTypeAndAnswerMissingKeys() {
        PrefStore.put("flag", true);
        PrefStore.put("name", "Hero");
        PrefStore.put("count", 7);
        assertTrue(PrefStore.get("flag", false));
        assertEquals("Hero", PrefStore.get("name", ""));
        assertEquals(7, PrefStore.get("count", 0));
        assertEquals(4, PrefStore.get("absent", 4));

        assertNull(BackupStorage.get("9"));
        BackupStorage.put("9", "Route", "MTAsMjA=");
        assertEquals("Route", BackupStorage.get("9").getName());
        assertEquals("MTAsMjA=", BackupStorage.get("9").getData());
    }

    @Test
    public void savedSpinnerIndexPastTheItemsIsNotApplied() {
        PrefStore.put("dungeon_map", 99);
        PrefStore.put("dungeon_mode", 1);
        PrefStore.put("auto_map_3", 5);
        Overlay overlay = Overlay.create();
        assertEquals(0, ((Spinner) overlay.find(R.id.dungeon_map)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) overlay.find(R.id.dungeonModeSpn)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) overlay.find(R.id.autoMap_3)).getSelectedItemPosition());
    }
}
