/*
 * Reads an asset file into a String, writes text to a file inside a directory, and reads a file's
 * first line. Failures are caught and their stack traces printed rather than thrown. Callers
 * therefore get null, an unchanged file or an empty string instead of an exception.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * 获得assets下的文件
     */
    public static String readAssetText( Context context, String name ) {
        String result = null;
        InputStream inputStream = null;

        try {
            inputStream = context.getAssets().open(name);
            if (inputStream != null){
                // Copies in 1024-byte chunks until read returns -1, writing only the count
                // actually read each time.
                byte[] data = new byte[1024];
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                while (true) {
                    int count = inputStream.read(data);
                    if (count == -1)
                        break;
                    outputStream.write(data, 0, count);
                }
                inputStream.close();
                outputStream.close();
                // new String(bytes) decodes with the platform default charset.
                result = new String(outputStream.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        } finally {
            if( inputStream != null ){
                try {
                    inputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null when the asset cannot be opened or read.
        return result;
    }

    /**
     * 往指定目录写文本文件
     *
     */
    public static void writeTextFile( String content, String path, String fileName ) {
        //如果文件夹不存在则创建
        File destDir = new File(path);
        if (!destDir.exists()) {
            // mkdirs also creates missing parent directories; its result is not checked.
            destDir.mkdirs();
        }

        File file = new File(destDir, fileName);
        if( !file.exists() ){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try
        {
            // FileWriter opened without the append flag truncates, so the file ends up holding
            // only content. Closing in finally flushes the buffered text.
            BufferedWriter output = new BufferedWriter(new FileWriter(file));
            try {
                output.write(content);
            } finally {
                output.close();
            }
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件第一行内容
     */
    public static String readFirstLine( String filePath ){
        File file = new File(filePath);
        String deviceId = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            try {
                deviceId = bufferedReader.readLine();
            } finally {
                bufferedReader.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }

        // readLine returns null for an empty file; that case and every failure end as an empty
        // string.
        if( deviceId == null ){
            deviceId = "";
        }
        return deviceId;
    }


}
