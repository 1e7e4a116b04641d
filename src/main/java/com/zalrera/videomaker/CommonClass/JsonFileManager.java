/*
 * Reads a whole text file into one string, joining its lines with no separator between them.
 */
package com.zalrera.videomaker.CommonClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonFileManager {
    public static String readJsonFile(String file) {

        try {
            File fl = new File(file);
            InputStream inputStream = new FileInputStream(fl);

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputStream.close();

            return sb.toString();
        } catch (Throwable t) {
            return "";
        }
    }

}
