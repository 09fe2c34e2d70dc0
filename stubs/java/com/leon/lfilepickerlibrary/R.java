// Stand-in for LFilePicker's resource class (com.leon:lfilepickerlibrary, not served by any
// registry): its file-type icon ids, pointing at placeholder drawables of this app
// (res/drawable/stub_lfp_file_type_*.xml).
package com.leon.lfilepickerlibrary;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int lfilepickerlibrary_file_type_unknow = com.mivator.channel.app.R.drawable.stub_lfp_file_type_unknow;
        public static final int lfilepickerlibrary_file_type_excel = com.mivator.channel.app.R.drawable.stub_lfp_file_type_excel;
        public static final int lfilepickerlibrary_file_type_gif = com.mivator.channel.app.R.drawable.stub_lfp_file_type_gif;
        public static final int lfilepickerlibrary_file_type_html = com.mivator.channel.app.R.drawable.stub_lfp_file_type_html;
        public static final int lfilepickerlibrary_file_type_jpg = com.mivator.channel.app.R.drawable.stub_lfp_file_type_jpg;
        public static final int lfilepickerlibrary_file_type_mp4 = com.mivator.channel.app.R.drawable.stub_lfp_file_type_mp4;
        public static final int lfilepickerlibrary_file_type_pdf = com.mivator.channel.app.R.drawable.stub_lfp_file_type_pdf;
        public static final int lfilepickerlibrary_file_type_png = com.mivator.channel.app.R.drawable.stub_lfp_file_type_png;
        public static final int lfilepickerlibrary_file_type_ppt = com.mivator.channel.app.R.drawable.stub_lfp_file_type_ppt;
        public static final int lfilepickerlibrary_file_type_rar = com.mivator.channel.app.R.drawable.stub_lfp_file_type_rar;
        public static final int lfilepickerlibrary_file_type_txt = com.mivator.channel.app.R.drawable.stub_lfp_file_type_txt;
        public static final int lfilepickerlibrary_file_type_apk = com.mivator.channel.app.R.drawable.stub_lfp_file_type_apk;
        public static final int lfilepickerlibrary_file_type_word = com.mivator.channel.app.R.drawable.stub_lfp_file_type_word;
        public static final int lfilepickerlibrary_file_type_zip = com.mivator.channel.app.R.drawable.stub_lfp_file_type_zip;
    }
}
