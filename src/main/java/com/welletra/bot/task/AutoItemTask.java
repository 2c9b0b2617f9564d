package com.welletra.bot.task;

import android.content.Context;

import com.mirelin.sdk.core.Bot;
import com.welletra.bot.constant.BuffChecks;
import com.welletra.bot.constant.TargetTable;
import com.welletra.bot.plugin.GameHelper;
import com.welletra.bot.plugin.response.BuffInfoResponse;
import com.welletra.bot.plugin.response.PlayerInfoResponse;

import jp.welletra.bot.gdlmg.R;

/** The bot's worker: keeps the game's auto mode as the toggle asks and counter magic items in use. */
public class AutoItemTask extends Bot {
    private static final long LOOP_DELAY = 500L;

    private final Context context;
    private final BotController controller;
    private volatile boolean counterMagicOn;
    private volatile boolean autoWanted = false;
    private volatile boolean autoAsked = false;

    public AutoItemTask(Context context, boolean counterMagicOn, BotController controller) {
        super(controller);
        this.context = context;
        this.counterMagicOn = counterMagicOn;
        this.controller = controller;
    }

    /** Counter magic on or off. */
    public void setCounterMagicOn(boolean on) {
        this.counterMagicOn = on;
    }

    /** The floating toggle asks for the game's auto mode on or off. */
    public void setAutoWanted(boolean on) {
        this.autoWanted = on;
        this.autoAsked = true;
    }

    @Override
    public void run() {
        GameHelper.activate(true);
        controller.setFlags(true, autoWanted);

        while (!isInterrupted()) {
            if (!isPaused()) {
                PlayerInfoResponse player = GameHelper.getPlayerInfo();
                if (player == null) {
                    listener.showDialog(context.getString(R.string.app_name), context.getString(R.string.msg_game_no_answer));
                    listener.stopBot();
                    break;
                }

                boolean auto = player.getAuto() == 1;
                if (autoAsked && autoWanted != auto) {
                    GameHelper.setAuto(autoWanted);
                    auto = autoWanted;
                }
                autoAsked = false;
                controller.setFlags(true, auto);

                if (counterMagicOn) {
                    useMissingBuffItems();
                }
            }

            try {
                Thread.sleep(LOOP_DELAY);
            } catch (InterruptedException e) {
                break;
            }
        }

        GameHelper.activate(false);
        controller.setFlags(false, false);
    }

    private void useMissingBuffItems() {
        BuffInfoResponse buffInfo = GameHelper.getBuffInfo();
        if (buffInfo == null) {
            return;
        }
        for (BuffChecks check : TargetTable.targets) {
            if (!buffInfo.hasBuff(check.getBuffId())) {
                GameHelper.useItem(check.getItemId());
            }
        }
    }
}
