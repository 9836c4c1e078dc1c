package com.ixrorio.videotrimmer;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int background_progress_color = 2131034145;
        public static final int background_video_color = 2131034146;
        public static final int black_translucent = 2131034148;
        public static final int colorAccent = 2131034163;
        public static final int colorPrimary = 2131034164;
        public static final int colorPrimaryDark = 2131034165;
        public static final int line_button = 2131034224;
        public static final int line_color = 2131034225;
        public static final int progress_color = 2131034322;
        public static final int shadow_color = 2131034334;

        private color() {
        }
    }

    public static final class dimen {
        public static final int frames_video_height = 2131099823;
        public static final int progress_video_line_height = 2131100079;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int apptheme_text_select_handle_left = 2131165270;
        public static final int apptheme_text_select_handle_middle = 2131165271;
        public static final int apptheme_text_select_handle_right = 2131165272;
        public static final int black_button_background = 2131165291;
        public static final int ic_launcher_foreground = 2131165311;
        public static final int icon_video_play = 2131165316;
        public static final int play_button = 2131165350;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btCancel = 2131230818;
        public static final int btSave = 2131230819;
        public static final int handlerTop = 2131230932;
        public static final int icon_video_play = 2131230941;
        public static final int layout = 2131230982;
        public static final int layout_surface_view = 2131230983;
        public static final int lineTop = 2131230989;
        public static final int textSize = 2131231242;
        public static final int textTime = 2131231246;
        public static final int textTimeSelection = 2131231247;
        public static final int timeLineBar = 2131231261;
        public static final int timeLineView = 2131231262;
        public static final int timeText = 2131231263;
        public static final int timeVideoView = 2131231264;
        public static final int video_loader = 2131231374;

        private id() {
        }
    }

    public static final class layout {
        public static final int view_time_line = 2131427530;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492890;
        public static final int ic_launcher_round = 2131492891;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int cancel = 2131689542;
        public static final int kilobyte = 2131689740;
        public static final int megabyte = 2131689785;
        public static final int save = 2131689964;
        public static final int short_seconds = 2131689983;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131755016;

        private style() {
        }
    }
}
