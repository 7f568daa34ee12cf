package utils;

/** The local file behind a picked item's uri: FileUtils under the homework screen's name. */
public class FilePathResolver extends FileUtils {
}
