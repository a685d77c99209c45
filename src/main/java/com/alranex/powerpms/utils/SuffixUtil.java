/*
 * Classifies a file suffix into a FileType by substring matching.
 */
package com.alranex.powerpms.utils;

public class SuffixUtil {
    private static final String TAG = "SuffixUtil";

    public enum FileType{
        PICTURE,WORD,XLSX,PDF,TXT,PPT,UNKNOWN
    }

    /**
     * Checks run in order and use contains, so the first family whose text appears anywhere in the
     * input wins. "docx" matches through "doc", "report.pdf.jpg" gives PICTURE, and mixed case
     * such as "Jpg" gives UNKNOWN, as does null.
     */
    public static FileType SuffixToType(String suffix){
        MyLog.d(TAG, "传入的后缀为：" + suffix);
        if(suffix != null){
            if(suffix.contains("jpg") || suffix.contains("jpeg") || suffix.contains("png") || suffix.contains("bmp") ||
                        suffix.contains("JPG") || suffix.contains("JPEG") || suffix.contains("PNG") || suffix.contains("BMP")){
                return FileType.PICTURE;
            }
            if(suffix.contains("doc") || suffix.contains("docx") || suffix.contains("DOC") || suffix.contains("DOCX")){
                return FileType.WORD;
            }
            if(suffix.contains("pdf") || suffix.contains("PDF")){
                return FileType.PDF;
            }
            if(suffix.contains("xls") || suffix.contains("xlsx") || suffix.contains("XLS") || suffix.contains("XLSX")){
                return FileType.XLSX;
            }
            if(suffix.contains("ppt") || suffix.contains("pptx") || suffix.contains("PPT") || suffix.contains("PPTX")){
                return FileType.PPT;
            }
            if(suffix.contains("txt") || suffix.contains("TXT")){
                return FileType.TXT;
            }
        }
        return FileType.UNKNOWN;
    }
}
