package util;

/**
 * Intent-extra keys, the same values as their namesakes in AppUtils.
 */
public class Constants {

    /** Index of the first image shown by ImageSlideActivtiy. */
    public static final String EXTRA_POSITION = AppUtils.EXTRA_POSITION;
}
