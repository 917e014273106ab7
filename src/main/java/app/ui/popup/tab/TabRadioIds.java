/*
 * Lookup tables for ten tab radio button ids: each maps to an alternate id and a text id, both
 * filled by the static initializer when the class loads. Lookups return -1 for an id that is not
 * one of the ten keys. buildStack gives a fresh stack with button 1 on top.
 */
package app.ui.popup.tab;

import com.selbevia.midunovel.ui.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class TabRadioIds {

    public static Map<Integer, Integer> altIdMap;
    public static Map<Integer, Integer> textIdMap;

    static {
        initAltMap();
        initTextMap();
    }

    /**
     * An unknown key yields a null Integer, which is turned into -1 rather than unboxed into a
     * NullPointerException.
     */
    public static int getAltId(int normalId) {
        Integer id = altIdMap.get(normalId);
        if (id == null) {
            return -1;
        }
        return id;
    }

    public static int getTextId(int normalId) {
        Integer id = textIdMap.get(normalId);
        if (id == null) {
            return -1;
        }
        return id;
    }

    /**
     * Calling this again replaces the map with a fresh one instead of adding to it.
     */
    public static void initAltMap() {
        altIdMap = new HashMap<>();
        altIdMap.put(R.id.md_tab_radio_button_1, R.id.md_tab_radio_button_a_1);
        altIdMap.put(R.id.md_tab_radio_button_2, R.id.md_tab_radio_button_a_2);
        altIdMap.put(R.id.md_tab_radio_button_3, R.id.md_tab_radio_button_a_3);
        altIdMap.put(R.id.md_tab_radio_button_4, R.id.md_tab_radio_button_a_4);
        altIdMap.put(R.id.md_tab_radio_button_5, R.id.md_tab_radio_button_a_5);
        altIdMap.put(R.id.md_tab_radio_button_6, R.id.md_tab_radio_button_a_6);
        altIdMap.put(R.id.md_tab_radio_button_7, R.id.md_tab_radio_button_a_7);
        altIdMap.put(R.id.md_tab_radio_button_8, R.id.md_tab_radio_button_a_8);
        altIdMap.put(R.id.md_tab_radio_button_9, R.id.md_tab_radio_button_a_9);
        // Button 10 has its own alternate id.
        altIdMap.put(R.id.md_tab_radio_button_10, R.id.md_tab_radio_button_a_10);
    }

    /**
     * Keys match altIdMap exactly, so each of the ten ids has both mappings or neither.
     */
    public static void initTextMap() {
        textIdMap = new HashMap<>();
        textIdMap.put(R.id.md_tab_radio_button_1, R.id.md_tab_radio_button_t_1);
        textIdMap.put(R.id.md_tab_radio_button_2, R.id.md_tab_radio_button_t_2);
        textIdMap.put(R.id.md_tab_radio_button_3, R.id.md_tab_radio_button_t_3);
        textIdMap.put(R.id.md_tab_radio_button_4, R.id.md_tab_radio_button_t_4);
        textIdMap.put(R.id.md_tab_radio_button_5, R.id.md_tab_radio_button_t_5);
        textIdMap.put(R.id.md_tab_radio_button_6, R.id.md_tab_radio_button_t_6);
        textIdMap.put(R.id.md_tab_radio_button_7, R.id.md_tab_radio_button_t_7);
        textIdMap.put(R.id.md_tab_radio_button_8, R.id.md_tab_radio_button_t_8);
        textIdMap.put(R.id.md_tab_radio_button_9, R.id.md_tab_radio_button_t_9);
        // Button 10 has its own text id.
        textIdMap.put(R.id.md_tab_radio_button_10, R.id.md_tab_radio_button_t_10);
    }

    /**
     * Pushed in reverse so pop returns button 1 first and button 10 last; each call builds a new
     * stack, so callers may consume it freely.
     */
    public static Stack<Integer> buildStack() {
        Stack<Integer> stack = new Stack<>();
        stack.add(R.id.md_tab_radio_button_10);
        stack.add(R.id.md_tab_radio_button_9);
        stack.add(R.id.md_tab_radio_button_8);
        stack.add(R.id.md_tab_radio_button_7);
        stack.add(R.id.md_tab_radio_button_6);
        stack.add(R.id.md_tab_radio_button_5);
        stack.add(R.id.md_tab_radio_button_4);
        stack.add(R.id.md_tab_radio_button_3);
        stack.add(R.id.md_tab_radio_button_2);
        stack.add(R.id.md_tab_radio_button_1);
        return stack;
    }
}
