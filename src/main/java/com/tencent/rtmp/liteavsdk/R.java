package com.tencent.rtmp.liteavsdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int fill = 2131362678;
        public static final int none = 2131363563;

        private id() {
        }
    }

    public static final class string {
        public static final int N_A = 2131951618;
        public static final int TrackType_audio = 2131951620;
        public static final int TrackType_metadata = 2131951621;
        public static final int TrackType_subtitle = 2131951622;
        public static final int TrackType_timedtext = 2131951623;
        public static final int TrackType_unknown = 2131951624;
        public static final int TrackType_video = 2131951625;
        public static final int VideoView_ar_16_9_fit_parent = 2131951626;
        public static final int VideoView_ar_4_3_fit_parent = 2131951627;
        public static final int VideoView_ar_aspect_fill_parent = 2131951628;
        public static final int VideoView_ar_aspect_fit_parent = 2131951629;
        public static final int VideoView_ar_aspect_wrap_content = 2131951630;
        public static final int VideoView_ar_match_parent = 2131951631;
        public static final int VideoView_error_button = 2131951632;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131951633;
        public static final int VideoView_error_text_unknown = 2131951634;
        public static final int VideoView_player_AndroidMediaPlayer = 2131951635;
        public static final int VideoView_player_IjkExoMediaPlayer = 2131951636;
        public static final int VideoView_player_IjkMediaPlayer = 2131951637;
        public static final int VideoView_player_none = 2131951638;
        public static final int VideoView_render_none = 2131951639;
        public static final int VideoView_render_surface_view = 2131951640;
        public static final int VideoView_render_texture_view = 2131951641;
        public static final int a_cache = 2131951642;
        public static final int app_name = 2131951713;
        public static final int bit_rate = 2131951758;
        public static final int close = 2131951802;
        public static final int exit = 2131951935;
        public static final int fps = 2131951972;
        public static final int ijkplayer_dummy = 2131952073;
        public static final int load_cost = 2131952122;
        public static final int media_information = 2131952171;
        public static final int mi__selected_audio_track = 2131952185;
        public static final int mi__selected_subtitle_track = 2131952186;
        public static final int mi__selected_video_track = 2131952187;
        public static final int mi_bit_rate = 2131952188;
        public static final int mi_channels = 2131952189;
        public static final int mi_codec = 2131952190;
        public static final int mi_frame_rate = 2131952191;
        public static final int mi_language = 2131952192;
        public static final int mi_length = 2131952193;
        public static final int mi_media = 2131952194;
        public static final int mi_pixel_format = 2131952195;
        public static final int mi_player = 2131952196;
        public static final int mi_profile_level = 2131952197;
        public static final int mi_resolution = 2131952198;
        public static final int mi_sample_rate = 2131952199;
        public static final int mi_stream_fmt1 = 2131952200;
        public static final int mi_type = 2131952201;
        public static final int recent = 2131952549;
        public static final int sample = 2131952622;
        public static final int seek_cost = 2131952638;
        public static final int seek_load_cost = 2131952639;
        public static final int settings = 2131952649;
        public static final int show_info = 2131952713;
        public static final int tcp_speed = 2131952797;
        public static final int toggle_player = 2131953207;
        public static final int toggle_ratio = 2131953208;
        public static final int toggle_render = 2131953209;
        public static final int tracks = 2131953212;
        public static final int v_cache = 2131953311;
        public static final int vdec = 2131953312;

        private string() {
        }
    }
}
