package com.mirelin.sdk.floating;

import android.view.Gravity;

public enum FloatingPosition {
    TOP_RIGHT(Gravity.TOP | Gravity.RIGHT);

    private final int gravity;

    FloatingPosition(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
