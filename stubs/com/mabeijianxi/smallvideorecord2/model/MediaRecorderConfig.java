// Stand-in for the small-video recorder's MediaRecorderConfig: the recorder settings (the stand-in records nothing, so none are kept).
package com.mabeijianxi.smallvideorecord2.model;

public class MediaRecorderConfig {

    /**
     * Every setter drops its value and build returns a config with no settings, whereas the
     * library's Builder keeps each value for the recorder.
     */
    public static class Builder {

        public Builder fullScreen(boolean fullScreen) {
            return this;
        }

        public Builder smallVideoWidth(int width) {
            return this;
        }

        public Builder smallVideoHeight(int height) {
            return this;
        }

        public Builder recordTimeMax(int milliseconds) {
            return this;
        }

        public Builder recordTimeMin(int milliseconds) {
            return this;
        }

        public Builder maxFrameRate(int frameRate) {
            return this;
        }

        public Builder videoBitrate(int bitrate) {
            return this;
        }

        public Builder captureThumbnailsTime(int seconds) {
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig();
        }
    }
}
