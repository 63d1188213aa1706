package com.qy.qyvideo.activity;

/**
 * Holds the recorder settings ChoicePictureOrVideoDialog hands to VideoRecordActivity: the option
 * chosen for each, as a position in its list of options.
 */
public class ConfigActivity {

    public static int PREVIEW_SIZE_RATIO_POS = 0;
    public static int PREVIEW_SIZE_LEVEL_POS = 0;
    public static int ENCODING_MODE_LEVEL_POS = 0;
    public static int ENCODING_SIZE_LEVEL_POS = 0;
    public static int ENCODING_BITRATE_LEVEL_POS = 0;
    public static int AUDIO_CHANNEL_NUM_POS = 0;
}
