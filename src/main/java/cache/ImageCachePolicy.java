package cache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide disk-cache strategies by use. Both uses skip the memory cache as well, so the image is
 * fetched again each time it is shown.
 */
public final class ImageCachePolicy {

    /** No disk cache. */
    public static final DiskCacheStrategy NONE = DiskCacheStrategy.NONE;

    /** Submitted work images: not kept on disk either, so each showing loads the server's copy. */
    public static final DiskCacheStrategy WORK_IMAGES = DiskCacheStrategy.NONE;
}
