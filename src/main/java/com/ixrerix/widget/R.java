package com.ixrerix.widget;

/**
 * Holds the custom attributes which allows the Spinner
 * to be themed (well, sort of...)
 */
public final class R {

    public static final class attr {

        /**
         * Custom Attributes
         */
        public static final int spinnerStyle = 0x7f040180;

        public static final int dropDownSpinnerStyle = 0x7f04009c;
    }

    public static final class drawable {

        public static final int list_focused_holo = 0x7f08007c;

        public static final int list_longpressed_holo = 0x7f08007d;

        public static final int list_pressed_holo_dark = 0x7f08007e;

        public static final int list_pressed_holo_light = 0x7f08007f;

        public static final int list_selector_background = 0x7f080080;

        public static final int list_selector_background_disabled = 0x7f080081;

        public static final int list_selector_background_disabled_light = 0x7f080082;

        public static final int list_selector_background_focus = 0x7f080083;

        public static final int list_selector_background_focused_light = 0x7f080084;

        public static final int list_selector_background_light = 0x7f080085;

        public static final int list_selector_background_longpress = 0x7f080086;

        public static final int list_selector_background_longpress_light = 0x7f080087;

        public static final int list_selector_background_pressed = 0x7f080088;

        public static final int list_selector_background_pressed_light = 0x7f080089;

        public static final int list_selector_background_transition = 0x7f08008a;

        public static final int list_selector_background_transition_holo_dark = 0x7f08008b;

        public static final int list_selector_background_transition_holo_light = 0x7f08008c;

        public static final int list_selector_background_transition_light = 0x7f08008d;

        public static final int list_selector_disabled_holo_dark = 0x7f08008e;

        public static final int list_selector_disabled_holo_light = 0x7f08008f;

        public static final int list_selector_holo_dark = 0x7f080090;

        public static final int list_selector_holo_light = 0x7f080091;

        public static final int spinner_ab_default_holo_dark = 0x7f0800ba;

        public static final int spinner_ab_default_holo_light = 0x7f0800bb;

        public static final int spinner_ab_disabled_holo_dark = 0x7f0800bc;

        public static final int spinner_ab_disabled_holo_light = 0x7f0800bd;

        public static final int spinner_ab_focused_holo_dark = 0x7f0800be;

        public static final int spinner_ab_focused_holo_light = 0x7f0800bf;

        public static final int spinner_ab_holo_dark = 0x7f0800c0;

        public static final int spinner_ab_holo_light = 0x7f0800c1;

        public static final int spinner_ab_pressed_holo_dark = 0x7f0800c2;

        public static final int spinner_ab_pressed_holo_light = 0x7f0800c3;

        public static final int spinner_background = 0x7f0800c4;

        public static final int spinner_background_holo_dark = 0x7f0800c5;

        public static final int spinner_background_holo_light = 0x7f0800c6;

        public static final int spinner_default_holo_dark = 0x7f0800c7;

        public static final int spinner_default_holo_light = 0x7f0800c8;

        public static final int spinner_disabled_holo_dark = 0x7f0800c9;

        public static final int spinner_disabled_holo_light = 0x7f0800ca;

        public static final int spinner_dropdown_background = 0x7f0800cb;

        public static final int spinner_dropdown_background_down = 0x7f0800cc;

        public static final int spinner_dropdown_background_up = 0x7f0800cd;

        public static final int spinner_focused_holo_dark = 0x7f0800ce;

        public static final int spinner_focused_holo_light = 0x7f0800cf;

        public static final int spinner_normal = 0x7f0800d0;

        public static final int spinner_press = 0x7f0800d1;

        public static final int spinner_pressed_holo_dark = 0x7f0800d2;

        public static final int spinner_pressed_holo_light = 0x7f0800d3;

        public static final int spinner_select = 0x7f0800d4;
    }

    public static final class styleable {

        public static final int[] Theme = { R.attr.dropDownSpinnerStyle,
                R.attr.spinnerStyle };

        public static final int Theme_dropDownSpinnerStyle = 0;

        public static final int Theme_spinnerStyle = 1;
    }

    public static final class style {

        public static final int Theme = 0x7f0f0142;

        public static final int Theme_Holo = 0x7f0f015e;

        public static final int Theme_Holo_Light = 0x7f0f015f;

        public static final int Widget = 0x7f0f0168;

        public static final int Widget_Holo_Light_Spinner = 0x7f0f01be;

        public static final int Widget_Holo_Light_Spinner_DropDown = 0x7f0f01bf;

        public static final int Widget_Holo_Spinner = 0x7f0f01c0;

        public static final int Widget_Holo_Spinner_DropDown = 0x7f0f01c1;

        public static final int Widget_Spinner = 0x7f0f01ca;

        public static final int Widget_Spinner_DropDown = 0x7f0f01cb;
    }
}
