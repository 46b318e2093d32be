package ua.com.syravio.androidfilebrowser;

public final class R {
    public static final class drawable {
        public static final int background = 2130837601;
        public static final int dir_up = 2130837686;
        public static final int file_icon = 2130837706;
        public static final int folder_icon = 2130837711;
        public static final int folder_icon_light = 2130837712;
        public static final int ic_launcher = 2130837744;
    }

    public static final class id {
        public static final int currentDirectoryTextView = 2131296391;
        public static final int fileListView = 2131296392;
        public static final int selectCurrentDirectoryButton = 2131296390;
        public static final int startBrowse4FileHideNonReadButtonID = 2131296383;
        public static final int startFileBrowser4FileButtonID = 2131296382;
        public static final int startFileBrowserButtonID = 2131296381;
        public static final int upDirectoryButton = 2131296389;
    }

    public static final class layout {
        public static final int main = 2130903071;
        public static final int ua_com_syravio_filebrowser_layout = 2130903112;
    }

    public static final class string {
        public static final int app_name = 2131165242;
        public static final int hello = 2131165241;
    }

    public static final class style {
        public static final int ChooserTheme = 2131099796;
        public static final int MyAppTheme = 2131099795;
    }
}
