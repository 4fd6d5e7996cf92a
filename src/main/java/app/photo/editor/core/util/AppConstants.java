package app.photo.editor.core.util;

/**
 * Constants shared by the editors and the share screen. Saves go to FOLDER_NAME under external
 * storage; shareMessage and creatorName make up the text sent with a shared image.
 */
public class AppConstants {
    public static final String FOLDER_NAME = "BackgroundChanger";
    public static String shareMessage = "Made with Background Changer.";
    public static String creatorName = "Background Changer";
}
