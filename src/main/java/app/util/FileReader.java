/*
 * Reads and writes whole files as strings and swallows every exception. readFile returns "" on
 * failure, and writeFile leaves the failure at a printed stack trace. readFile collects chunks
 * into a fixed buffer and decodes them as UTF-8.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

public class FileReader {
    public static String readFile(String filePath) {
        String value = "";

        try {
            File file = new File(filePath);
            FileInputStream in = new FileInputStream(file);
            // size 为本次读取的字节数
            byte[] buf = new byte[400000];
            byte[] temp = new byte[400000];
            // Reads chunks into temp and appends each to buf at index. buf holds 400000 bytes. A
            // larger file raises an exception inside copyBytes, which the catch turns into "".
            int size = in.read(temp);
            int index = 0;
            while (size != -1) {
                buf = copyBytes(buf, index, temp, size);
                index = index + size;

                size = in.read(temp);
            }

            // Decodes only the index bytes actually read, so the zeroed tail of buf is not part of
            // the string.
            value = new String(buf, 0, index, "utf-8");
            if (value.length() < 1) {
                value = "";
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }

        return value;
    }

    public static void writeFile(String filePath, String content) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }

            // FileWriter truncates existing content, so each write replaces the whole file.
            FileWriter writer = new FileWriter(file);

            writer.write(content);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies size bytes from the start of src into dest from offset on. It returns dest itself,
     * not a copy.
     */
    public static byte[] copyBytes(byte[] dest, int offset, byte[] src, int size) {
        for (int index = 0; index < size; index++) {
            dest[offset] = src[index];
            offset = offset + 1;
        }

        return dest;
    }
}
