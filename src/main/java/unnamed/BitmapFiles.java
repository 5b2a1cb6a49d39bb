/*
 * Saves bitmaps as PNG files in the external-storage "pic" directory, and creates empty files on
 * demand. saveBitmap strips any directory prefix from the given name and makes sure picDir exists.
 * It then writes the PNG there and returns the full path, or null if the output stream cannot be
 * opened. createFile works on its own and returns null when creation throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <pre>
 *     desc   : 专门处理bitmap 保存到本地文件的工具类
 * </pre>
 */
public final class BitmapFiles {
    /**
     * The trailing slash lets saveBitmap append a bare file name directly.
     */
    public final static String picDir = Environment.getExternalStorageDirectory().toString() + "/pic/";
    private final static String picDirCache = Environment.getExternalStorageDirectory().toString() + "/pic/";

    /**
     * null 代表无法创建
     */
    public static File createFile(String name) {
        File file = new File(name);
        // An existing file is returned untouched; only a missing file is created, and an
        // IOException makes the method return null.
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                return null;
            }
        }
        return file;
    }

    /**
     * 默认 存储路径为 picDir/
     * bitmap  图像
     * name 可以带有picDir/  也可以只是 name 会自动去除前面的
     * return null  保存失败
     * return path  保存成功
     */
    public static String saveBitmap(Bitmap bitmap,String name){
        File file = null;
        String simpleName=null;
        FileOutputStream fileOutputStream = null;
        try {
            file = new File(picDir);
            if(!file.exists()){
                // mkdir creates only the last directory level and its result is not checked; if it
                // fails, the stream below throws FileNotFoundException.
                file.mkdir();
            }
            // Only the part after the last slash is kept, so "a/b/x.png" becomes "x.png" and the
            // file always lands directly in picDir.
            int i = name.lastIndexOf("/");
            if(i>=0) {
                simpleName = name.substring(i + 1);
            }else{
                simpleName=name;
            }
            fileOutputStream = new FileOutputStream(picDir+simpleName);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,fileOutputStream);
            System.out.println("\ufffd\u013c\ufffd\u00b7\ufffd\ufffd\ufffd\u01f7\ufffd\ufffd\ufffd\ufffd"+new File(name).exists());
            return picDir+simpleName;
        }catch (FileNotFoundException e){
            e.printStackTrace();
            System.out.println("\ufffd\u013c\ufffd\u00fb\ufffd\ufffd\ufffd\u04b5\ufffd");
            return null;
        }finally {
            try{
                System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u0434\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd");
                if(fileOutputStream != null){
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
            System.out.println("\ufffd\ufffd\ufffd\u0571\ufffd\ufffd\ufffd\u0279\ufffd");
        }

    }
}
