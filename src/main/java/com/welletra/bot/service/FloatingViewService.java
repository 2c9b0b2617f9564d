package com.welletra.bot.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mirelin.sdk.MireLinConfig;
import com.mirelin.sdk.floating.BaseFloatingService;
import com.mirelin.sdk.floating.FloatingPosition;
import com.mirelin.sdk.prefs.PrefStore;
import com.mirelin.sdk.util.DisplayUtil;
import com.mirelin.sdk.util.GsonHelper;
import com.mirelin.sdk.view.CheckBoxEx;
import com.mirelin.sdk.view.EditTextEx;
import com.mirelin.sdk.view.PersistentView;
import com.mirelin.sdk.view.SpinnerEx;
import com.mirelin.sdk.view.TextViewEx;
import com.google.gson.internal.LinkedTreeMap;
import com.welletra.bot.StringDecoder;
import com.welletra.bot.adapter.SpecialMonsterAdapter;
import com.welletra.bot.adapter.StringListAdapter;
import com.welletra.bot.restore.RestoreTask;
import com.welletra.bot.event.LineMessageEvent;
import com.welletra.bot.model.NpcModel;
import com.welletra.bot.model.SpecialMonsterItemModel;
import com.welletra.bot.plugin.GameHelper;
import com.welletra.bot.plugin.model.ItemModel;
import com.welletra.bot.plugin.response.BagInfoResponse;
import com.welletra.bot.plugin.response.CharacterInfoResponse;
import com.welletra.bot.task.AutoItemTask;
import com.welletra.bot.task.BotController;
import com.welletra.bot.util.ArrayUtil;
import com.welletra.bot.util.BackupStorage;
import com.welletra.bot.util.HttpClient;
import com.welletra.bot.util.ShakeDetector;
import com.welletra.bot.util.ViewUtil;
import com.welletra.bot.view.SpecialMonsterListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.welletra.bot.gdlmg.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingViewService extends BaseFloatingService implements BotController {
    private boolean counterMagicOn = true;
    private ShakeDetector shakeDetector;

    private static StringListAdapter pathAdapter;
    private static StringListAdapter helpBackupAdapter;
    private RecordPathTask recordTask;
    private SpecialMonsterAdapter specialMonsterAdapter;
    private AutoItemTask monitorThread;
    private StringListAdapter[] autoMapAdapters;
    private SpinnerEx[] autoMapSpinners;
    private SpinnerEx[] autoMapTypeSpinners;
    private ImageView toggleButton;
    private Button recordPathButton;
    private Button editPathButton;
    private EditTextEx backupNameEdt;
    private EditTextEx backupSecondaryEdt;
    private EditTextEx backupPrimaryEdt;
    private EditTextEx backupTertiaryEdt;
    private EditTextEx backupQuaternaryEdt;
    private EditTextEx loginCharacterNameTxt;
    private AppCompatButton loginCharacterButton;
    private AutoCompleteTextView specialMonsterNameEdt;
    private Spinner specialMonsterFilterTypeSpn;
    private EditText specialMonsterFilterValueEdt;
    private Spinner specialMonsterSpellSpn;


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLineMessage(LineMessageEvent event) {
        HttpClient.postForm(event.getToken(), event.getRecipient(), event.getMessage()
                .trim());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate() {
        super.onCreate();

        EventBus.getDefault().register(this);


        String notificationTitle = getString(R.string.app_name);
        String notificationText = getString(R.string.app_running);
        startForeground(20181029, new NotificationCompat.Builder(this, StringDecoder.decode(""))
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build());


        // Init shake detection
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setListener(this::toggleCounterMagic);


        // Init counter magic toggle button
        toggleButton = createFloatingButton(R.drawable.btn_countermagic_off);
        toggleButton.setTag(false);
        toggleButton.setOnTouchListener(this::onToggleButtonTouch);

        shakeDetector.start();
    }

    private void toggleCounterMagic() {
        counterMagicOn = !counterMagicOn;
        showToggleState(counterMagicOn);
        if (monitorThread != null) {
            monitorThread.setCounterMagicOn(counterMagicOn);
        }
    }

    private void showToggleState(boolean on) {
        Toast.makeText(this, on ? R.string.msg_counter_magic_on : R.string.msg_counter_magic_off, Toast.LENGTH_SHORT).show();
    }

    private boolean onToggleButtonTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:       // 第一根手指觸碰螢幕
            case MotionEvent.ACTION_POINTER_DOWN:       // 第二根手指觸碰螢幕
                if ((Boolean) toggleButton.getTag()) {
                    toggleButton.setBackgroundResource(R.drawable.btn_countermagic_off);
                    toggleButton.setTag(false);
                    if (monitorThread != null) {
                        monitorThread.setAutoWanted(false);
                    }
                } else {
                    toggleButton.setBackgroundResource(R.drawable.btn_countermagic_on);
                    toggleButton.setTag(true);
                    if (monitorThread != null) {
                        monitorThread.setAutoWanted(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:         // 最後一個手指離開螢幕
            case MotionEvent.ACTION_POINTER_UP:         // 其他手指離開螢幕
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordTask != null) {
            recordTask.cancel(false);
        }
        if (monitorThread != null) {
            monitorThread.interrupt();
        }
        stopForeground(true);
        shakeDetector.stop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected FloatingPosition getFloatingPosition() {
        return FloatingPosition.TOP_RIGHT;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreateTabs(LayoutInflater inflater) {
        pathAdapter = new StringListAdapter(this, R.array.path_list);
        helpBackupAdapter = new StringListAdapter(this, R.array.help_backup_list);
        refreshPathAdapter();
        refreshBackupAdapter();

        // Init verify tabs
        View verifyView = inflater.inflate(R.layout.setting_verify, null);
        TextView versionText = verifyView.findViewById(R.id.versionText);
        versionText.setText(getString(R.string.helper_version, StringDecoder.decode("")));
        addTab(R.string.tab_verify, verifyView);

        // Init help tabs
        View helpView = inflater.inflate(R.layout.setting_help, null);
        loginCharacterNameTxt = helpView.findViewById(R.id.loginCharacterNameTxt);
        loginCharacterButton = helpView.findViewById(R.id.loginCharacterBtn);
        loginCharacterButton.setOnClickListener(this::onLoginCharacterClick);

        backupNameEdt = helpView.findViewById(R.id.backupNameEdt);
        backupPrimaryEdt = helpView.findViewById(R.id.backupPrimaryEdt);
        backupSecondaryEdt = helpView.findViewById(R.id.backupSecondaryEdt);
        backupTertiaryEdt = helpView.findViewById(R.id.backupTertiaryEdt);
        backupQuaternaryEdt = helpView.findViewById(R.id.backupQuaternaryEdt);
        View saveSettingButton = helpView.findViewById(R.id.saveSettingBtn);
        saveSettingButton.setOnClickListener(this::onSaveSettingClick);
        View restoreSettingButton = helpView.findViewById(R.id.restoreSettingBtn);
        restoreSettingButton.setOnClickListener(this::onRestoreSettingClick);

        editPathButton = helpView.findViewById(R.id.editPathBtn);
        editPathButton.setOnClickListener(this::onEditPathClick);
        recordPathButton = helpView.findViewById(R.id.recordPathBtn);
        recordPathButton.setOnClickListener(this::onRecordPathClick);

        addTab(R.string.tab_help, helpView);

        // Init protect tabs
        View protectView = inflater.inflate(R.layout.setting_protect, null);
        EditTextEx counterattackLockEquipEdt = protectView.findViewById(R.id.counterattackLockEquipEdt);
        counterattackLockEquipEdt.setOnTouchListener((v, event) -> {
            return onCounterattackLockEquipTouch(counterattackLockEquipEdt, v, event);
        });
        EditTextEx counterattackStunWeaponEdt = protectView.findViewById(R.id.counterattackStunWeaponEdt);
        counterattackStunWeaponEdt.setOnTouchListener((v, event) -> {
            return onCounterattackStunWeaponTouch(counterattackStunWeaponEdt, v, event);
        });

        addTab(R.string.tab_protect, protectView);

        // Init dungeon tabs
        View dungeonView = inflater.inflate(R.layout.setting_dungeon, null);

        int[] mapLayoutIds = new int[]{
                R.layout.setting_dungeon_heine,
                R.layout.setting_dungeon_giran,
                R.layout.setting_dungeon_dragon,
                R.layout.setting_dungeon_ivory,
                R.layout.setting_dungeon_abandoned,
                R.layout.setting_dungeon_dream_island,
                R.layout.setting_dungeon_kings_hunt,
        };
        int[] mapContainerIds = new int[]{
                R.id.dungeon_global_setting,
                R.id.dungeon_heine,
                R.id.dungeon_giran,
                R.id.dungeon_dragon,
                R.id.dungeon_ivory,
                R.id.dungeon_abandon,
                R.id.dungeon_dream_island,
                R.id.dungeon_kings_hunt
        };
        int[] timeLayoutIds = new int[]{
                R.id.heineTimeLayout,
                R.id.giranTimeLayout,
                R.id.dragonTimeLayout,
                R.id.ivoryTimeLayout,
                R.id.abandonedTimeLayout,
                R.id.dreamIslandTimeLayout,
                R.id.kingsHuntTimeLayout,
        };
        int[] orderLayoutIds = new int[]{
                R.id.heineOrderLayout,
                R.id.giranOrderLayout,
                R.id.dragonOrderLayout,
                R.id.ivoryOrderLayout,
                R.id.abandonedOrderLayout,
                R.id.dreamIslandOrderLayout,
                R.id.kingsHuntOrderLayout,
        };
        // The first container holds the global settings, so map layouts start at the second one
        for (int i = 0; i < mapLayoutIds.length; i++) {
            inflater.inflate(mapLayoutIds[i], dungeonView.findViewById(mapContainerIds[i + 1]));
        }

        Spinner mapSpinner = dungeonView.findViewById(R.id.dungeon_map);
        mapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mapContainerIds.length; i++) {
                    dungeonView.findViewById(mapContainerIds[i]).setVisibility(View.GONE);
                }
                dungeonView.findViewById(mapContainerIds[position]).setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        SpinnerEx dungeonModeSpinner = dungeonView.findViewById(R.id.dungeonModeSpn);
        dungeonModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dungeonView.findViewById(R.id.dungeonOrderLayout).setVisibility(View.GONE);
                    for (int timeLayoutId : timeLayoutIds) {
                        dungeonView.findViewById(timeLayoutId).setVisibility(View.VISIBLE);
                    }
                    for (int orderLayoutId : orderLayoutIds) {
                        dungeonView.findViewById(orderLayoutId).setVisibility(View.GONE);
                    }
                } else if (position == 1) {
                    dungeonView.findViewById(R.id.dungeonOrderLayout).setVisibility(View.VISIBLE);
                    for (int timeLayoutId : timeLayoutIds) {
                        dungeonView.findViewById(timeLayoutId).setVisibility(View.GONE);
                    }
                    for (int orderLayoutId : orderLayoutIds) {
                        dungeonView.findViewById(orderLayoutId).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        List<View> dungeonPathSpinners = ViewUtil.findViewsByTag((ViewGroup) dungeonView, StringDecoder.decode(""));
        for (View spinnerView : dungeonPathSpinners) {
            SpinnerEx spinner = (SpinnerEx) spinnerView;
            spinner.setAdapter(pathAdapter);
        }

        int[] lockEquipEdtIds = new int[]{
                R.id.lockEquipEdt_5,
                R.id.lockEquipEdt_6,
                R.id.lockEquipEdt_7,
                R.id.lockEquipEdt_8,
                R.id.lockEquipEdt_9,
                R.id.lockEquipEdt_10,
                R.id.lockEquipEdt_11,
                R.id.lockEquipEdt_12,
                R.id.lockEquipEdt_13,
                R.id.lockEquipEdt_14,
                R.id.lockEquipEdt_15,
                R.id.lockEquipEdt_16,
        };
        for (int lockEquipEdtId : lockEquipEdtIds) {
            EditTextEx editText = dungeonView.findViewById(lockEquipEdtId);
            if (editText != null) {
                editText.setOnTouchListener((v, event) -> {
                    return onDungeonLockEquipTouch(editText, v, event);
                });
            }
        }

        addTab(R.string.tab_dungeon, dungeonView);

        // Init normal tabs
        View normalView = inflater.inflate(R.layout.setting_normal, null);
        inflater.inflate(R.layout.setting_normal_global, normalView.findViewById(R.id.normal_global_setting));
        inflater.inflate(R.layout.setting_normal_assist, normalView.findViewById(R.id.normal_assist));
        inflater.inflate(R.layout.setting_normal_still, normalView.findViewById(R.id.normal_still));
        inflater.inflate(R.layout.setting_normal_map_1, normalView.findViewById(R.id.normal_map_1));
        inflater.inflate(R.layout.setting_normal_map_2, normalView.findViewById(R.id.normal_map_2));
        inflater.inflate(R.layout.setting_normal_map_3, normalView.findViewById(R.id.normal_map_3));
        inflater.inflate(R.layout.setting_normal_map_4, normalView.findViewById(R.id.normal_map_4));

        final Spinner normalMap = normalView.findViewById(R.id.normal_map);
        final int[] normalIds = new int[]{
                R.id.normal_global_setting,
                R.id.normal_assist,
                R.id.normal_still,
                R.id.normal_map_1,
                R.id.normal_map_2,
                R.id.normal_map_3,
                R.id.normal_map_4,
        };
        normalMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < normalIds.length; i++) {
                    normalView.findViewById(normalIds[i]).setVisibility(View.GONE);
                }
                normalView.findViewById(normalIds[position]).setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        SpinnerEx jobSpellSpinner = normalView.findViewById(R.id.jobSpellSpn);
        jobSpellSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int[] spellIds = new int[]{
                        R.id.princeSpellLayout,
                        R.id.knightSpellLayout,
                        R.id.elfSpellLayout,
                        R.id.magicianSpellLayout,
                        R.id.darkElfSpellLayout,
                        R.id.gunnerSpellLayout,
                        R.id.berserkerSpellLayout
                };

                for (int i = 0; i < spellIds.length; i++) {
                    if (i == position) {
                        normalView.findViewById(spellIds[i]).setVisibility(View.VISIBLE);
                    } else {
                        normalView.findViewById(spellIds[i]).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        RelativeLayout windowContainer = (RelativeLayout) getContentView();
        View specialMonsterPopup = inflater.inflate(R.layout.popup_setting_special_monster, null);
        WindowManager.LayoutParams popupParams = new WindowManager.LayoutParams();
        popupParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        popupParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowContainer.addView(specialMonsterPopup, popupParams);
        specialMonsterPopup.setVisibility(View.GONE);
        normalView.findViewById(R.id.specialMonsterBtn).setOnClickListener(v -> specialMonsterPopup.setVisibility(View.VISIBLE));

        ImageButton popupCloseBtn = specialMonsterPopup.findViewById(R.id.popupCloseBtn);
        popupCloseBtn.setOnClickListener((v) -> {
            hideView(specialMonsterPopup, v);
        });
        SpecialMonsterListView specialMonsterLsv = specialMonsterPopup.findViewById(R.id.specialMonsterLsv);
        specialMonsterAdapter = new SpecialMonsterAdapter(this);
        specialMonsterLsv.setAdapter(specialMonsterAdapter);

        specialMonsterNameEdt = specialMonsterPopup.findViewById(R.id.specialMonsterNameEdt);
        specialMonsterFilterTypeSpn = specialMonsterPopup.findViewById(R.id.specialMonsterFilterTypeSpn);
        specialMonsterFilterValueEdt = specialMonsterPopup.findViewById(R.id.specialMonsterFilterValueEdt);
        specialMonsterSpellSpn = specialMonsterPopup.findViewById(R.id.specialMonsterSpellSpn);

        try {
            StringBuilder buffer = new StringBuilder();
            InputStream input = getAssets().open(StringDecoder.decode(""));
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StringDecoder.decode("")));

            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();

            NpcModel[] models = GsonHelper.fromJson(buffer.toString(), NpcModel[].class);
            List<String> npcNames = new ArrayList<>();
            for (NpcModel m : models) {
                if (!npcNames.contains(m.getName())) {
                    npcNames.add(m.getName());
                }
            }
            specialMonsterNameEdt.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner, npcNames));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Button specialMonsterAddBtn = specialMonsterPopup.findViewById(R.id.specialMonsterAddBtn);
        specialMonsterAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String monsterName = specialMonsterNameEdt.getText().toString();
                if (!monsterName.isEmpty()) {
                    int filterType = specialMonsterFilterTypeSpn.getSelectedItemPosition();
                    int filterValue = 0;
                    try {
                        filterValue = Integer.parseInt(specialMonsterFilterValueEdt.getText().toString());
                    } catch (NumberFormatException e) {
                        // nothing to do here
                    }
                    int spellIndex = specialMonsterSpellSpn.getSelectedItemPosition();

                    specialMonsterAdapter.add(new SpecialMonsterItemModel(monsterName, filterType, filterValue, spellIndex));
                }
            }
        });

        final int[] autoMapType = new int[]{
                R.id.autoMapType_1,
                R.id.autoMapType_2,
                R.id.autoMapType_3,
                R.id.autoMapType_4
        };
        autoMapTypeSpinners = new SpinnerEx[autoMapType.length];

        for (int i = 0; i < autoMapType.length; i++) {
            autoMapTypeSpinners[i] = normalView.findViewById(autoMapType[i]);
            bindAutoMapSpinner(i, autoMapTypeSpinners[i]);
        }

        final int[] autoMapSpnIds = new int[]{
                R.id.autoMap_1,
                R.id.autoMap_2,
                R.id.autoMap_3,
                R.id.autoMap_4
        };
        autoMapAdapters = new StringListAdapter[autoMapSpnIds.length];
        autoMapSpinners = new SpinnerEx[autoMapSpnIds.length];
        for (int i = 0; i < autoMapSpnIds.length; i++) {
            autoMapAdapters[i] = new StringListAdapter(this);
            autoMapAdapters[i].loadArray(R.array.map_aden_list);
            autoMapSpinners[i] = normalView.findViewById(autoMapSpnIds[i]);
            autoMapSpinners[i].setAdapter(autoMapAdapters[i]);
        }

        int[] normalLockIds = new int[]{
                R.id.lockEquipEdt,
                R.id.lockEquipEdt_0,
                R.id.lockEquipEdt_1,
                R.id.lockEquipEdt_2,
                R.id.lockEquipEdt_3,
                R.id.lockEquipEdt_4,
        };
        for (int normalLockId : normalLockIds) {
            EditTextEx normalLockEdt = normalView.findViewById(normalLockId);
            normalLockEdt.setOnTouchListener((v, event) -> {
                return onNormalLockEquipTouch(normalLockEdt, v, event);
            });
        }
        EditTextEx mpWeaponEdt = normalView.findViewById(R.id.mpWeaponEdt);
        mpWeaponEdt.setOnTouchListener((v, event) -> {
            return onMpWeaponTouch(mpWeaponEdt, v, event);
        });

        List<View> normalPathSpinners = ViewUtil.findViewsByTag((ViewGroup) normalView, StringDecoder.decode(""));
        for (View spinnerView : normalPathSpinners) {
            SpinnerEx spinner = (SpinnerEx) spinnerView;
            spinner.setAdapter(pathAdapter);
        }

        addTab(R.string.tab_normal, normalView);

        // Init replenish tabs
        View replenishView = inflater.inflate(R.layout.setting_replenish, null);
        addTab(R.string.tab_replenish, replenishView);

        // Init others tabs
        View otherView = inflater.inflate(R.layout.setting_other, null);
        addTab(R.string.tab_other, otherView);
    }

    private void onLoginCharacterClick(View v) {
        new CharacterInfoTask(this::showCharacterNameChooser).execute();
    }

    private void showCharacterNameChooser(CharacterInfoResponse characterInfo) {
        if (StringDecoder.decode("").equals(characterInfo.getStatus())) {
            final String[] characterNames = new String[characterInfo.getCharacter().size()];
            characterInfo.getCharacter()
                    .toArray(characterNames);
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_character_name)
                    .setItems(characterNames, (dialog, which) -> {
                        onCharacterNameSelected(characterNames, dialog, which);
                    })
                    .setCancelable(true)
                    .create();
            alertDialog.getWindow()
                    .setType(WindowManager.LayoutParams.TYPE_PHONE);
            alertDialog.show();
        }
    }

    private void onCharacterNameSelected(String[] characterNames, DialogInterface dialog, int which) {
        loginCharacterNameTxt.setText(characterNames[which]);
    }

    private void onSaveSettingClick(View v) {
        View dialogInput = View.inflate(this, R.layout.dialog_backup, null);
        final Spinner modeSpn = dialogInput.findViewById(R.id.backupModeSpn);
        final Spinner idSpn = dialogInput.findViewById(R.id.backupIdSpn);
        final LinearLayout localLayout = dialogInput.findViewById(R.id.localLayout);
        final LinearLayout cloudRestoreLayout = dialogInput.findViewById(R.id.cloudRestoreLayout);

        refreshBackupAdapter();

        idSpn.setAdapter(helpBackupAdapter);
        modeSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    localLayout.setVisibility(View.VISIBLE);
                    cloudRestoreLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    localLayout.setVisibility(View.GONE);
                    cloudRestoreLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                localLayout.setVisibility(View.VISIBLE);
            }
        });

        for (int i = 1; i <= 20; i++) {
            BackupStorage.BackupEntry data = BackupStorage.get(StringDecoder.decode("") + i + StringDecoder.decode(""));
            if (data != null) {
                if (backupNameEdt.getText().toString().equals(data.getName())) {
                    idSpn.setSelection(i - 1);
                    break;
                }
            }
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.help_backup_save)
                .setView(dialogInput)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    saveBackupToSlot(modeSpn, idSpn, d, which);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.getWindow()
                .setType(WindowManager.LayoutParams.TYPE_PHONE);
        dialog.show();
    }

    private void saveBackupToSlot(Spinner modeSpn, Spinner idSpn, DialogInterface d, int which) {
        if (modeSpn.getSelectedItemPosition() == 0) {
            Map<String, Object> settings = collectViewState(getContentView(), true);

            String name = backupNameEdt.getText()
                    .toString();
            if ("".equals(name)) {
                BackupStorage.BackupEntry existed = BackupStorage.get(StringDecoder.decode("")
                        + (idSpn.getSelectedItemPosition() + 1) + StringDecoder.decode(""));
                if (existed != null) {
                    name = existed.getName();
                }
            }

            try {
                BackupStorage.put(
                        StringDecoder.decode("") + (idSpn.getSelectedItemPosition() + 1) + StringDecoder.decode(""),
                        name,
                        Base64.encodeToString(GsonHelper.toJson(settings)
                                .getBytes(StringDecoder.decode("")), Base64.NO_WRAP));

                refreshPathAdapter();

                Toast.makeText(this, R.string.msg_backup_saved, Toast.LENGTH_SHORT)
                        .show();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void onRestoreSettingClick(View v) {
        View dialogInput = View.inflate(this, R.layout.dialog_backup, null);
        final Spinner modeSpn = dialogInput.findViewById(R.id.backupModeSpn);
        final Spinner idSpn = dialogInput.findViewById(R.id.backupIdSpn);
        final LinearLayout localLayout = dialogInput.findViewById(R.id.localLayout);
        final LinearLayout cloudLayout = dialogInput.findViewById(R.id.cloudLayout);
        final EditText backupKeyEdt = dialogInput.findViewById(R.id.backupKeyEdt);

        refreshBackupAdapter();

        modeSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    localLayout.setVisibility(View.VISIBLE);
                    cloudLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    localLayout.setVisibility(View.GONE);
                    cloudLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                localLayout.setVisibility(View.VISIBLE);
                cloudLayout.setVisibility(View.GONE);
            }
        });
        idSpn.setAdapter(helpBackupAdapter);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.help_backup_restore)
                .setView(dialogInput)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    restoreBackupFromSlot(modeSpn, idSpn, backupKeyEdt, d, which);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.getWindow()
                .setType(WindowManager.LayoutParams.TYPE_PHONE);
        dialog.show();
    }

    private void restoreBackupFromSlot(Spinner modeSpn, Spinner idSpn, EditText backupKeyEdt, DialogInterface d, int which) {
        int pos = modeSpn.getSelectedItemPosition();
        if (pos == 0) {
            BackupStorage.BackupEntry data = BackupStorage.get(StringDecoder.decode("")
                    + (idSpn.getSelectedItemPosition() + 1) + StringDecoder.decode(""));
            if (data != null) {
                String jsonString = new String(
                        Base64.decode(data.getData(), Base64.NO_WRAP));
                LinkedTreeMap<String, Object> settings = GsonHelper.fromJson(jsonString, LinkedTreeMap.class);
                restoreSettingsToPrefs(settings, false);
                restoreViewState(getContentView(), settings);

                backupNameEdt.setText(data.getName());

                Toast.makeText(this, R.string.msg_backup_restore, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this, R.string.msg_backup_not_found, Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (pos == 1) {
            String id = backupKeyEdt.getText()
                    .toString();
            RestoreTask.RestoreCallback callback = values -> applyRestoredBackup(id, values);
            new RestoreTask(this, callback).execute(new String[]{id});
        }
    }

    private void applyRestoredBackup(String id, String[] values) {
        // Save reference to these field
        String backupPath1 = backupPrimaryEdt.getText()
                .toString();
        String backupPath2 = backupSecondaryEdt.getText()
                .toString();
        String backupPath3 = backupTertiaryEdt.getText()
                .toString();
        String backupPath4 = backupQuaternaryEdt.getText()
                .toString();

        // First settings blob is the global config
        LinkedTreeMap<String, Object> settings = GsonHelper.fromJson(values[0], LinkedTreeMap.class);
        restoreSettingsToPrefs(settings, false);
        restoreViewState(getContentView(), settings);

        backupNameEdt.setText(id);

        // Other setting blob is path data
        for (int i = 1; i < values.length; i++) {
            if (!values[i].isEmpty()) {
                BackupStorage.put(StringDecoder.decode("") + i + StringDecoder.decode(""), StringDecoder.decode("") + i, values[i]);
            }
        }

        refreshPathAdapter();

        // Restore reference to fields
        backupPrimaryEdt.setText(backupPath1);
        backupSecondaryEdt.setText(backupPath2);
        backupTertiaryEdt.setText(backupPath3);
        backupQuaternaryEdt.setText(backupPath4);

        Toast.makeText(this, R.string.msg_backup_restore, Toast.LENGTH_SHORT)
                .show();
    }

    private void onEditPathClick(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode(""));
        View dialogInput = inflater.inflate(R.layout.dialog_path_record, null);
        final Spinner idSpn = dialogInput.findViewById(R.id.pathIdSpn);
        final EditText pathNameEdt = dialogInput.findViewById(R.id.pathNameEdt);
        refreshPathAdapter();
        idSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BackupStorage.BackupEntry data = BackupStorage.get(StringDecoder.decode("") + (position + 1) + StringDecoder.decode(""));
                if (data != null) {
                    pathNameEdt.setText(data.getName());
                    pathNameEdt.setSelection(pathNameEdt.getText()
                            .length());
                } else {
                    pathNameEdt.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                pathNameEdt.setText("");
            }
        });
        idSpn.setAdapter(pathAdapter);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogInput)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    savePathToSlot(idSpn, pathNameEdt, d, which);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        dialog.show();
    }

    private void savePathToSlot(Spinner idSpn, EditText pathNameEdt, DialogInterface d, int which) {
        BackupStorage.BackupEntry data = BackupStorage.get(StringDecoder.decode("") + (idSpn.getSelectedItemPosition() + 1)
                + StringDecoder.decode(""));
        if (data != null) {
            BackupStorage.put(StringDecoder.decode("") + (idSpn.getSelectedItemPosition() + 1) + StringDecoder.decode(""), pathNameEdt.getText()
                    .toString(), data.getData());

            refreshPathAdapter();

            Toast.makeText(this, R.string.msg_path_saved, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this, R.string.msg_path_not_found, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void onRecordPathClick(View v) {
        if (recordTask != null) {
            recordPathButton.setText(R.string.help_record_path_start);
            recordTask.cancel(false);
            recordTask = null;
        } else {
            if (isBotRunning()) {
                showMessageDialog(getString(R.string.app_name),
                        getString(R.string.msg_stop_before_path_recording));
            } else {
                recordPathButton.setText(R.string.help_record_path_finish);
                recordTask = new RecordPathTask(getApplicationContext());
                recordTask.execute();
                collapseSettings();
            }
        }
    }

    private boolean onCounterattackLockEquipTouch(EditTextEx editText, View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:       // 第一根手指觸碰螢幕
                new BagItemsTask(bagItems -> {
                    showCounterattackLockEquipChoices(editText, bagItems);
                }).execute();
                break;
            case MotionEvent.ACTION_UP:         // 最後一個手指離開螢幕
            case MotionEvent.ACTION_POINTER_UP:         // 其他手指離開螢幕
                break;
        }
        return true;
    }

    private void showCounterattackLockEquipChoices(EditTextEx editText, List bagItems) {
        if (bagItems != null) {
            String[] existDatas = editText.getText()
                    .toString()
                    .split(StringDecoder.decode(""));

            int existCount = 0;
            for (int i = 0; i < existDatas.length; i++) {
                if (!existDatas[i].isEmpty()) {
                    if (bagItems.contains(existDatas[i])) {
                        bagItems.remove(existDatas[i]);
                    }
                    bagItems.add(existCount, existDatas[i]);

                    existCount++;
                }
            }

            final String[] bagItemArray = new String[bagItems.size()];
            final boolean[] checkArray = new boolean[bagItemArray.length];
            for (int i = 0; i < existCount; i++) {
                if (!existDatas[i].isEmpty()) {
                    checkArray[i] = true;
                }
            }

            bagItems.toArray(bagItemArray);
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(bagItemArray, checkArray, (dialog, which, isChecked) -> {
                        updateLockEquipCheckState(checkArray, dialog, which, isChecked);
                    })
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        applyLockEquipChoices(checkArray, bagItemArray, editText, dialog, which);
                    })
                    .setCancelable(true)
                    .create();
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            alertDialog.show();
        }
    }

    private static void updateLockEquipCheckState(boolean[] checkArray, DialogInterface dialog, int which, boolean isChecked) {
        checkArray[which] = isChecked;
    }

    private static void applyLockEquipChoices(boolean[] checkArray, String[] bagItemArray, EditTextEx editText, DialogInterface dialog, int which) {
        StringBuilder saveData = new StringBuilder();
        for (int i = 0; i < checkArray.length; i++) {
            if (checkArray[i]) {
                saveData.append(bagItemArray[i]);
                saveData.append(StringDecoder.decode(""));
            }
        }
        if (saveData.length() > 0) {
            saveData.setLength(saveData.length() - 1);
            editText.setText(saveData.toString());
        } else {
            editText.setText("");
        }
    }

    private boolean onCounterattackStunWeaponTouch(EditTextEx editText, View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:       // 第一根手指觸碰螢幕
                new BagItemsTask(bagItems -> {
                    showStunWeaponChoices(editText, bagItems);
                }).execute();
                break;
            case MotionEvent.ACTION_UP:         // 最後一個手指離開螢幕
            case MotionEvent.ACTION_POINTER_UP:         // 其他手指離開螢幕
                break;
        }
        return false;
    }

    private void showStunWeaponChoices(EditTextEx editText, List bagItems) {
        if (bagItems != null) {
            final String[] bagItemArray = new String[bagItems.size()];

            bagItems.toArray(bagItemArray);
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setItems(bagItemArray, (dialog, which) -> {
                        applyStunWeaponChoice(editText, bagItemArray, dialog, which);
                    })
                    .setCancelable(true)
                    .create();
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            alertDialog.show();
        }
    }

    private static void applyStunWeaponChoice(EditTextEx editText, String[] bagItemArray, DialogInterface dialog, int which) {
        editText.setText(bagItemArray[which]);
    }

    private boolean onDungeonLockEquipTouch(EditTextEx editText, View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:       // 第一根手指觸碰螢幕
                new BagItemsTask(bagItems -> {
                    showDungeonLockEquipChoices(editText, bagItems);
                }).execute();
                break;
            case MotionEvent.ACTION_UP:         // 最後一個手指離開螢幕
            case MotionEvent.ACTION_POINTER_UP:         // 其他手指離開螢幕
                break;
        }
        return true;
    }

    private void showDungeonLockEquipChoices(EditTextEx editText, List bagItems) {
        if (bagItems != null) {
            String[] existDatas = editText.getText()
                    .toString()
                    .split(StringDecoder.decode(""));

            int existCount = 0;
            for (int i = 0; i < existDatas.length; i++) {
                if (!existDatas[i].isEmpty()) {
                    if (bagItems.contains(existDatas[i])) {
                        bagItems.remove(existDatas[i]);
                    }
                    bagItems.add(existCount, existDatas[i]);

                    existCount++;
                }
            }

            final String[] bagItemArray = new String[bagItems.size()];
            final boolean[] checkArray = new boolean[bagItemArray.length];
            for (int i = 0; i < existCount; i++) {
                checkArray[i] = true;
            }

            bagItems.toArray(bagItemArray);
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(bagItemArray, checkArray, (dialog, which, isChecked) -> {
                        updateDungeonLockCheckState(checkArray, dialog, which, isChecked);
                    })
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        applyDungeonLockChoices(checkArray, bagItemArray, editText, dialog, which);
                    })
                    .setCancelable(true)
                    .create();
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            alertDialog.show();
        }
    }

    private static void updateDungeonLockCheckState(boolean[] checkArray, DialogInterface dialog, int which, boolean isChecked) {
        checkArray[which] = isChecked;
    }

    private static void applyDungeonLockChoices(boolean[] checkArray, String[] bagItemArray, EditTextEx editText, DialogInterface dialog, int which) {
        StringBuilder saveData = new StringBuilder();
        for (int i = 0; i < checkArray.length; i++) {
            if (checkArray[i]) {
                saveData.append(bagItemArray[i]);
                saveData.append(StringDecoder.decode(""));
            }
        }
        if (saveData.length() > 0) {
            saveData.setLength(saveData.length() - 1);
            editText.setText(saveData.toString());
        } else {
            editText.setText("");
        }
    }

    private static void hideView(View view, View v) {
        view.setVisibility(View.GONE);
    }

    private boolean onNormalLockEquipTouch(EditTextEx editText, View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:       // 第一根手指觸碰螢幕
                new BagItemsTask(bagItems -> {
                    showNormalLockEquipChoices(editText, bagItems);
                }).execute();
                break;
            case MotionEvent.ACTION_UP:         // 最後一個手指離開螢幕
            case MotionEvent.ACTION_POINTER_UP:         // 其他手指離開螢幕
                break;
        }
        return true;
    }

    private void showNormalLockEquipChoices(EditTextEx editText, List bagItems) {
        if (bagItems != null) {
            String[] existDatas = editText.getText()
                    .toString()
                    .split(StringDecoder.decode(""));

            int existCount = 0;
            for (int i = 0; i < existDatas.length; i++) {
                if (!existDatas[i].isEmpty()) {
                    if (bagItems.contains(existDatas[i])) {
                        bagItems.remove(existDatas[i]);
                    }
                    bagItems.add(existCount, existDatas[i]);

                    existCount++;
                }
            }

            final String[] bagItemArray = new String[bagItems.size()];
            final boolean[] checkArray = new boolean[bagItemArray.length];
            for (int i = 0; i < existCount; i++) {
                checkArray[i] = true;
            }

            bagItems.toArray(bagItemArray);
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMultiChoiceItems(bagItemArray, checkArray, (dialog, which, isChecked) -> {
                        updateNormalLockCheckState(checkArray, dialog, which, isChecked);
                    })
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        applyNormalLockChoices(checkArray, bagItemArray, editText, dialog, which);
                    })
                    .setCancelable(true)
                    .create();
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            alertDialog.show();
        }
    }

    private static void updateNormalLockCheckState(boolean[] checkArray, DialogInterface dialog, int which, boolean isChecked) {
        checkArray[which] = isChecked;
    }

    private static void applyNormalLockChoices(boolean[] checkArray, String[] bagItemArray, EditTextEx editText, DialogInterface dialog, int which) {
        StringBuilder saveData = new StringBuilder();
        for (int i = 0; i < checkArray.length; i++) {
            if (checkArray[i]) {
                saveData.append(bagItemArray[i]);
                saveData.append(StringDecoder.decode(""));
            }
        }
        if (saveData.length() > 0) {
            saveData.setLength(saveData.length() - 1);
            editText.setText(saveData.toString());
        } else {
            editText.setText("");
        }
    }

    private boolean onMpWeaponTouch(EditTextEx editText, View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:       // 第一根手指觸碰螢幕
                new BagItemsTask(bagItems -> {
                    showMpWeaponChoices(editText, bagItems);
                }).execute();
                break;
            case MotionEvent.ACTION_UP:         // 最後一個手指離開螢幕
            case MotionEvent.ACTION_POINTER_UP:         // 其他手指離開螢幕
                break;
        }
        return false;
    }

    private void showMpWeaponChoices(EditTextEx editText, List bagItems) {
        if (bagItems != null) {
            final String[] bagItemArray = new String[bagItems.size()];

            bagItems.toArray(bagItemArray);
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setItems(bagItemArray, (dialog, which) -> {
                        applyMpWeaponChoice(editText, bagItemArray, dialog, which);
                    })
                    .setCancelable(true)
                    .create();
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            alertDialog.show();
        }
    }

    private static void applyMpWeaponChoice(EditTextEx editText, String[] bagItemArray, DialogInterface dialog, int which) {
        editText.setText(bagItemArray[which]);
    }

    private void bindAutoMapSpinner(final int position, SpinnerEx mapTypeSpinner) {
        mapTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int typePosition, long id) {
                final String[] autoMapTypes = new String[]{
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                };
                final String[] autoMapValues = new String[]{
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                };
                final int[] mapTypeList = new int[]{
                        R.array.map_aden_list,
                        R.array.map_island_list,
                        R.array.map_dungeon_list
                };
                autoMapAdapters[position].loadArray(mapTypeList[typePosition]);
                if (autoMapTypeSpinners[position].getSelectedItemPosition()
                        == PrefStore.get(autoMapTypes[position], 0)) {
                    autoMapSpinners[position].setSelection(PrefStore.get(autoMapValues[position], 0));
                } else {
                    autoMapSpinners[position].setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                autoMapAdapters[position].clear();
            }
        });
    }

    @Override
    protected void onStartBot() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(StringDecoder.decode(""));
        int screenOrientation = wm.getDefaultDisplay()
                .getRotation();
        Point screenSize = DisplayUtil.getScreenSize(getApplicationContext());
        switch (screenOrientation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                if (!(screenSize.x == 720 && screenSize.y == 1280)) {
                    Toast.makeText(getApplicationContext(), R.string.msg_specific_resolution, Toast.LENGTH_SHORT)
                            .show();
                    stopBot();
                    return;
                }
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                if (!(screenSize.x == 1280 && screenSize.y == 720)) {
                    Toast.makeText(getApplicationContext(), R.string.msg_specific_resolution, Toast.LENGTH_SHORT)
                            .show();
                    stopBot();
                    return;
                }
                break;
            default:
        }

        if (DisplayUtil.getDensityDpi(getApplicationContext()) != DisplayMetrics.DENSITY_XHIGH) {
            Toast.makeText(getApplicationContext(), R.string.msg_specific_dpi, Toast.LENGTH_SHORT)
                    .show();
            stopBot();
            return;
        }

        // Require >= Android KitKat
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Toast.makeText(getApplicationContext(), R.string.msg_specific_android, Toast.LENGTH_SHORT)
                    .show();
            stopBot();
            return;
        }

        // Require exact version of game
        try {
            PackageInfo info = getPackageManager().getPackageInfo(StringDecoder.decode(""), 0);
            if (!StringDecoder.decode("").equals(info.versionName)) {
                Toast.makeText(getApplicationContext(), R.string.msg_game_version_incorrect, Toast.LENGTH_SHORT)
                        .show();
                stopBot();
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            Toast.makeText(getApplicationContext(), R.string.msg_game_not_found, Toast.LENGTH_SHORT)
                    .show();
            stopBot();
            return;
        }

        if (recordTask != null) {
            Toast.makeText(getApplicationContext(), R.string.msg_start_after_path_recording, Toast.LENGTH_SHORT)
                    .show();
            stopBot();
            return;
        }

        if (MireLinConfig.initialize(getApplicationContext(), StringDecoder.decode(""), StringDecoder.decode(""))) {
            showRunningState();

            monitorThread = new AutoItemTask(getApplicationContext(), counterMagicOn, this);
            monitorThread.start();
        } else {
            // Initialization failed, show error message and reset state
            showMessageDialog(getString(R.string.app_name), getString(R.string.initialize_failed));
            stopBot();
        }
    }

    @Override
    protected void onStopBot() {
        if (monitorThread != null) {
            monitorThread.interrupt();
        }

        finishStop();
    }

    @Override
    protected void onPauseBot() {
        monitorThread.setPaused(true);
    }

    @Override
    protected void onResumeBot() {
        monitorThread.setPaused(false);
    }

    @Override
    public void stopBot() {
        new Handler(Looper.getMainLooper()).post(this::resetAfterStop);
    }

    private void resetAfterStop() {
        showIdleState();
        setRunningState(false);
        monitorThread = null;
    }

    @Override
    public void showDialog(String title, String text) {
        showMessageDialog(title, text);
    }

    @Override
    public boolean loadBackup(int index) {
        BackupStorage.BackupEntry data = BackupStorage.get(StringDecoder.decode("") + (index + 1) + StringDecoder.decode(""));
        if (data != null) {
            String jsonString = new String(
                    Base64.decode(data.getData(), Base64.NO_WRAP));
            final LinkedTreeMap<String, Object> settings = GsonHelper.fromJson(jsonString, LinkedTreeMap.class);
            restoreSettingsToPrefs(settings, false);
            new Handler(getMainLooper()).post(() -> applyBackupEntry(settings, data));
            return true;
        } else {
            return false;
        }
    }

    private void applyBackupEntry(LinkedTreeMap<String, Object> settings, BackupStorage.BackupEntry data) {
        restoreViewState(getContentView(), settings);

        backupNameEdt.setText(data.getName());
    }

    @Override
    public void showMessage(String text) {
    }

    private void hideOverlayOnMain() {
        hideFloatingViews();
    }

    @Override
    public void reset() {
        new Handler(getMainLooper()).post(this::hideOverlayOnMain);
    }

    @Override
    public void setFlags(boolean isRunning, boolean isAuto) {
        new Handler(getMainLooper()).post(() -> applyCounterMagicState(isRunning, isAuto));
    }

    private void applyCounterMagicState(boolean isRunning, boolean isAuto) {
        if (isRunning) {
            toggleButton.setVisibility(View.VISIBLE);
        } else {
            toggleButton.setVisibility(View.GONE);
        }

        if (isAuto) {
            toggleButton.setBackgroundResource(R.drawable.btn_countermagic_on);
        } else {
            toggleButton.setBackgroundResource(R.drawable.btn_countermagic_off);
        }
        toggleButton.setTag(isAuto);
    }

    @Override
    protected int getFloatingIconRes() {
        return R.drawable.ic_floating;
    }

    @Override
    protected int getRunningIconRes() {
        return R.drawable.ic_floating_running;
    }

    @Override
    protected int getPauseIconRes() {
        return R.drawable.btn_pause;
    }

    @Override
    protected int getResumeIconRes() {
        return R.drawable.btn_resume;
    }

    @Override
    protected void hideFloatingViews() {
        super.hideFloatingViews();

        toggleButton.setVisibility(View.GONE);
    }

    private static void restoreSettingsToPrefs(LinkedTreeMap<String, Object> settings, boolean isRunning) {
        final Set<String> keys = settings.keySet();
        final String[] doNotRestore = new String[]{
                StringDecoder.decode("")
        };

        for (String key : keys) {
            Object value = settings.get(key);
            if (value instanceof Boolean) {
                PrefStore.put(key, (boolean) value);
            } else if (value instanceof String) {
                if (ArrayUtil.contains(doNotRestore, key)) {
                    if (isRunning) {
                        PrefStore.put(key, (String) value);
                    }
                } else {
                    PrefStore.put(key, (String) value);
                }
            } else if (value instanceof Double) {
                PrefStore.put(key, ((Double) value).intValue());
            }
        }
    }

    private static void restoreViewState(ViewGroup viewGroup, LinkedTreeMap<String, Object> settings) {
        int childCount = viewGroup.getChildCount();
        final String[] doNotRestore = new String[]{
                StringDecoder.decode("")
        };
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof PersistentView) {
                String key = ((PersistentView) childView).getUniqueKey();
                if (childView instanceof CheckBoxEx) {
                    if (settings.containsKey(key)) {
                        boolean value = (boolean) settings.get(key);
                        ((CheckBoxEx) childView).setChecked(value);
                    } else {
                        // Use default value
                        CheckBoxEx castedView = ((CheckBoxEx) childView);
                        castedView.setChecked(castedView.getDefaultValue());
                    }
                } else if (childView instanceof EditTextEx) {
                    if (!ArrayUtil.contains(doNotRestore, key)) {
                        if (settings.containsKey(key)) {
                            String value = (String) settings.get(key);
                            ((EditTextEx) childView).setText(value);
                        } else {
                            // Use default value
                            EditTextEx castedView = ((EditTextEx) childView);
                            castedView.setText(castedView.getDefaultText());
                        }
                    }
                } else if (childView instanceof TextViewEx) {
                    if (settings.containsKey(key)) {
                        String value = (String) settings.get(key);
                        ((TextViewEx) childView).setText(value);
                    } else {
                        // Use default value
                        TextViewEx castedView = ((TextViewEx) childView);
                        castedView.setText(castedView.getDefaultText());
                    }
                } else if (childView instanceof SpinnerEx) {
                    if (settings.containsKey(key)) {
                        int value = ((Double) settings.get(key)).intValue();
                        if (value < ((SpinnerEx) childView).getCount()) {
                            ((SpinnerEx) childView).setSelection(value);
                        } else {
                            // Use default index
                            ((SpinnerEx) childView).setSelection(((SpinnerEx) childView).getDefaultIndex());
                        }
                    } else {
                        // Use default index
                        ((SpinnerEx) childView).setSelection(((SpinnerEx) childView).getDefaultIndex());
                    }

                } else if (childView instanceof SpecialMonsterListView) {
                    SpecialMonsterAdapter adapter = (SpecialMonsterAdapter) ((SpecialMonsterListView) childView).getAdapter();
                    adapter.clear();

                    if (settings.containsKey(key)) {
                        String value = (String) settings.get(key);
                        SpecialMonsterItemModel[] models = GsonHelper.fromJson(value, SpecialMonsterItemModel[].class);
                        for (SpecialMonsterItemModel m : models) {
                            adapter.add(m);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            } else if (childView instanceof ViewGroup) {
                restoreViewState((ViewGroup) childView, settings);
            }
        }
    }

    private Map<String, Object> collectViewState(ViewGroup viewGroup, boolean isSave) {
        Map<String, Object> settings = new HashMap<>();
        int childCount = viewGroup.getChildCount();
        final String[] doNotSave = new String[]{
                StringDecoder.decode("")
        };
        final String[] doNotRestore = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof PersistentView) {
                String key = ((PersistentView) childView).getUniqueKey();
                if (childView instanceof CheckBoxEx) {
                    boolean isCheck = ((CheckBoxEx) childView).isChecked();
                    settings.put(key, isCheck);
                } else if (childView instanceof EditTextEx) {
                    if (!ArrayUtil.contains(doNotSave, key)) {
                        if (ArrayUtil.contains(doNotRestore, key)) {
                            if (isSave) {
                                String text = ((EditTextEx) childView).getText()
                                        .toString();
                                settings.put(key, text);
                            }
                        } else {
                            String text = ((EditTextEx) childView).getText()
                                    .toString();
                            settings.put(key, text);
                        }
                    }
                } else if (childView instanceof TextViewEx) {
                    String text = ((TextViewEx) childView).getText()
                            .toString();
                    settings.put(key, text);
                } else if (childView instanceof SpinnerEx) {
                    int itemPos = ((SpinnerEx) childView).getSelectedItemPosition();
                    settings.put(key, itemPos);
                } else if (childView instanceof SpecialMonsterListView) {
                    settings.put(key, GsonHelper.toJson(((SpecialMonsterAdapter) ((SpecialMonsterListView) childView).getAdapter()).getItems()));
                }
            } else if (childView instanceof ViewGroup) {
                settings.putAll(
                        collectViewState((ViewGroup) childView, isSave)
                );
            }
        }

        return settings;
    }

    private static void refreshBackupAdapter() {
        for (int i = 0; i < pathAdapter.getCount(); i++) {
            BackupStorage.BackupEntry backupEntry = BackupStorage.get(StringDecoder.decode("") + (i + 1) + StringDecoder.decode(""));
            if (backupEntry != null) {
                helpBackupAdapter.set(i, StringDecoder.decode("") + (i + 1) + StringDecoder.decode("") + backupEntry.getName());
            } else {
                helpBackupAdapter.set(i, StringDecoder.decode("") + (i + 1));
            }
        }
        helpBackupAdapter.notifyDataSetChanged();
    }

    private static void refreshPathAdapter() {
        for (int i = 0; i < pathAdapter.getCount(); i++) {
            BackupStorage.BackupEntry backupEntry = BackupStorage.get(StringDecoder.decode("") + (i + 1) + StringDecoder.decode(""));
            if (backupEntry != null) {
                pathAdapter.set(i, StringDecoder.decode("") + (i + 1) + StringDecoder.decode("") + backupEntry.getName());
            } else {
                pathAdapter.set(i, StringDecoder.decode("") + (i + 1));
            }
        }
        pathAdapter.notifyDataSetChanged();
    }

    private static class RecordPathTask extends AsyncTask<Void, Void, String> {
        private WeakReference<Context> contextRef;
        private Toast toast;

        private int lastX;
        private int lastY;

        public RecordPathTask(Context context) {
            contextRef = new WeakReference<>(context);
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }

        @Override
        protected String doInBackground(Void... voids) {
            StringBuilder builder = new StringBuilder();
            Point point = GameHelper.getPlayerPosition();
            if (point == null) {
                lastX = 0;
                lastY = 0;
            } else {
                lastX = point.x;
                lastY = point.y;
            }
            while (!isCancelled()) {
                try {
                    point = GameHelper.getPlayerPosition();

                    if (point != null) {
                        if (point.x == lastX && point.y == lastY) {
                            new Handler(Looper.getMainLooper()).post(() -> showTapPrompt());
                        } else {
                            lastX = point.x;
                            lastY = point.y;
                            builder.append(point.x);
                            builder.append(StringDecoder.decode(""));
                            builder.append(point.y);
                            builder.append(StringDecoder.decode(""));

                            new Handler(Looper.getMainLooper()).post(() -> showRecordedToast());
                            Thread.sleep(750L);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> showNotReadToast());
                        Thread.sleep(1250L);
                    }

                    Thread.sleep(250L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (builder.length() > 0) {
                builder.setLength(builder.length() - 1);
                return builder.toString();
            } else {
                return null;
            }
        }

        private void showRecordedToast() {
            toast.setText(R.string.msg_position_recorded);
            toast.show();
        }

        private void showTapPrompt() {
            toast.setText(R.string.msg_position_tap);
            toast.show();
        }

        private void showNotReadToast() {
            Toast.makeText(contextRef.get(), R.string.msg_position_not_read, Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            if (s != null) {
                Context context = contextRef.get();
                if (context != null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
                    View dialogInput = inflater.inflate(R.layout.dialog_path_record, null);
                    final Spinner pathIdSpn = dialogInput.findViewById(R.id.pathIdSpn);
                    final EditText pathName = dialogInput.findViewById(R.id.pathNameEdt);
                    refreshPathAdapter();
                    pathIdSpn.setAdapter(pathAdapter);
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setView(dialogInput)
                            .setPositiveButton(android.R.string.ok, (d, which) -> {
                                savePathRecording(pathIdSpn, pathName, s, d, which);
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .create();
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
                    dialog.show();
                }
            }
        }

        private void savePathRecording(Spinner pathIdSpn, EditText pathName, String s, DialogInterface d, int which) {
            try {
                BackupStorage.put(StringDecoder.decode("") + (pathIdSpn.getSelectedItemPosition() + 1) + StringDecoder.decode(""), pathName.getText()
                                .toString(),
                        Base64.encodeToString(s.getBytes(StringDecoder.decode("")), Base64.NO_WRAP));

                refreshPathAdapter();

                Toast.makeText(contextRef.get(), R.string.msg_path_saved, Toast.LENGTH_SHORT)
                        .show();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private static class CharacterInfoTask extends AsyncTask<Void, Void, CharacterInfoResponse> {
        private CharacterReadListener listener;

        public CharacterInfoTask(CharacterReadListener listener) {
            this.listener = listener;
        }

        @Override
        protected CharacterInfoResponse doInBackground(Void... voids) {
            return GameHelper.getCharacterInfo();
        }

        @Override
        protected void onPostExecute(CharacterInfoResponse characterInfo) {
            super.onPostExecute(characterInfo);

            if (characterInfo != null && listener != null) {
                listener.onCharacterRead(characterInfo);
            }
        }

        public interface CharacterReadListener {
            void onCharacterRead(CharacterInfoResponse characterInfo);
        }
    }

    private static class BagItemsTask extends AsyncTask<Void, Void, BagInfoResponse> {
        private ItemListListener listener;

        public BagItemsTask(ItemListListener listener) {
            this.listener = listener;
        }

        @Override
        protected BagInfoResponse doInBackground(Void... voids) {
            return GameHelper.getBagInfo();
        }

        @Override
        protected void onPostExecute(BagInfoResponse bagInfo) {
            super.onPostExecute(bagInfo);
            if (bagInfo != null && listener != null) {
                List<String> items = new ArrayList<>();

                for (ItemModel m : bagInfo.getBag()) {
                    if (!items.contains(m.getItemName())) {
                        items.add(m.getItemName());
                    }
                }

                listener.onItemListRead(items);
            }
        }

        public interface ItemListListener {
            void onItemListRead(List<String> items);
        }
    }
}
