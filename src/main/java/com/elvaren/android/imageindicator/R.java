package com.elvaren.android.imageindicator;

public final class R {
    public static final class drawable {
        public static final int image_indicator_arrow_left = 2130837623;
        public static final int image_indicator_arrow_left_focus = 2130837624;
        public static final int image_indicator_arrow_left_selector = 2130837625;
        public static final int image_indicator_arrow_right = 2130837626;
        public static final int image_indicator_arrow_right_focus = 2130837627;
        public static final int image_indicator_arrow_right_selector = 2130837628;
        public static final int image_indicator_dot = 2130837629;
        public static final int image_indicator_dot_focus = 2130837630;
    }
    public static final class id {
        public static final int image_indicater_layout = 2131558651;
        public static final int left_button = 2131558649;
        public static final int right_button = 2131558650;
        public static final int view_pager = 2131558407;
    }
    public static final class layout {
        public static final int image_indicator_layout = 2130903100;
    }
    public static final class style {
        public static final int AppTheme = 2131230725;
    }
}
