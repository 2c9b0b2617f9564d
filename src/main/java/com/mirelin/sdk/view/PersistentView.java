package com.mirelin.sdk.view;

public interface PersistentView {
    String getUniqueKey();

    void save();
}
