package util;

import utils.FileUtils;

/** The local file behind a picked item's uri: utils.FileUtils under the coordinator's name. */
public class MediaPathResolver extends FileUtils {
}
