package com.brightcove.ssai;

import android.text.TextUtils;

import com.brightcove.player.controller.HlsSourceSelector;
import com.brightcove.player.controller.NoSourceFoundException;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.Objects;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SsaiUtil {
    public static final Pattern ssaiUrlPattern = Pattern.compile("^http(s?)://.*_ssai.\\.m3u8$");
    public static HlsSourceSelector sourceSelector = new HlsSourceSelector();

    /**
     * Tells if the specified video is a SSAI asset or not. The following conditions are checked:
     * <p>
     * <ul>
     * <li>Duration is either 0 or -1 (long or int)</li>
     * <li>The selected source is a HLS one</li>
     * <li>The source URL follows the pattern of a SSAI source ({@link #ssaiUrlPattern})</li>
     * </ul>
     *
     * @param video the video to check.
     * @return true or false.
     */
    public static boolean isSsaiVideo(Video video) {
        Objects.requireNonNull(video, "Video must not be null");
        boolean result = false;
        try {
            // The "durationLong" property decides which duration getter is checked. A
            // source-selection failure is logged and yields false. processVideo2 treats a true
            // result as a live stream.
            boolean ssaiDurationLong = video.getDurationLong() == -1 || video.getDurationLong() == 0;
            boolean ssaiDurationInt = video.getDuration() == -1 || video.getDuration() == 0;
            boolean ssaiDuration = video.getProperties().containsKey("durationLong") ? ssaiDurationLong : ssaiDurationInt;
            if (ssaiDuration) {
                result = isSsaiSource(sourceSelector.selectSource(video));
            }
        } catch (NoSourceFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Tells if the specified source is a SSAI one or not, by checking if the URL follows the pattern
     * {@link #ssaiUrlPattern}.
     *
     * @param source the source object to check.
     * @return true or false.
     */
    public static boolean isSsaiSource(Source source) {
        Objects.requireNonNull(source, "Source must not be null");
        String url = source.getUrl();
        // The query string is dropped and the rest is lower-cased, so parameters and letter case
        // never affect the match. An empty remainder is never SSAI.
        String[] urlParts = url.split("[?]");
        url = urlParts[0].toLowerCase(Locale.getDefault());
        if (!TextUtils.isEmpty(url)) {
            Matcher matcher = ssaiUrlPattern.matcher(url);
            return matcher.matches();
        }
        return false;
    }
}
