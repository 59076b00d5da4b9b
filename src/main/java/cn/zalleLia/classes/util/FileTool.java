/*
 * Loads Properties from app assets, either as plain UTF-8 text or after decrypting the whole asset
 * with DesUtils, and encrypts or decrypts files on disk. Every decrypting path first reads the
 * entire source into memory through readBytes. readBytes closes the stream it is given, and the
 * result is wrapped in a ByteArrayInputStream, so callers get an in-memory stream detached from
 * the original. readBytes(File) only opens the file and delegates to readBytes(InputStream).
 */
package cn.zalleLia.classes.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class FileTool {
	/**
	 * 读取assets的明文Properties文件
	 * @param context
	 * @param fileName 属性文件名称
	 * @return
	 * @throws Exception
	 */
	public static Properties readFile(Context context,String fileName) throws Exception{
		Reader reader = null;
		try {
			// Decoding through a UTF-8 Reader, rather than Properties.load(InputStream) with its
			// ISO-8859-1 default, lets keys and values hold non-Latin text directly.
			reader = new InputStreamReader(context.getAssets().open(fileName),  
			"UTF-8");
			Properties prop =new Properties();
			prop.load(reader);
			return prop;
    	} catch (IOException e) {
    		// An IOException, such as a missing asset, surfaces unchecked, and the finally block
    		// still closes the reader.
    		throw new RuntimeException(e);
    	}
		finally{
			if (reader != null) {
                try {
                	reader.close();
                } catch (IOException e) {
                	e.printStackTrace();
			}
		}
		}
	}
	
	/**
	 * 读取assets的加密Properties文件
	 * @param context
	 * @param fileName 属性文件名称
	 * @return
	 * @throws Exception
	 */
	public static Properties readFileEn(Context context,String fileName)throws Exception{
		InputStream in = null;
		Reader reader = null;
		try {
			in =context.getAssets().open(fileName);
			Properties prop =new Properties();
			// decryStream reads the asset fully and closes it before returning, so the later
			// in.close() acts on an already closed stream and the reader only wraps the decrypted
			// bytes.
			reader = new InputStreamReader(
					decryStream(in), "UTF-8");
			prop.load(reader);
			return prop;
	    } catch (Exception e) {
	    	// Any exception, including a decryption failure, is rethrown unchecked.
	    	throw new RuntimeException(e);
	    }
		finally{
			if (in != null) {
		            try {
		            	in.close();
		            } catch (IOException e) {
		            	e.printStackTrace();
				}
			}
			if (reader != null) {
	            try {
	            	reader.close();
	            } catch (IOException e) {
	            	e.printStackTrace();
			}
		}
	}
}
	/**
	 * 加密文件
	 * @param file 加密的文件夹及文件名
	 * @throws Exception
	 */
	public static void encryFile(File file)throws Exception{
		byte[] bytes = new DesUtils().encrypt(FileTool.readBytes(file));
		// Output goes beside the source as its name plus ".en", so conf.properties becomes
		// conf.properties.en. The source file is left in place, and an existing .en file is
		// overwritten.
		file = new File(file.getParentFile(),file.getName()+".en");
		FileOutputStream fout = new FileOutputStream(file);
		fout.write(bytes);
		fout.close();

	}
	
	/**
	 * 解密文件
	 * @param file 加密的文件
	 * @throws Exception
	 */
	public static InputStream decryFile(File file)throws Exception{
		byte[] bytes = new DesUtils().decrypt(FileTool.readBytes(file));
		return new ByteArrayInputStream(bytes);
	}
	
	/**
	 * 解密文件流
	 * @param ins 加密的文件流
	 * @throws Exception
	 */
	public static InputStream decryStream(InputStream ins) throws Exception{
		byte[] bytes = new DesUtils().decrypt(FileTool.readBytes(ins));
		return new ByteArrayInputStream(bytes);
	}
	
	/** 
   * 读取输入流为字节数据，读取后关闭流
   * @param ins 输入流
   * @return 
  */ 
	public static byte[] readBytes(InputStream ins){
		byte[] bytes =null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1. An empty stream yields a
			// zero-length array, not null.
			for (int n; (n = ins.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			bytes = out.toByteArray();
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}finally{
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The stream is closed in every case.
		return bytes;
	}
	
	/** 
   * 读取文件为字节数据 
   * @param file 文件夹及文件名
   * @return 
  */ 
	public static byte[] readBytes(File file){
		InputStream ins =null;
		try {
			ins = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			throw new RuntimeException(e1);
		}
		// A missing file has already become a RuntimeException above, before any read.
		return readBytes(ins);
	}
}
