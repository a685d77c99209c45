// Stand-in for MediaPicker's MediaOptions: what MediaPickerActivity lists (photos or videos) and how many may be chosen.
package vn.tungdx.mediapicker;

import java.io.Serializable;

public class MediaOptions implements Serializable {
    public final boolean video;
    public final boolean multiple;

    private MediaOptions(boolean video, boolean multiple) {
        this.video = video;
        this.multiple = multiple;
    }

    public static class Builder {
        private boolean video, multiple;

        public Builder selectVideo() {
            video = true;
            return this;
        }

        public Builder canSelectMultiVideo(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(video, multiple);
        }
    }
}
