/*
 * Builds the secure keyboard's keys from string-array resources: each string in the current
 * layout's array becomes a row with one key per character, and a function row follows. Character,
 * space, delete and done keys report to the SipKeyboard given at construction, tagged with their
 * character or key code. Shift and layout-switch keys report to this view, which flips case or
 * changes layout and then rebuilds every row. All resources are looked up by name in the app's
 * package at runtime.
 */
package com.lorvatix.mobile.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvatix.mobile.keyboard.SipKeyboard;

import java.util.Locale;

/**
 * 安全键盘的按键视图: 字母、数字、符号三种布局(资源 sip_keys_letter / sip_keys_number / sip_keys_symbol),
 * 最后一行是切换、空格、删除和完成键. 字符键、删除键和完成键交给SipKeyboard处理.
 */
public class SipKeyboardView extends LinearLayout implements View.OnClickListener {
    public static final int LAYOUT_LETTER = 0;
    public static final int LAYOUT_NUMBER = 1;
    public static final int LAYOUT_SYMBOL = 2;
    /**
     * Negative so it cannot clash with the layout indices 0 to 2, which onClick stores directly as
     * the new layout.
     */
    private static final int KEY_SHIFT = -1;
    /**
     * Indexed by the LAYOUT_ constants; each name picks both the key array and the switch-key
     * label, e.g. layout 1 reads sip_keys_number and sip_key_number.
     */
    private static final String[] LAYOUTS = {"letter", "number", "symbol"};

    /**
     * 设置改变后, 下次显示键盘前需要重新生成按键
     */
    public boolean shouldRefresh = false;
    /**
     * Read only by refresh, so a change shows only after the keys are rebuilt.
     */
    public boolean blankSpace = true;
    public boolean symbolKeyboardDisplay = true;

    private final SipKeyboard keyboard;
    private int layout;
    private boolean upperCase = false;

    public SipKeyboardView(Context context, SipKeyboard keyboard, int type) {
        super(context);
        this.keyboard = keyboard;
        // Any type outside 0 to 2 falls back to the letter layout, which keeps LAYOUTS[layout] in
        // range.
        this.layout = type >= LAYOUT_LETTER && type <= LAYOUT_SYMBOL ? type : LAYOUT_LETTER;
        setOrientation(VERTICAL);
        refresh();
    }

    /**
     * 按当前布局和设置重新生成按键
     */
    public void refresh() {
        shouldRefresh = false;
        removeAllViews();
        for (String row : getResources().getStringArray(resource("sip_keys_" + LAYOUTS[layout], "array"))) {
            LinearLayout line = addRow();
            for (int i = 0; i < row.length(); i++) {
                String character = row.substring(i, i + 1);
                // Applies to every character in the array, not only letters; Locale.US keeps the
                // mapping the same on every device locale.
                if (upperCase) character = character.toUpperCase(Locale.US);
                addKey(line, character, character, keyboard, false);
            }
        }
        LinearLayout line = addRow();
        if (layout == LAYOUT_LETTER) {
            addKey(line, string("sip_key_shift"), KEY_SHIFT, this, true);
        }
        for (int other = LAYOUT_LETTER; other <= LAYOUT_SYMBOL; other++) {
            // Adds a switch key for each layout except the current one, and leaves out symbols
            // when symbolKeyboardDisplay is false; e.g. on the number layout with symbols shown,
            // the letter and symbol keys appear.
            if (other != layout && (other != LAYOUT_SYMBOL || symbolKeyboardDisplay)) {
                addKey(line, string("sip_key_" + LAYOUTS[other]), other, this, true);
            }
        }
        if (blankSpace) {
            addKey(line, string("sip_key_space"), " ", keyboard, false);
        }
        addKey(line, string("sip_key_delete"), SipKeyboard.KEY_DELETE, keyboard, true);
        addKey(line, string("sip_key_done"), SipKeyboard.KEY_DONE, keyboard, true);
    }

    /**
     * 大小写键和布局切换键
     */
    @Override
    public void onClick(View key) {
        // Only keys with this view as listener arrive here, and their tags are Integer; any code
        // other than KEY_SHIFT is a layout index.
        int code = (Integer) key.getTag();
        if (code == KEY_SHIFT) {
            upperCase = !upperCase;
        } else {
            layout = code;
        }
        refresh();
    }

    private LinearLayout addRow() {
        LinearLayout line = new LinearLayout(getContext());
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    private void addKey(LinearLayout line, String label, Object tag, View.OnClickListener listener, boolean function) {
        Resources res = getResources();
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setTag(tag);
        key.setGravity(Gravity.CENTER);
        key.setSingleLine(true);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setTextColor(res.getColor(resource("sip_key_text", "color"), null));
        key.setBackgroundResource(resource(function ? "sip_key_function" : "sip_key", "drawable"));
        key.setOnClickListener(listener);
        int margin = (int) res.getDimension(resource("sip_key_margin", "dimen"));
        LayoutParams params = new LayoutParams(0, (int) res.getDimension(resource("sip_key_height", "dimen")),
                " ".equals(tag) ? 3f : 1f);
        params.setMargins(margin, margin, margin, margin);
        line.addView(key, params);
    }

    private String string(String name) {
        return getResources().getString(resource(name, "string"));
    }

    private int resource(String name, String type) {
        return getResources().getIdentifier(name, type, getContext().getPackageName());
    }
}
