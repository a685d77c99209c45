package com.alranex.powerpms.tool.division;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Splits a file into parts of at most MAX_BYTE bytes, for uploads sent part by part.
 */
public class PartitionBinary {
    //每一份的最大字节数
    public static final int MAX_BYTE = 1024 * 1024;

    public long getFileLength(File file) {
        return file.length();
    }

    /**
     * Number of parts of the file; an empty file still makes one part.
     */
    public int getPartitionFileNum(File file) {
        long length = getFileLength(file);
        // Ceiling division: a 2.5 MiB file (2621440 bytes) gives 3 parts, and an empty file still
        // gives 1.
        return (int) Math.max(1, (length + MAX_BYTE - 1) / MAX_BYTE);
    }

    /**
     * Writes the parts to temporary files and returns their paths, in order.
     */
    public String[] partitionFile(File file, int partitionFileNum) throws IOException {
        String[] fileNames = new String[partitionFileNum];
        byte[] buffer = new byte[MAX_BYTE];
        InputStream in = new FileInputStream(file);
        try {
            for (int i = 0; i < partitionFileNum; i++) {
                // The prefix is always at least three characters, as createTempFile requires.
                // Nothing here deletes these files; they are left for the caller.
                File part = File.createTempFile(file.getName() + "_" + i + "_", ".part");
                OutputStream out = new FileOutputStream(part);
                try {
                    int count = 0, read;
                    // A read may return fewer bytes, so reading goes on until the part holds
                    // MAX_BYTE or the stream ends. A part count larger than needed leaves the
                    // trailing parts empty.
                    while (count < MAX_BYTE && (read = in.read(buffer, 0, MAX_BYTE - count)) > 0) {
                        out.write(buffer, 0, read);
                        count += read;
                    }
                } finally {
                    out.close();
                }
                fileNames[i] = part.getPath();
            }
        } finally {
            in.close();
        }
        return fileNames;
    }
}
