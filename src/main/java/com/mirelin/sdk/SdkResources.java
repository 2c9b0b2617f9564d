package com.mirelin.sdk;

public final class SdkResources {
    public static final class Styleable {
        public static final int[] BaseListViewEx = R.styleable.BaseListViewEx;
        public static final int BaseListViewEx_uniqueKey = R.styleable.BaseListViewEx_uniqueKey;

        public static final int[] CheckBoxEx = R.styleable.CheckBoxEx;
        public static final int CheckBoxEx_uniqueKey = R.styleable.CheckBoxEx_uniqueKey;
        public static final int CheckBoxEx_defaultValue = R.styleable.CheckBoxEx_defaultValue;

        public static final int[] EditTextEx = R.styleable.EditTextEx;
        public static final int EditTextEx_uniqueKey = R.styleable.EditTextEx_uniqueKey;
        public static final int EditTextEx_defaultText = R.styleable.EditTextEx_defaultText;

        public static final int[] SpinnerEx = R.styleable.SpinnerEx;
        public static final int SpinnerEx_uniqueKey = R.styleable.SpinnerEx_uniqueKey;
        public static final int SpinnerEx_defaultIndex = R.styleable.SpinnerEx_defaultIndex;
        public static final int SpinnerEx_dialogMode = R.styleable.SpinnerEx_dialogMode;

        public static final int[] TextViewEx = R.styleable.TextViewEx;
        public static final int TextViewEx_uniqueKey = R.styleable.TextViewEx_uniqueKey;
        public static final int TextViewEx_defaultText = R.styleable.TextViewEx_defaultText;
    }

    public static final class Style {
        public static final int AlertDialogTheme = R.style.AlertDialogTheme;
    }
}
