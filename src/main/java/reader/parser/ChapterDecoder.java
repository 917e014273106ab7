/*
 * Turns a chapter stream into text and then into paragraphs. readAllBytes drains and closes the
 * stream and passes the bytes through FileCacheUtils.decodeBytes. streamToChars decodes that
 * result with the given charset. parseChapters reads the text as a JSON list of ChapterContent.
 * Failures are swallowed and come back as null or an empty array.
 */
package reader.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import cache.file.FileCacheUtils;
import rhino.novel.biz_reader.parser.ChapterContent;

public class ChapterDecoder{
    /**
     * Null means readAllBytes returned null; an empty but readable stream gives an empty array
     * instead.
     */
    public static char[] streamToChars(InputStream is, String encoding){
        byte[] data = readAllBytes(is);
        if(data == null){
            return null;
        }
        return bytesToChars(data,encoding);
    }

    public static char[] bytesToChars(byte[] bytes, String encoding){
        if(bytes == null || bytes.length == 0){
            return new char[0];
        }
        // An unknown charset name, or any other failure while decoding, yields an empty array
        // rather than an exception.
        try{
            String s = new String(bytes, encoding);
            return s.toCharArray();
        }catch(Throwable e){
        }
        return  new char[0];
    }

    public static byte[] readAllBytes(InputStream is){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks; len is how many bytes of btmp are valid on each pass.
        byte[] btmp = new byte[1024];
        int len;
        try{
            while((len = is.read(btmp))!=-1){
                baos.write(btmp,0,len);
            }
            return FileCacheUtils.decodeBytes(baos.toByteArray());
        }catch(Throwable e){
        }finally{
            try{
                if(is!=null){
                    is.close();
                }
            }catch(Throwable e){
            }
            try{
                baos.close();
            }catch(Throwable e){
            }
        }
        return null;
    }

    public static List<ChapterContent> parseChapters(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so elements become
        // ChapterContent. A JSON null gives null, and so does text that is not a JSON paragraph
        // array, which the parser then splits as plain text.
        try {
            return new Gson().fromJson(json, new TypeToken<List<ChapterContent>>(){}.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
