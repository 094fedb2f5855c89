/*
 * Tables that turn enum ordinals into case numbers for switches on DisplayMode and ActionType;
 * each array has one slot per constant, and slots never set stay 0, matching no case.
 */
package unnamed;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$unnamed$DisplayMode;
    public static final int[] $SwitchMap$unnamed$ActionType;

    static {
        // Only ordinal 3 of DisplayMode gets a case, number 1.
        int[] modes = new int[DisplayMode.values().length];
        try {
            // Each catch covers NoSuchFieldError only; the fixed indices need at least four
            // DisplayMode constants and thirteen ActionType constants, or class initialization
            // fails with an index error.
            modes[3] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$DisplayMode = modes;
        // ActionType ordinals 0 to 12 map to cases 1 to 13; any later constant gets 0.
        int[] actions = new int[ActionType.values().length];
        try {
            actions[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actions[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actions[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actions[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            actions[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            actions[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            actions[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            actions[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            actions[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            actions[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            actions[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            actions[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            actions[12] = 13;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ActionType = actions;
    }
}
